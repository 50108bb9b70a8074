// Stand-in for the map SDK: only the visible-area bound of a MapView.
package com.amap.mapapi.poisearch;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Projection;

public class PoiSearch {
	public static class SearchBound {
		private final GeoPoint lowerLeft;
		private final GeoPoint upperRight;

		public SearchBound(MapView mapView) {
			Projection p = mapView.getProjection();
			lowerLeft = p.fromPixels(0, mapView.getHeight());
			upperRight = p.fromPixels(mapView.getWidth(), 0);
		}

		public GeoPoint getLowerLeft() {
			return lowerLeft;
		}

		public GeoPoint getUpperRight() {
			return upperRight;
		}
	}
}

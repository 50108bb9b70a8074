// Stand-in for the map SDK: Web-Mercator mapping (256 px world at zoom 0) around a MapView's centre.
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double world() {
		return 256 * Math.pow(2, mapView.zoom);
	}

	private static double x(double lng) {
		return lng / 360 + 0.5;
	}

	private static double y(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double w = world();
		GeoPoint c = mapView.center;
		out.x = (int) Math.round((x(point.getLongitudeE6() / 1E6) - x(c.getLongitudeE6() / 1E6)) * w) + mapView.getWidth() / 2;
		out.y = (int) Math.round((y(point.getLatitudeE6() / 1E6) - y(c.getLatitudeE6() / 1E6)) * w) + mapView.getHeight() / 2;
		return out;
	}

	public GeoPoint fromPixels(int px, int py) {
		double w = world();
		GeoPoint c = mapView.center;
		double mx = x(c.getLongitudeE6() / 1E6) + (px - mapView.getWidth() / 2) / w;
		double my = y(c.getLatitudeE6() / 1E6) + (py - mapView.getHeight() / 2) / w;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
		return new GeoPoint(lat, (mx - 0.5) * 360, true);
	}
}

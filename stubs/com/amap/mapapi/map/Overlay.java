// Stand-in for the map SDK: a layer that MapView draws and offers taps to.
package com.amap.mapapi.map;

import android.graphics.Canvas;

import com.amap.mapapi.core.GeoPoint;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/** Returns true when the tap is handled; MapView then stops offering it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}

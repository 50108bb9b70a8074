// Stand-in for the map SDK: a point in micro-degrees.
package com.amap.mapapi.core;

public class GeoPoint {
	private final int latE6;
	private final int lngE6;

	public GeoPoint(int latE6, int lngE6) {
		this.latE6 = latE6;
		this.lngE6 = lngE6;
	}

	/** With inDegrees the values are degrees, otherwise micro-degrees. */
	public GeoPoint(double lat, double lng, boolean inDegrees) {
		this((int) Math.round(inDegrees ? lat * 1E6 : lat), (int) Math.round(inDegrees ? lng * 1E6 : lng));
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lngE6;
	}

	@Override
	public String toString() {
		return latE6 + "," + lngE6;
	}
}

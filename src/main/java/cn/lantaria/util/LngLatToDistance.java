/*
 * Computes the great-circle distance between two latitude and longitude points, given in degrees,
 * on a sphere.
 */
package cn.lantaria.util;

/**
 * Great-circle distance between two points.
 */
public class LngLatToDistance {
	/**
	 * The equatorial radius in kilometres, so results come out in kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;// 千米

	// Haversine distance in kilometres.
	public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat1 - radLat2) / 2);
		double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
		double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
		// For example, two points on the equator one degree of longitude apart give b ≈ 0.0087265,
		// h ≈ 7.615e-5, and about 111.32 km.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}

package cn.lantaria.util;

/**
 * Base address of the tracking platform's web application.
 */
public class Path {
	public static String GPSONLINE = "http://localhost:89/gpsonline/";
}

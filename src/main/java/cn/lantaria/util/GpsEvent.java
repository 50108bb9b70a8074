package cn.lantaria.util;

/**
 * Request words: the NBAPI version for vehicles and markers, and the playback command.
 */
public class GpsEvent {
	public static final String vehicle = "1";
	public static final String marker = "1";
	public static final String playback = "playback";
}

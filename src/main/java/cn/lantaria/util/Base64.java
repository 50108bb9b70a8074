package cn.lantaria.util;

/**
 * Standard Base64 text of some bytes.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}

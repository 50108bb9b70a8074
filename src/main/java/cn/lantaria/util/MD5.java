package cn.lantaria.util;

import java.security.MessageDigest;

/**
 * MD5 of a text (UTF-8) as lower-case hex, used for the NBAPI key.
 */
public class MD5 {
	public static String md5String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

package cn.lantaria.timepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a text against a date pattern.
 */
public class JudgeDate {
	// True when the text parses with the pattern.
	public static boolean isDate(String text, String pattern) {
		try {
			new SimpleDateFormat(pattern).parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}

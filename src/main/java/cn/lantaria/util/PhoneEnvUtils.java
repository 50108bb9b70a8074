package cn.lantaria.util;

import android.content.Context;

/**
 * Screen helpers.
 */
public class PhoneEnvUtils {
	// dp to pixels at the screen's density, rounded.
	public static int dpTopx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

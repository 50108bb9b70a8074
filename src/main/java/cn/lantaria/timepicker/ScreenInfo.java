/*
 * Gives the pixel height of the given activity's screen from its current display metrics.
 */
package cn.lantaria.timepicker;

import android.app.Activity;

/**
 * Screen size of an activity.
 */
public class ScreenInfo {
	private Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}

package cn.lantaria.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Operation dialog of the monitor screens; they only declare it.
 */
public class OperatingDialog extends Dialog {
	public OperatingDialog(Context context) {
		super(context);
	}
}

package cn.lantaria.util;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the waiting dialog to the handler as the message's obj; the handler does the work and
 * closes the dialog.
 */
public class ProgressThread extends Thread {
	private Handler handler;
	private ProgressDialog dialog;

	public ProgressThread(Handler handler, ProgressDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Message msg = handler.obtainMessage();
		msg.obj = dialog;
		handler.sendMessage(msg);
	}
}

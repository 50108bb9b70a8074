/*
 * Shows one toast from a background thread: the constructors resolve the text, from a string
 * resource or as given, and keep the duration flag. run then starts a message loop on this thread,
 * shows the toast and quits the loop after 4000 ms so that the thread ends.
 */
package cn.lantaria.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastThread extends Thread {
	private Activity activity;
	private String msg;
	/**
	 * Zero, the default, selects Toast.LENGTH_LONG; any other value selects LENGTH_SHORT.
	 */
	private int length = 0;
	
	public ToastThread(int resId, Activity activity) {
		super();
		this.msg = activity.getResources().getString(resId);
		this.activity = activity;
	}
	
	public ToastThread(int resId, Activity activity, int length) {
		super();
		this.msg = activity.getResources().getString(resId);
		this.activity = activity;
		this.length = length;
	}
	
	public ToastThread(String msg, Activity activity) {
		super();
		this.msg = msg;
		this.activity = activity;
	}
	
	public ToastThread(String msg, Activity activity, int length) {
		super();
		this.msg = msg;
		this.activity = activity;
		this.length = length;
	}

	@Override
	public void run() {
		// A Looper must exist on this non-UI thread before the Toast and Handler below can be
		// created on it.
		Looper.prepare();
		Toast.makeText(activity.getApplicationContext(), msg,
				length == 0?Toast.LENGTH_LONG:Toast.LENGTH_SHORT).show();
		// 提示显示完后退出消息循环，线程随之结束
		new Handler().postDelayed(Looper.myLooper()::quitSafely, 4000);
		Looper.loop();
	}

}

package cn.lantaria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Paged layout of the monitor screen; it only declares it and its listener.
 */
public class ScrollLayout extends LinearLayout {
	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}
}

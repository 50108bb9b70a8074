package cn.lantaria.overlay;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.lantaria.map.PlayOverLay;

import com.amap.mapapi.core.OverlayItem;

import java.util.Collections;

/**
 * Track line overlay: PlayOverLay's green line through the items added one by one.
 */
public class PlayBackLineOverlay extends PlayOverLay {
	public PlayBackLineOverlay(Drawable defaultMarker, Activity activity) {
		super(defaultMarker, activity);
	}

	public void addOverlay(OverlayItem item) {
		addAllOverlay(Collections.singletonList(item));
	}

	// Empties the line, unlike PlayOverLay.clear, which keeps the items.
	@Override
	public void clear() {
		removeAllOverlay();
	}
}

// Stand-in for the map SDK: an overlay of OverlayItems, drawn as markers (bottom centre on the
// point) and hit-tested on tap.
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private static final int TAP_SLOP = 10;
	private final Drawable defaultMarker;
	private List<Item> items = new ArrayList<Item>();
	private int lastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Re-reads size() and createItem(i). */
	protected void populate() {
		List<Item> list = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			list.add(createItem(i));
		}
		items = list;
	}

	protected void setLastFocusedIndex(int i) {
		lastFocusedIndex = i;
	}

	private Drawable marker(Item item) {
		Drawable d = item.getMarker() != null ? item.getMarker() : defaultMarker;
		if (d != null && d.getBounds().isEmpty()) {
			int w = Math.max(d.getIntrinsicWidth(), 1), h = Math.max(d.getIntrinsicHeight(), 1);
			d.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return d;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (Item item : items) {
			Drawable d = marker(item);
			if (d != null) {
				Point p = mapView.getProjection().toPixels(item.getPoint(), null);
				canvas.save();
				canvas.translate(p.x, p.y);
				d.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Projection proj = mapView.getProjection();
		Point t = proj.toPixels(point, null);
		List<Item> list = items;
		for (int i = list.size() - 1; i >= 0; i--) {
			Drawable d = marker(list.get(i));
			if (d != null) {
				Point p = proj.toPixels(list.get(i).getPoint(), null);
				Rect r = new Rect(d.getBounds());
				r.offset(p.x, p.y);
				r.inset(-TAP_SLOP, -TAP_SLOP);
				if (r.contains(t.x, t.y)) {
					return onTap(i);
				}
			}
		}
		return false;
	}

	/** Called with the index of the tapped item. */
	protected boolean onTap(int index) {
		lastFocusedIndex = index;
		return true;
	}
}

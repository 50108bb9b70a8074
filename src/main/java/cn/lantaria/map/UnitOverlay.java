/*
 * Draws one item's title in a yellow rounded box to the right of its point, with a bitmap below,
 * using fixed pixel offsets; without an item, only the base draw runs.
 */
package cn.lantaria.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;

public class UnitOverlay extends Overlay
{
	private OverlayItem overlayItem = null;
	private Bitmap bmp = null;

	public UnitOverlay(OverlayItem item, Bitmap bmp)
	{
		this.overlayItem = item;
		this.bmp = bmp;

	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
	{
		if (overlayItem != null)
		{
			Projection projection = mapView.getProjection();
			Point geoPoint = projection.toPixels(overlayItem.getPoint(), null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Rect rect = new Rect();
			// Measured at the size it is drawn at below.
			paint.setTextSize(14);
			paint.getTextBounds(overlayItem.getTitle(), 0, overlayItem.getTitle().length(), rect);
			// The box runs from 17 px right of the point to 40 px plus the text width, and 20 px
			// down; a 50 px wide title gives a box from x+17 to x+90.
			rect.set(geoPoint.x + 17, geoPoint.y, geoPoint.x + 40 + rect.width(), geoPoint.y + 20);
			RectF roundRect = new RectF(rect);
			float roundPx = 12;
			paint.setColor(Color.YELLOW);
			paint.setAntiAlias(true);
			canvas.drawRoundRect(roundRect, roundPx, roundPx, paint);
			paint.setColor(Color.BLACK);
			paint.setFakeBoldText(true);
			paint.setTextSize(14);
			canvas.drawText(overlayItem.getTitle(), geoPoint.x + 20, geoPoint.y + 15, paint);

			// The bitmap's top-left corner sits 30 px below the point, clear of the 20 px label;
			// bmp must be non-null whenever an item is set.
			canvas.drawBitmap(bmp, geoPoint.x , geoPoint.y + 30, null);
		}
		return super.draw(canvas, mapView, shadow, when);
	}

}

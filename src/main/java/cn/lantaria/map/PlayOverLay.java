/*
 * Draws a playback track as a green line through its items' points in list order, draws the
 * markers on top, and moves a shared popup above a tapped item. Items are added through
 * addAllOverlay and removed one at a time or all at once. Each change is followed by repopulating,
 * so the base ItemizedOverlay reads the new list through size and createItem. The popup and
 * MapView exist only after the Activity constructor has run, and onTap relies on them.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MapView.LayoutParams;
import com.amap.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class PlayOverLay extends ItemizedOverlay<OverlayItem>
{
	private List<OverlayItem> overLayItems = new ArrayList<OverlayItem>();
	private View popView;
	private MapView mapView;

	public PlayOverLay(Drawable marker)
	{
		super(marker);
	}

	public PlayOverLay(Drawable defaultMarker, Activity activity)
	{
		super(defaultMarker);
		popView = LayoutInflater.from(activity).inflate(R.layout.vhcmarker_show_top, null);
		mapView = (MapView) activity.findViewById(R.id.mapView);
		// onTap later reads these same MapView.LayoutParams back from the popup to move it.
		mapView.addView(popView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER));
		popView.setVisibility(View.GONE);
	
		populate();
	}

	// 添加所有覆盖物
	public void addAllOverlay(List<OverlayItem> overlayItem)
	{
		// The list must not be null, and duplicates are kept.
		overLayItems.addAll(overlayItem);
		populate();
	}

	// 移除覆盖物并刷新图层
	public void removeOverlay(OverlayItem overlayItem)
	{
		overLayItems.remove(overlayItem);
		// clear() keeps the list. Here it only resets the focus and repopulates after the single
		// removal, also when that removal left the list empty.
		clear();
	}

	@Override
	protected OverlayItem createItem(int i)
	{
		return overLayItems.get(i);
	}

	@Override
	public int size()
	{
		return overLayItems.size();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		if (!shadow)
		{
			try
			{
				
				Paint pathPain = new Paint();
				pathPain.setColor(Color.GREEN);
				pathPain.setDither(true);
				pathPain.setStyle(Paint.Style.STROKE);
				pathPain.setStrokeJoin(Paint.Join.ROUND);
				pathPain.setStrokeCap(Paint.Cap.ROUND);
				pathPain.setStrokeWidth(4);
				Path path = new Path();
				int size = overLayItems.size(); // 取得覆盖物元素的个数
				// Each pair of neighbours adds its own segment, so n items make n-1 segments. With
				// 3 items the segments are 0 to 1 and 1 to 2, and an item without a point drops
				// both segments that touch it.
				for (int j = 0; j < size - 1; j++)
				{
					OverlayItem overlayItem = overLayItems.get(j);
					if (overlayItem != null)
					{
						Projection proj = mapView.getProjection();
						GeoPoint geoPointStart = overlayItem.getPoint();
						if (geoPointStart != null)
						{
							OverlayItem overlayItem1 = overLayItems.get(j + 1);
							if (overlayItem1 != null)
							{
								GeoPoint geoPointEnd = overlayItem1.getPoint();
								if (geoPointEnd != null)
								{
									Point startPoint = new Point();
									proj.toPixels(geoPointStart,
											startPoint);
									path.moveTo(startPoint.x,
											startPoint.y);

									Point endPoint = new Point();
									proj.toPixels(geoPointEnd,endPoint);
									path.lineTo(endPoint.x, endPoint.y);
								}
							}
						}
					}
				}
				// Markers are drawn after the path so they sit over the line; an exception
				// anywhere in the try skips them for that frame and is only printed.
				canvas.drawPath(path, pathPain);
				super.draw(canvas, mapView, shadow);
			}
			catch (Exception e)
			{
				 e.printStackTrace();
			}
		}
	}

	@Override
	protected boolean onTap(int i)
	{
		System.out.println("PlayOverLay.onTap()********");
		LayoutParams layoutParams = (LayoutParams) popView
				.getLayoutParams();
		// 更新气泡位置,使之显示在点击的overlayItem的上方
		OverlayItem item = overLayItems.get(i);
		// Setting the point and updating the layout moves the popup to the tapped item before it
		// is shown.
		layoutParams.point = item.getPoint();
		mapView.updateViewLayout(popView, layoutParams);

		// 使气泡显示出来
		popView.setVisibility(View.VISIBLE);
		return super.onTap(i);
	}

	// 移除所有覆盖物并刷新图层
	public void removeAllOverlay()
	{
		// Does nothing on an empty list; otherwise it empties the list, clears the focus and
		// repopulates.
		if (overLayItems.size() > 0)
		{
			overLayItems.clear();
			setLastFocusedIndex(-1);
			populate();
		}
	}

	public void clear()
	{
		if (overLayItems.size() >= 0)
		{
			// Leaves the items in place. It only resets the focus and repopulates, so an empty
			// list empties the base overlay too.
			setLastFocusedIndex(-1);
			populate();
		}

	}
}

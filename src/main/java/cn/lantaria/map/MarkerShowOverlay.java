/*
 * Keeps a list of map marks, draws each one's first title field in a rounded label beside its
 * point, and shows one shared popup with a mark's details when it is tapped. Titles carry
 * '&'-separated fields: draw reads field 0 for the label and field 2 for the colour, and onTap
 * parses fields 1 to 7 into the fields that the edit button hands to the OverlayClickHelp
 * callback. Every change to the list is followed by populate(), because the base ItemizedOverlay
 * reads items only through size and createItem. The Drawable-only constructor leaves the popup,
 * MapView and activity unset, so onTap then returns false and draw lacks the activity it sizes
 * labels with.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.lantaria.util.PhoneEnvUtils;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MapView.LayoutParams;
import com.amap.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MarkerShowOverlay extends ItemizedOverlay<OverlayItem>
{

	/**
	 * Backing store for the base overlay; size and createItem read it by index, so indexes follow
	 * insertion order.
	 */
	private List<OverlayItem> allOverlays = new ArrayList<OverlayItem>();

	private Activity activity = null;
	private View popView;
	private OverlayItem overlayForOther;
	private MapView mapView;
	/**
	 * id, type and the fields below hold the values parsed from the last tapped title, and the
	 * edit button reads them when it is clicked.
	 */
	private int id = 0;
	private LayoutParams params = null;
	private int type = -1;
	// 标注分组ID
	private int gid = -1;
	// 标注备注
	private String remark = "";
	// 标注名称
	private String name = "";
	private double markLat;
	private double markLng;
	// 是否具有修改权限
	private boolean isOp;
	/**
	 * Set only by the three-argument constructor; while it is null, clicks on the edit button do
	 * nothing.
	 */
	private OverlayClickHelp callback;
	private View imgUpdate;

	public MarkerShowOverlay(Drawable marker)
	{
		super(marker);
	}

	public MarkerShowOverlay(Drawable defaultMarker, Activity activity)
	{
		super(defaultMarker);
		this.activity = activity;
		// 初始化标注详细信息矩形区域
		popView = LayoutInflater.from(activity).inflate(R.layout.marker_show_top, null);
		// Alpha 200 of 255 leaves the popup background partly see-through; the root of the layout
		// must have a background for this call to work.
		popView.getBackground().setAlpha(200);
		mapView = (MapView) activity.findViewById(R.id.mapView);
		// The point starts null and onTap sets it before showing the popup; BOTTOM_CENTER anchors
		// the popup's bottom centre on that point.
		params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.BOTTOM_CENTER);
		if (mapView != null)
		{
			mapView.addView(popView, params);
		}
		popView.setVisibility(View.GONE);
		populate();
	}

	public MarkerShowOverlay(Drawable defaultMarker, Activity activity,
			OverlayClickHelp callback)
	{
		super(defaultMarker);
		this.activity = activity;
		this.callback = callback;
		// 初始化标注详细信息矩形区域
		popView = LayoutInflater.from(activity).inflate(R.layout.marker_show_top,
				null);
		popView.getBackground().setAlpha(200);
		mapView = (MapView) activity.findViewById(R.id.mapView);
		params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER);
		if (mapView != null)
		{
			mapView.addView(popView, params);
		}
		popView.setVisibility(View.GONE);
		populate();
	}

	// 添加覆盖物
	public void addOverlay(List<OverlayItem> overLayList)
	{
		if (overLayList != null && allOverlays != null)
		{
			allOverlays.addAll(overLayList);
			populate();
		}
	}

	// 添加覆盖物
	public void addOverlay(OverlayItem overLay)
	{
		if (overLay != null && allOverlays != null)
		{
			allOverlays.add(overLay);
			populate();
		}
	}

	public void removeOverlay(OverlayItem overlay)
	{
		if (size() > 0 && overlay != null)
		{
			// Removes the first equal item; an item not in the list still triggers the refocus and
			// the repopulate.
			allOverlays.remove(overlay);
			// Clearing the focus keeps the base overlay from pointing at an index that shifted or
			// vanished.
			setLastFocusedIndex(-1);
			populate();
		}
	}

	@Override
	protected OverlayItem createItem(int i)
	{
		return allOverlays.get(i);
	}

	@Override
	public int size()
	{
		return allOverlays.size();
	}

	@Override
	protected boolean onTap(int i)
	{
		if (allOverlays != null && allOverlays.size() > 0)
		{
			// An out-of-range index or a null item skips the popup, but the method still returns
			// true.
			if (i < allOverlays.size() && allOverlays.get(i) != null)
			{
				overlayForOther = allOverlays.get(i);
				GeoPoint point = allOverlays.get(i).getPoint();// 得到点击的覆盖物坐标
				if (params == null)
				{
					params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, point,
							MapView.LayoutParams.BOTTOM_CENTER);
				}
				params.point = point;
				if (mapView == null)
				{
					return false;
				}
				mapView.updateViewLayout(popView, params);
				TextView text = (TextView) popView.findViewById(R.id.marker_message);
				imgUpdate = popView.findViewById(R.id.marker_update);
				final int id_update = imgUpdate.getId();
				// 标题格式：名称&ID&类型&分组ID&备注&纬度&经度&修改权限
				String[] note = allOverlays.get(i).getTitle().split("&");
				name = allOverlays.get(i).getSnippet();
				// A title with eight '&' fields, with numeric ID, type and group ID, gives the
				// mark's details; a plain title shows only its name and cannot be edited.
				if (note.length > 7)
				{
					id = Integer.parseInt(note[1]);
					type = Integer.parseInt(note[2]);
					gid = Integer.parseInt(note[3]);
					remark = note[4];
					markLat = Double.valueOf(note[5]);
					markLng = Double.valueOf(note[6]);
					// Boolean.valueOf gives true only for the text true, ignoring case, so any
					// other value leaves editing off.
					isOp = Boolean.valueOf(note[7]);
				}
				else
				{
					// id, type, gid and the coordinates are not reset here, so after a plain title
					// they still hold the previous tap's values.
					remark = "";
					isOp = false;
				}
				System.out.println(type);
				text.setText(name + "\n" + remark);
				popView.setVisibility(View.VISIBLE);
				imgUpdate.setVisibility(isOp ? View.VISIBLE : View.GONE);
				/** 关闭详细信息窗体 */
				popView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						popView.setVisibility(View.GONE);
					}
				});

				// Apart from id_update, the callback reads the fields at click time, so it gets
				// the values of whichever mark was tapped last.
				imgUpdate.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (callback != null)
						{
							callback.onClick(popView, imgUpdate, id_update, overlayForOther, id,
									gid, name, remark, markLat, markLng);
						}
					}
				});
			}
		}

		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		if (allOverlays != null && allOverlays.size() > 0)
		{
			for (int x = 0; x < allOverlays.size(); x++)
			{
				OverlayItem temp = allOverlays.get(x);
				String sn = temp.getTitle();
				Projection projection = mapView.getProjection();
				Point geoPoint = projection.toPixels(temp.getPoint(), null);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				String[] titleParts = new String[0];
				Rect rect = new Rect();
				boolean isEvent = false;
				if (sn.indexOf("&") > -1)
				{
					titleParts = sn.split("&");
					isEvent = true;
				}
				// 前题条件是标注的名称+标注类型 可扩展 状态等
				if (isEvent)
				{
					// The text width is measured at the paint's default text size, before the 12
					// dp size used for drawing is set.
					paint.getTextBounds(titleParts[0], 0, titleParts[0].length(), rect);
				}
				else
				{
					paint.getTextBounds(temp.getTitle(), 0, temp.getTitle().length(),
							rect);
				}

				// The box runs from 9 dp right of the point to the measured width plus 16 dp, and
				// from 5 dp above to 10 dp below; a measured width of 40 gives a right edge 56 dp
				// from the point.
				rect.set(geoPoint.x + PhoneEnvUtils.dpTopx(activity, 9), geoPoint.y
						- PhoneEnvUtils.dpTopx(activity, 5),
						geoPoint.x + PhoneEnvUtils.dpTopx(activity, rect.width() + 16),
						geoPoint.y + PhoneEnvUtils.dpTopx(activity, 10));

				RectF roundRect = new RectF(rect);

				float roundPx = PhoneEnvUtils.dpTopx(activity, 2);

				// Labels are yellow unless field 2 parses to 1, which makes them white. A plain
				// title leaves titleParts empty, so the index throws and the catch keeps yellow,
				// as do non-numeric or missing fields.
				paint.setColor(Color.YELLOW);
				try
				{
					if (Integer.parseInt(titleParts[2]) == 1)
					{
						paint.setColor(Color.WHITE);
					}
				}
				catch (Exception e)
				{
				}
				paint.setAntiAlias(true);
				canvas.drawRoundRect(roundRect, roundPx, roundPx, paint);
				paint.setColor(Color.BLACK);
				paint.setTextSize(PhoneEnvUtils.dpTopx(activity, 12));
				if (isEvent)
				{
					canvas.drawText(titleParts[0], geoPoint.x
							+ PhoneEnvUtils.dpTopx(activity, 13), geoPoint.y
							+ PhoneEnvUtils.dpTopx(activity, 6.5f), paint);
				}
				else
				{
					canvas.drawText(temp.getTitle(), geoPoint.x
							+ PhoneEnvUtils.dpTopx(activity, 13), geoPoint.y
							+ PhoneEnvUtils.dpTopx(activity, 7), paint);
				}

			}
			// Drawing the markers after the loop puts them over the labels; this runs only when
			// the list has items.
			super.draw(canvas, mapView, false);
		}

	}

	// 清除所有覆盖物
	public void clear()
	{
		if (allOverlays.size() >= 0)
		{
			// Empties the list, clears the focus and repopulates so the base overlay drops every
			// mark.
			allOverlays.clear();
			setLastFocusedIndex(-1);
			populate();
		}
	}

}

/*
 * Keeps vehicle marks for playback in a list and shows one shared popup with a mark's snippet,
 * either when the mark is tapped or when viewShow finds it by vehicle id. Titles carry
 * '&'-separated fields, with the vehicle id in field 1 and a type in field 2, and both paths parse
 * these into id and type. Each list change is followed by populate(), so the base ItemizedOverlay,
 * which reads through size and createItem, stays in step. The Activity constructor needs a MapView
 * in the activity's layout, because it adds the popup to it directly.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MapView.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public class PlayBackOverlay extends ItemizedOverlay<OverlayItem>
{

	/**
	 * Read by index through createItem, so order follows insertion.
	 */
	private List<OverlayItem> allOverlays = new ArrayList<OverlayItem>();

	private Activity activity = null;
	private View popView;
	private MapView mapView;
	private int id = 0;
	private LayoutParams params = null;
	private int type = -1;

	public PlayBackOverlay(Drawable marker)
	{
		super(marker);
	}

	public PlayBackOverlay(Drawable defaultMarker, Activity activity)
	{
		super(defaultMarker);
		this.activity = activity;
		// 初始化车辆标注详细信息矩形区域
		popView = LayoutInflater.from(activity).inflate(R.layout.vhcmarker_show_top,
				null);
		// Alpha 210 of 255 makes the popup slightly see-through.
		popView.getBackground().setAlpha(210);
		mapView = (MapView) activity.findViewById(R.id.mapView);
		params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER);
		mapView.addView(popView, params);
		// The popup stays hidden until a tap or viewShow places it.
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
			// Removes the first equal item; the focus is cleared so the base overlay does not keep
			// a stale index.
			allOverlays.remove(overlay);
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
	protected boolean onTap(final int i)
	{
		if (allOverlays != null && allOverlays.size() > 0)
		{
			// Invalid indexes or null items skip the popup, yet the tap is still reported as
			// handled.
			if (i < allOverlays.size() && allOverlays.get(i) != null)
			{
				String sn = allOverlays.get(i).getTitle();// 得到覆盖物标题
				sn = sn.split("&")[0];
				GeoPoint point = allOverlays.get(i).getPoint();// 得到点击的覆盖物坐标
				if (params == null)
				{
					params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, point,
							MapView.LayoutParams.BOTTOM_CENTER);
				}
				params.point = point;
				mapView.updateViewLayout(popView, params);
				TextView text = (TextView) popView.findViewById(R.id.marker_message);
				// A tapped mark's title needs at least three fields, with numeric fields 1 and 2.
				String[] note = allOverlays.get(i).getTitle().split("&");
				System.out.println("allOverlays.get(i).getTitle()"
						+ allOverlays.get(i).getTitle());
				id = Integer.parseInt(note[1]);
				type = Integer.parseInt(note[2]);
				System.out.println(type);
				// The popup shows the snippet; the title only supplies id and type.
				text.setText(allOverlays.get(i).getSnippet());
				popView.setVisibility(View.VISIBLE);
				/** 关闭详细信息窗体 */
				popView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						popView.setVisibility(View.GONE);
					}
				});
			}
		}

		return true;
	}

	public void viewShow(int vhcId)
	{
		if (allOverlays != null && allOverlays.size() > 0)
		{
			GeoPoint point = null;
			String content = null;
			// Linear scan where the first mark whose field 1 equals vhcId wins, so Car&42&1
			// matches viewShow(42); titles with fewer than three fields are skipped.
			for (OverlayItem oi : allOverlays)
			{
				String[] note = oi.getTitle().split("&");
				if (note.length > 2)
				{
					if (Integer.parseInt(note[1]) == vhcId)
					{
						point = oi.getPoint();
						content = oi.getSnippet();
						id = Integer.parseInt(note[1]);
						type = Integer.parseInt(note[2]);
						break;
					}
				}
			}

			// With no match, the popup keeps its current state and the map is left untouched.
			if (point != null)
			{
				if (params == null)
				{
					params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, point,
							MapView.LayoutParams.BOTTOM_CENTER);
				}
				params.point = point;
				mapView.updateViewLayout(popView, params);
				TextView text = (TextView) popView.findViewById(R.id.marker_message);
				text.setText(content);
				popView.setVisibility(View.VISIBLE);
				/** 关闭详细信息窗体 */
				popView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						popView.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		if (allOverlays != null && allOverlays.size() > 0)
		{
			for (int x = 0; x < allOverlays.size(); x++)
			{
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				OverlayItem temp = allOverlays.get(x);
				String sn = temp.getTitle();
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
					p.getTextBounds(titleParts[0], 0, titleParts[0].length(), rect);
				}
				else
				{
					p.getTextBounds(temp.getTitle(), 0, temp.getTitle().length(), rect);
				}
			}
		}
		// Runs even for an empty list, and always with shadow false, to draw the markers.
		super.draw(canvas, mapView, false);

	}

	// 清除所有覆盖物
	public void clear()
	{
		// Only repopulates when something was actually removed. The focus is cleared first, so
		// the base overlay does not point at an index that no longer exists.
		if (allOverlays.size() > 0)
		{
			allOverlays.clear();
			setLastFocusedIndex(-1);
			populate();
		}
	}

}

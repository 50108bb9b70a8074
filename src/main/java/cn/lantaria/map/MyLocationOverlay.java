/*
 * Extends the AMap my-location overlay so that it keeps each fix itself, publishes it through
 * static fields, and can move a popup to the current position. onLocationChanged records the fix
 * before passing it on. getMyLocation returns that stored point, so callers see null until the
 * first fix arrives.
 */
package cn.lantaria.map;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.util.UtilData;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MapView.LayoutParams;

public class MyLocationOverlay extends com.amap.mapapi.map.MyLocationOverlay
{
	// 精度
	public static float accuracy = 0.00f;
	private View popView = null;
	private MapView mapView = null;
	private TextView tvPopMessage = null;
	private GeoPoint myLocation = null;

	private LayoutParams params = null;

	private int tapCount = 0;

	public MyLocationOverlay(Context context, MapView mapView)
	{
		super(context, mapView);
		this.mapView = mapView;
		params = new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER);
	}

	@Override
	protected boolean dispatchTap()
	{
		System.out.println();
		if (popView == null)
		{
			return false;
		}
		// A fix must already have been stored by onLocationChanged, because getMyLocation returns
		// that field.
		final int lat = this.getMyLocation().getLatitudeE6();
		final int lng = this.getMyLocation().getLongitudeE6();
		final GeoPoint myPoint = new GeoPoint(lat, lng);
		params.point = myPoint;
		if ("".equals(tvPopMessage.getText().toString()))
		{
			tvPopMessage.setVisibility(View.GONE);
		}
		// 仅第一次点击时将地图移动到当前位置
		if (tapCount == 0)
		{
			// Posting defers the animation to the map view's message queue instead of running it
			// inside the tap dispatch.
			mapView.post(new Runnable()
			{
				@Override
				public void run()
				{
					mapView.getController().animateTo(myPoint);
				}
			});
		}
		tapCount++;
		return true;
	}

	public void updatePop(GeoPoint myPoint, String msg)
	{

		if (popView != null && params != null)
		{
			params.point = myPoint;
			mapView.updateViewLayout(popView, params);
			if (msg != null)
			{
				String[] msgArr = msg.split("#");
				// msg must hold at least three '#' parts; for 15#a#b the text reads 精确到:15米（a）,
				// followed by b on a new line.
				tvPopMessage.setText("精确到:" + msgArr[0] + "米（" + msgArr[1] + "）\n"
						+ msgArr[2]);
			}
		}

	}

	public void closePopView()
	{
		if (popView != null)
		{
			popView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView view)
	{
		if (popView != null)
		{
			popView.setVisibility(View.GONE);
		}
		return super.onTap(geoPoint, view);
	}

	@Override
	public GeoPoint getMyLocation()
	{
		return myLocation;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// 如果位置发生变化，重新设置标签位置
		if (location != null)
		{
			// Static copies of the latest coordinates, shared with code outside this overlay.
			UtilData.locationLat = location.getLatitude();
			UtilData.locationLng = location.getLongitude();
			// This runs before myLocation is replaced, so the popup moves to the previous fix, and
			// its text stays unchanged because msg is null.
			updatePop(myLocation, null);
			myLocation = new GeoPoint(location.getLatitude(), location.getLongitude(), true);
			// accuracy is static, so every instance sees the accuracy of the most recent fix.
			accuracy = location.getAccuracy();
		}
		super.onLocationChanged(location);
	}

}

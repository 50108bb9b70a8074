// Stand-in for the map SDK: shows the device's last fix from Android's LocationManager.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private static final int RADIUS = 10;
	private final LocationManager locationManager;
	private final MapView mapView;
	private final List<Runnable> firstFix = new ArrayList<Runnable>();
	private GeoPoint fix;
	private boolean compass;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.mapView = mapView;
	}

	/** Listens to the GPS and network providers that exist; false when there is none. */
	public boolean enableMyLocation() {
		boolean any = false;
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.getAllProviders().contains(p)) {
				locationManager.requestLocationUpdates(p, 1000, 0, this, Looper.getMainLooper());
				any = true;
			}
		}
		return any;
	}

	/** Stops listening to the providers. */
	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	/**
	 * Only sets a flag that nothing here reads. The SDK's location overlay draws a compass once
	 * this is called.
	 */
	public void enableCompass() {
		compass = true;
	}

	public void disableCompass() {
		compass = false;
	}

	public GeoPoint getMyLocation() {
		return fix;
	}

	/** Runs r at the first fix, or now when there is one already. */
	public boolean runOnFirstFix(Runnable r) {
		if (getMyLocation() == null) {
			firstFix.add(r);
			return false;
		}
		r.run();
		return true;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location == null) {
			return;
		}
		fix = new GeoPoint(location.getLatitude(), location.getLongitude(), true);
		List<Runnable> run = new ArrayList<Runnable>(firstFix);
		firstFix.clear();
		for (Runnable r : run) {
			r.run();
		}
		mapView.postInvalidate();
	}

	/** Called when the tap hits the location point. */
	protected boolean dispatchTap() {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		GeoPoint me = getMyLocation();
		if (me == null) {
			return false;
		}
		Projection proj = mapView.getProjection();
		Point a = proj.toPixels(point, null), b = proj.toPixels(me, null);
		return Math.hypot(a.x - b.x, a.y - b.y) <= 2 * RADIUS && dispatchTap();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint me = getMyLocation();
		if (!shadow && me != null) {
			Point p = mapView.getProjection().toPixels(me, null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF2A6FDB);
			canvas.drawCircle(p.x, p.y, RADIUS, paint);
		}
	}
}

/*
 * Builds AMap overlay items from vehicles and marks and adds them to the given overlays, then asks
 * the map view to redraw. The context stored by setGpsMobileService is shared by every call. It
 * supplies strings and drawables, and it is cast to Activity to find R.id.mapView, so it must be
 * set to an Activity first. Coordinates go from float degrees to the integer micro-degrees that
 * GeoPoint takes.
 */
package cn.lantaria.map.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.map.MarkerShowOverlay;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.List;

/**
 * Puts vehicles and marks on the monitor map as overlay items. Vehicle titles are
 * "name&id&type", marks "name&id&type&gid&remark&lat&lng&op", as the overlays parse them.
 */
public class NBAPIService {
	// MarkerItemOverlay draws no label box for type 12, so the no-name items show only the icon.
	private static final int NO_LABEL = 12;
	/**
	 * Shared by all static methods; set it before any add call.
	 */
	private static Context context;

	public static void setGpsMobileService(Context context) {
		NBAPIService.context = context;
	}

	/**
	 * With clear false, the new items join those already on the overlay.
	 */
	public static void addMarker(List<Vehicle> vhcs, MarkerItemOverlay overlay, int type, boolean clear) {
		if (clear) overlay.clear();
		for (Vehicle v : vhcs) {
			overlay.addOverlay(vhcItem(v, v.getName() + "&" + v.getId() + "&" + type));
		}
		redraw();
	}

	public static void addMarkerNoName(List<Vehicle> vhcs, MarkerItemOverlay overlay, int type, boolean clear) {
		if (clear) overlay.clear();
		for (Vehicle v : vhcs) {
			// The title begins with "&", so the overlay sees an empty name along with the id and
			// the NO_LABEL type.
			overlay.addOverlay(vhcItem(v, "&" + v.getId() + "&" + NO_LABEL));
		}
		redraw();
	}

	/**
	 * Adds at most one vehicle, the first whose id equals id; with no match only the clear and
	 * redraw happen.
	 */
	public static void addMarkerById(List<Vehicle> vhcs, int id, MarkerItemOverlay overlay, int type, boolean clear) {
		if (clear) overlay.clear();
		for (Vehicle v : vhcs) {
			if (v.getId() == id) {
				overlay.addOverlay(vhcItem(v, v.getName() + "&" + v.getId() + "&" + type));
				break;
			}
		}
		redraw();
	}

	public static void addMarkerForMk(List<Marker> marks, MarkerShowOverlay overlay, int type, boolean clear) {
		if (clear) overlay.clear();
		for (Marker m : marks) {
			overlay.addOverlay(markItem(m, type));
		}
		redraw();
	}

	/**
	 * Adds one mark, keeping the overlay's earlier items unless clear is true.
	 */
	public static void addMarkerByid(Marker mark, MarkerShowOverlay overlay, int type, boolean clear) {
		if (clear) overlay.clear();
		overlay.addOverlay(markItem(mark, type));
		redraw();
	}

	private static OverlayItem vhcItem(Vehicle v, String title) {
		// The correction is added to the raw latitude and longitude before the conversion.
		GeoPoint point = new GeoPoint(e6(v.getLat(), v.getLat_xz()), e6(v.getLng(), v.getLng_xz()));
		// The popup text lists name, receive time, speed, state and position, with a null state or
		// info shown as empty.
		String msg = v.getName() + "\n"
				+ context.getString(R.string.times) + v.getRecvtime() + "\n"
				+ context.getString(R.string.speed) + v.getSpeed() + "\n"
				+ context.getString(R.string.state) + (v.getState() == null ? "" : v.getState()) + "\n"
				+ context.getString(R.string.position) + (v.getInfo() == null ? "" : v.getInfo());
		OverlayItem item = new OverlayItem(point, title, msg);
		// The marker icon is looked up by the name UtilData.getDrawableName gives for the vehicle.
		int resID = context.getResources().getIdentifier(UtilData.getDrawableName(v), "drawable", "cn.syrovel");
		item.setMarker(context.getResources().getDrawable(resID));
		return item;
	}

	private static OverlayItem markItem(Marker m, int type) {
		// Marks have no correction, so 0 is passed.
		GeoPoint point = new GeoPoint(e6(m.getLat(), 0f), e6(m.getLng(), 0f));
		String title = m.getName() + "&" + m.getId() + "&" + type + "&" + m.getGid() + "&" + m.getRemark()
				+ "&" + m.getLat() + "&" + m.getLng() + "&" + m.isOp();
		return new OverlayItem(point, title, m.getName());
	}

	// Degrees plus correction, null counting as 0, in micro-degrees.
	private static int e6(Float deg, Float xz) {
		// For example, 30.5 degrees with a correction of 0.25 gives round(30.75 × 1E6) = 30750000.
		return (int) Math.round(((deg == null ? 0 : deg) + (double) (xz == null ? 0 : xz)) * 1E6);
	}

	private static void redraw() {
		View mapView = ((Activity) context).findViewById(R.id.mapView);
		// postInvalidate can be called from any thread; nothing happens when the layout has no
		// mapView.
		if (mapView != null) mapView.postInvalidate();
	}
}

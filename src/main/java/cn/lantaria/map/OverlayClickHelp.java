/*
 * Receives a mark popup's edit click, along with the tapped item and its parsed title fields.
 */
package cn.lantaria.map;

import android.view.View;

import com.amap.mapapi.core.OverlayItem;

public interface OverlayClickHelp
{
	public void onClick(View popView, View imgUpdate, int id_update,
			OverlayItem overlayForOther, int id, int gid, String name, String remark,
			double markLat, double markLng);
}

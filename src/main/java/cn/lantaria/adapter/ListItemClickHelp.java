package cn.lantaria.adapter;

import android.view.View;

/**
 * Click callback of VehicleAdapter's row buttons: the row, the list, the row position and the id
 * of the pressed view.
 */
public interface ListItemClickHelp {
	void onClick(View item, View widget, int position, int which);
}

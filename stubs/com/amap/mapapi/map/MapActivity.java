// Stand-in for the map SDK: the activity base class of the map screens.
package com.amap.mapapi.map;

import android.app.Activity;

public class MapActivity extends Activity {
}

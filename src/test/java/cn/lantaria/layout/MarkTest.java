/*
 * Exercises the business monitor's markers. Marks and groups are loaded onto the map. A new mark
 * is added at the map centre after validation and a group choice. Tapping a mark allows it to be
 * edited or deleted. The marker list can be searched. start waits until the map's marker overlay
 * holds as many marks as server.marks reports for user 1001, and assertions then compare the UI
 * with server.marks and UtilData.markerGroups. Helpers read the overlay, the pop-up and the
 * expandable list's adapter, and drive the map with synthetic touches.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lantaria.AppTestBase;
import cn.lantaria.map.MarkerShowOverlay;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.util.MD5;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class MarkTest extends AppTestBase {
	private VhcMonitorActivity m;
	private MapView map;

	private void start() {
		m = loginAs(false);
		map = m.findViewById(R.id.mapView);
		// The count is read from the server first, so the wait ends once the overlay matches it.
		int n = server.marks(1001).size();
		waitFor(() -> marks().size() == n);
	}

	/** The add panel's open flag is static: leave it closed for the next test. */
	@After
	public void closeAddPanel() {
		// Runs only if the test got as far as logging in; clicking imgMark again closes the panel.
		if (m != null && vis(R.id.ll_markadd_bottom) == View.VISIBLE)
			click(R.id.imgMark);
	}

	private MarkerShowOverlay marks() {
		for (Overlay o : map.getOverlays())
			if (o instanceof MarkerShowOverlay)
				return (MarkerShowOverlay) o;
		return null;
	}

	/**
	 * Returns the first stored mark whose key has the value, or null when none does, which is how
	 * deletion is shown.
	 */
	private Map<String, String> stored(String key, String value) {
		for (Map<String, String> k : server.marks(1001))
			if (value.equals(k.get(key)))
				return k;
		return null;
	}

	private String group(int id) {
		for (MarkerGroup g : UtilData.markerGroups)
			if (g.getId() == id)
				return g.getName();
		return null;
	}

	/**
	 * Saves a mark straight to the server in group 21 before login, so start loads it. Name and
	 * remark are URL-encoded as UTF-8, and opening then closing the stream sends the GET.
	 */
	private void create(String name, String remark, double lat, double lng) throws Exception {
		new URL("http://127.0.0.1:89/gpsonline/NBAPI?version=1&method=saveOrUpdateMarker&uid=1001&gid=21&key="
				+ MD5.md5String("LANTARIA_NBAPI1001") + "&lat=" + lat + "&lng=" + lng + "&name="
				+ URLEncoder.encode(name, "UTF-8") + "&remark=" + URLEncoder.encode(remark, "UTF-8")).openStream().close();
	}

	private int vis(int id) {
		return m.findViewById(id).getVisibility();
	}

	private String text(int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	private void type(int id, String s) {
		((EditText) m.findViewById(id)).setText(s);
	}

	private void click(int id) {
		m.findViewById(id).performClick();
		idle();
	}

	private void touch(int action, int x, int y) {
		// Down time and event time are both now, with meta state 0.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Zooms in on the point and taps the map where it projects the point; returns the popup's text. */
	private String tap(double lat, double lng) {
		// The point is rounded to micro-degrees, centred and zoomed, and idle lets the map apply
		// both before it is projected to the tap position.
		GeoPoint g = new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
		map.getController().setCenter(g);
		map.getController().setZoom(16);
		idle();
		Point p = map.getProjection().toPixels(g, null);
		touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		touch(MotionEvent.ACTION_UP, p.x, p.y);
		idle();
		// The pop-up is marker_message's parent, so null means the tap reached no mark.
		View pop = (View) m.findViewById(R.id.marker_message).getParent();
		return pop.getVisibility() == View.VISIBLE ? text(R.id.marker_message) : null;
	}

	private Map<String, List<String>> listed() {
		ExpandableListAdapter a = ((ExpandableListView) m.findViewById(R.id.expandableListView_group_marker))
				.getExpandableListAdapter();
		// Keys are the group labels' string forms, and the values are child names in adapter
		// order.
		Map<String, List<String>> r = new LinkedHashMap<>();
		for (int g = 0; g < a.getGroupCount(); g++) {
			List<String> l = new ArrayList<>();
			for (int c = 0; c < a.getChildrenCount(g); c++)
				l.add(((Marker) a.getChild(g, c)).getName());
			r.put("" + a.getGroup(g), l);
		}
		return r;
	}

	@Test
	public void loadPutsMarksOnMapAndGroups() {
		start();
		assertEquals("客户", group(21));
		assertEquals("仓库", group(22));
		// Pop-up text is the name, a newline and the remark; the edit button shows for this mark
		// but not for the next one.
		assertEquals("国贸客户\n东门卸货", tap(39.909, 116.46));
		assertEquals(View.VISIBLE, vis(R.id.marker_update));
		assertEquals("东坝仓库\n3号库", tap(39.96, 116.55));
		assertEquals(View.GONE, vis(R.id.marker_update));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void addSavesAtMapCentre() {
		start();
		click(R.id.imgMark);
		assertEquals(View.VISIBLE, vis(R.id.ll_markadd_bottom));
		String before = text(R.id.show_latlng);
		// The label reads longitude first, then latitude.
		assertTrue(before.matches("116\\.\\d+,39\\.\\d+"));
		// A 60 by 40 pixel drag moves the map, and the wait lasts until the label changes.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 160, 140);
		touch(MotionEvent.ACTION_UP, 160, 140);
		waitFor(() -> !text(R.id.show_latlng).equals(before));
		// the place shown, where the mark is saved, is the map's middle, under its cross
		GeoPoint mid = map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
		String[] shown = text(R.id.show_latlng).split(",");
		// Shown coordinates must be within 1E-5 degrees of the point under the middle pixel.
		assertEquals(mid.getLongitudeE6() / 1E6, Double.parseDouble(shown[0]), 1E-5);
		assertEquals(mid.getLatitudeE6() / 1E6, Double.parseDouble(shown[1]), 1E-5);
		// Validation checks the name before the group.
		click(R.id.bt_addmark_ok);
		assertEquals("标注名称不能为空", lastToast());
		type(R.id.mark_name, "新标注");
		click(R.id.bt_addmark_ok);
		assertEquals("分组不能为空", lastToast());
		click(R.id.bt_Selectgroup);
		assertEquals(View.VISIBLE, vis(R.id.ll_markadd_group_view));
		ListView lv = (ListView) ((ViewGroup) m.findViewById(R.id.linearLayout_listview_markgroup)).getChildAt(0);
		ListAdapter a = lv.getAdapter();
		assertEquals(UtilData.markerGroups.size(), a.getCount());
		// Adapter items are maps keyed mkGname, and position 1 holds 仓库.
		assertEquals("仓库", ((Map<?, ?>) a.getItem(1)).get("mkGname"));
		lv.performItemClick(null, 1, 1);
		idle();
		assertEquals("仓库", text(R.id.mark_group));
		assertEquals(View.GONE, vis(R.id.ll_markadd_group_view));
		// The count and position are captured just before saving, so the stored lng and lat can be
		// matched with the label exactly.
		int n = marks().size();
		String at = text(R.id.show_latlng);
		click(R.id.bt_addmark_ok);
		assertEquals(m.getString(R.string.markerAddOk), lastToast());
		Map<String, String> k = stored("name", "新标注");
		assertEquals("22", k.get("gid"));
		assertEquals(at, k.get("lng") + "," + k.get("lat"));
		assertEquals(n + 1, marks().size());
		assertEquals(View.GONE, vis(R.id.ll_markadd_bottom));
		// After a save the fields are cleared and the panel is closed.
		assertEquals("", text(R.id.mark_name) + text(R.id.mark_group) + text(R.id.mark_desc));

		click(R.id.imgMark);
		type(R.id.mark_name, "新组标注");
		// A group name that is not yet known produces a new group for the saved mark, and with no
		// remark the pop-up ends in a bare newline.
		type(R.id.mark_group, "新分组");
		click(R.id.bt_addmark_ok);
		k = stored("name", "新组标注");
		assertEquals("新分组", group(Integer.parseInt(k.get("gid"))));
		assertEquals("新组标注\n", tap(Double.parseDouble(k.get("lat")), Double.parseDouble(k.get("lng"))));
		assertEquals(View.VISIBLE, vis(R.id.marker_update));

		click(R.id.imgMark);
		type(R.id.mark_name, "客户标注");
		// Typing an existing group name reuses its id, 21, instead of making a new group.
		type(R.id.mark_group, "客户");
		click(R.id.bt_addmark_ok);
		assertEquals("21", stored("name", "客户标注").get("gid"));
	}

	@Test
	public void tapMarkThenEditAndDelete() throws Exception {
		// The two marks sit 0.05 degrees of longitude apart and are created before start, so the
		// load includes them.
		create("待改标注", "旧备注", 39.80, 116.20);
		create("待删标注", "删备注", 39.80, 116.25);
		start();
		assertEquals("待改标注\n旧备注", tap(39.80, 116.20));
		// Clicking the pop-up's edit button opens the update and delete bar, and cancel hides it
		// again.
		m.findViewById(R.id.marker_update).performClick();
		assertEquals(View.VISIBLE, vis(R.id.ll_mark_updateAndDel));
		click(R.id.mark_cancel);
		assertEquals(View.GONE, vis(R.id.ll_mark_updateAndDel));
		m.findViewById(R.id.marker_update).performClick();
		click(R.id.mark_update);
		assertEquals(View.VISIBLE, vis(R.id.ll_markadd_bottom));
		// Edit prefills name, group name and remark, separated here by "|".
		assertEquals("待改标注|客户|旧备注", text(R.id.mark_name) + "|" + text(R.id.mark_group) + "|" + text(R.id.mark_desc));
		type(R.id.mark_name, "已改标注");
		type(R.id.mark_group, "改后分组");
		// The id is captured before the rename, because later lookups go by id.
		String id = stored("name", "待改标注").get("id");
		int n = marks().size();
		click(R.id.bt_addmark_ok);
		assertEquals(m.getString(R.string.markerUPOk), lastToast());
		Map<String, String> k = stored("id", id);
		assertEquals("已改标注", k.get("name"));
		assertEquals("改后分组", group(Integer.parseInt(k.get("gid"))));
		// An edit replaces the mark, so the overlay count is unchanged.
		assertEquals(n, marks().size());
		assertEquals("已改标注\n旧备注", tap(Double.parseDouble(k.get("lat")), Double.parseDouble(k.get("lng"))));
		assertEquals(View.VISIBLE, vis(R.id.marker_update));

		assertEquals("待删标注\n删备注", tap(39.80, 116.25));
		m.findViewById(R.id.marker_update).performClick();
		click(R.id.mark_del);
		assertEquals(m.getString(R.string.markerDelOk), lastToast());
		assertNull(stored("name", "待删标注"));
		assertEquals(n - 1, marks().size());
		assertEquals(View.GONE, vis(R.id.ll_mark_updateAndDel));
		// Switching to the marker list shows the deleted mark is gone there too.
		click(R.id.rbMarker);
		assertFalse(listed().toString().contains("待删标注"));
	}

	@Test
	public void searchListsFiltersAndCentres() {
		start();
		click(R.id.rbMarker);
		Map<String, List<String>> l = listed();
		assertTrue(l.get("客户").containsAll(List.of("国贸客户", "三里屯客户")));
		assertTrue(l.get("仓库").contains("东坝仓库") && !l.get("客户").contains("东坝仓库"));
		type(R.id.editText_search, "仓库");
		// Search replaces the groups with a single 搜索标注 group holding the one mark whose name
		// contains the text.
		assertEquals(Map.of("搜索标注", List.of("东坝仓库")), listed());
		((ExpandableListView) m.findViewById(R.id.expandableListView_group_marker)).performItemClick(null, 1, 0);
		idle();
		// The preceding item click used flat position 1, the first child under the single search
		// group. The map centres on that mark exactly, at the 39.96, 116.55 point tapped in the
		// load test.
		Point p = map.getProjection().toPixels(new GeoPoint(39960000, 116550000), null);
		assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), p);
	}
}

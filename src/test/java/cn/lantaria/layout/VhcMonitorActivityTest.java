/*
 * Exercises the vehicle monitor map against AppTestBase's test server. open logs in and waits
 * until one rendering of the map shows four plate labels. Drawn captures such a rendering by
 * overriding Canvas calls to record label positions and the bounds of the green trail. Expected
 * positions are projected with at and compared within 60 pixels, or checked against the map centre
 * with assertCentre. Tests move a vehicle on the server and then poll with waitRefresh until the
 * monitor's timer has brought the change to the panel, the labels or the tracking overlays.
 * Reflection reads private map, chart and overlay state.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.lantaria.AppTestBase;
import cn.lantaria.LoginActivity;
import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.map.PlayBackOverlay;
import cn.lantaria.overlay.PlayBackLineOverlay;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A phone-sized screen, at a density above one. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VhcMonitorActivityTest extends AppTestBase {
	/**
	 * Built with Set.of, so comparisons with drawn label sets ignore order.
	 */
	private static final Set<String> PLATES = Set.of("京A10001", "京A10002", "京B20003", "京B20004");
	private VhcMonitorActivity m;
	private MapView map;

	private void open() {
		m = loginAs(false);
		map = m.findViewById(R.id.mapView);
		// Four drawn labels mark the end of the first data load; until then the map may be empty.
		waitFor(() -> new Drawn().labels.size() == 4);
	}

	/** The map drawn once: plate labels (text to pixel) and the bounds of the green trail. */
	private class Drawn extends Canvas {
		final Map<String, Point> labels = new HashMap<>();
		final RectF trail = new RectF();

		Drawn() {
			super(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
			map.draw(this);
		}

		@Override
		public void drawText(String t, float x, float y, Paint p) {
			// Only text starting with the plate prefix character is kept, and a later label with
			// the same text replaces the earlier one.
			if (t.startsWith("京"))
				labels.put(t, new Point((int) x, (int) y));
		}

		@Override
		public void drawPath(Path path, Paint p) {
			// computeBounds overwrites trail, so if several paths are painted exactly GREEN only
			// the last one's bounds remain.
			if (p.getColor() == Color.GREEN)
				path.computeBounds(trail, true);
		}
	}

	/** Pixel of a vehicle at seed position lat/lng (the seed's corrections added). */
	private Point at(double lat, double lng) {
		// Rounds to the nearest microdegree, unlike TrackActivityTest's truncating tapMark, but
		// adds the same offsets.
		return map.getProjection().toPixels(new GeoPoint((int) Math.round((lat + 0.0013) * 1E6), (int) Math.round((lng + 0.0062) * 1E6)), null);
	}

	private static void assertNear(Point expected, Point actual) {
		// The 60-pixel tolerance on each axis allows for label placement beside the marker point
		// at xxhdpi.
		assertTrue(expected + " " + actual, Math.abs(expected.x - actual.x) < 60 && Math.abs(expected.y - actual.y) < 60);
	}

	private void assertCentre(double lat, double lng) {
		GeoPoint c = map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
		// A tolerance of 1E-4 degrees is 100 microdegrees.
		assertEquals(lat, c.getLatitudeE6() / 1E6, 1E-4);
		assertEquals(lng, c.getLongitudeE6() / 1E6, 1E-4);
	}

	private <T extends Overlay> T overlay(Class<T> type) {
		// get() throws if no overlay of that type is on the map.
		return map.getOverlays().stream().filter(type::isInstance).map(type::cast).findFirst().get();
	}

	private View panel(int id) {
		return m.findViewById(R.id.view_showVhc).findViewById(id);
	}

	private String text(int id) {
		return ((TextView) panel(id)).getText().toString();
	}

	private int shown(int id) {
		return m.findViewById(id).getVisibility();
	}

	private void click(int id) {
		m.findViewById(id).performClick();
		idle();
	}

	private void back() {
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Touch down at (x, y), move by (dx, dy) within 40 ms, lift. */
	private static void touch(View v, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A pure tap (dx and dy both zero) sends no move event, only down and up 40 ms apart.
		if (dx != 0 || dy != 0)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	/** Flings the vehicle panel, starting on its place line. */
	private void fling(float dx, float dy) {
		View place = panel(R.id.showvhc_position);
		// x is half the place line's width and y is its vertical middle, both taken as coordinates
		// within the panel view.
		touch(m.findViewById(R.id.view_showVhc), place.getWidth() / 2f, place.getTop() + place.getHeight() / 2f, dx, dy);
	}

	private String popup() {
		// Returns the text of the first visible map child that holds a marker message, or "" when
		// none does.
		for (int i = 0; i < map.getChildCount(); i++) {
			View c = map.getChildAt(i);
			if (c.getVisibility() == View.VISIBLE && c.findViewById(R.id.marker_message) != null)
				return ((TextView) c.findViewById(R.id.marker_message)).getText().toString();
		}
		return "";
	}

	/** Waits through up to two of the monitor's timed refreshes (15 s each). */
	private static void waitRefresh(BooleanSupplier c) throws InterruptedException {
		// A 40-second limit covers two 15-second refreshes with slack; idle() in each turn runs UI
		// work the refresh has posted.
		long end = System.currentTimeMillis() + 40000;
		while (!c.getAsBoolean()) {
			assertTrue("no refresh", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void timedRefreshMovesFleetAndTracksVehicle() throws Exception {
		open();
		assertEquals(PLATES, new Drawn().labels.keySet());
		// The panel's distance text changes only when a refresh brings new data, so it serves as
		// the signal that a refresh happened.
		String dis = text(R.id.showvhc_dis);
		server.moveVehicle(201, 39.95, 116.50);
		panel(R.id.iv_track).performClick();
		assertEquals("开始跟踪车辆【京A10001】", lastToast());
		waitRefresh(() -> !text(R.id.showvhc_dis).equals(dis));
		Drawn d = new Drawn();
		assertEquals(PLATES, d.labels.keySet());
		// Vehicle 201 is 京A10001 and follows the move, while 京A10002 keeps its seed position.
		assertNear(at(39.95, 116.50), d.labels.get("京A10001"));
		assertNear(at(39.925, 116.45), d.labels.get("京A10002"));

		click(R.id.iv_right);
		click(R.id.tv_setting);
		click(R.id.hiddenVhcname);
		// Hiding names removes every label but keeps all four markers.
		assertTrue(new Drawn().labels.isEmpty());
		assertEquals(4, overlay(MarkerItemOverlay.class).size());
		click(R.id.showVhcname);
		assertEquals(PLATES, new Drawn().labels.keySet());
		click(R.id.tv_setting);
		click(R.id.tv_back);

		PlayBackLineOverlay line = overlay(PlayBackLineOverlay.class);
		// Tracking starts with an empty line; the next move adds the old and new positions, giving
		// two points.
		assertEquals(0, line.size());
		server.moveVehicle(201, 39.96, 116.52);
		waitRefresh(() -> line.size() == 2);
		d = new Drawn();
		Point a = at(39.95, 116.50), b = at(39.96, 116.52);
		// Both latitude and longitude grow from a to b, so a is the trail's lower left and b its
		// upper right; screen y shrinks as latitude grows, hence top = b.y and bottom = a.y.
		assertEquals(a.x, d.trail.left, 2);
		assertEquals(b.x, d.trail.right, 2);
		assertEquals(b.y, d.trail.top, 2);
		assertEquals(a.y, d.trail.bottom, 2);
		assertNear(b, d.labels.get("京A10001"));
		PlayBackOverlay icons = overlay(PlayBackOverlay.class);
		waitFor(() -> icons.size() >= 2);
		assertTrue(icon(icons, 0).startsWith("green_"));

		// Unticking clears the line, the icons and the drawn trail at once.
		panel(R.id.iv_track).performClick();
		idle();
		assertEquals("已取消跟踪车辆【京A10001】", lastToast());
		assertEquals(0, line.size());
		assertEquals(0, icons.size());
		assertTrue(new Drawn().trail.isEmpty());

		panel(R.id.iv_track).performClick();
		server.moveVehicle(201, 39.97, 116.54);
		waitRefresh(() -> line.size() == 2);
		waitFor(() -> icons.size() == 2);

		// a page change ends tracking and unticks the box; its next tap starts tracking
		CheckBox box = (CheckBox) panel(R.id.iv_track);
		assertTrue(box.isChecked());
		// Paging to the next vehicle ends tracking of the previous one.
		fling(400, 0);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals("开始跟踪车辆【京A10002】", lastToast());
		assertTrue(box.isChecked());
		// a logout while tracking: the next login's monitor starts with tracking off
		click(R.id.iv_right);
		click(R.id.tv_logout);
		// Destroys the old monitor so that only the freshly opened one runs; its first tap starts
		// tracking, which shows that tracking state did not carry over.
		lifecycle(m).pause().stop().destroy();
		open();
		panel(R.id.iv_track).performClick();
		assertEquals("开始跟踪车辆【京A10001】", lastToast());
	}

	/** The name of the icon that the tracking trail shows for its i-th point. */
	private String icon(PlayBackOverlay trail, int i) throws Exception {
		// createItem is not public, so it is called by reflection; Robolectric's drawable shadow
		// reports the resource the marker was loaded from.
		java.lang.reflect.Method item = PlayBackOverlay.class.getDeclaredMethod("createItem", int.class);
		item.setAccessible(true);
		Drawable marker = ((OverlayItem) item.invoke(trail, i)).getMarker();
		return m.getResources().getResourceEntryName(shadowOf(marker).getCreatedFromResId());
	}

	@Test
	public void panelPagesLocatesPlaysSelectsOnTapAndHides() {
		open();
		assertEquals("京A10001", text(R.id.showvhc_name));
		assertEquals("行驶", text(R.id.showvhc_state));
		assertEquals("北京市朝阳区建国路", text(R.id.showvhc_position));
		assertEquals("42.5km/h", text(R.id.showvhc_speed));
		assertEquals("21.5C", text(R.id.showvhc_temp));
		assertEquals("35.2L", text(R.id.showvhc_oil));
		// The counter shows the current page out of all vehicles.
		assertEquals("1/4", text(R.id.showvhc_num));

		fling(400, 0);
		assertEquals("京A10002", text(R.id.showvhc_name));
		assertTrue(text(R.id.showvhc_time).endsWith(" 09:55:00"));
		// Temperature and oil rows are hidden for a vehicle without those readings.
		assertEquals(View.GONE, panel(R.id.showvhc_temp).getVisibility());
		assertEquals(View.GONE, panel(R.id.showvhc_oil).getVisibility());
		assertEquals("3.1km", text(R.id.showvhc_dis));
		assertEquals("4210.0km", text(R.id.showvhc_totaldis));
		assertEquals("2/4", text(R.id.showvhc_num));
		fling(400, 0);
		assertEquals("25.0C", text(R.id.showvhc_temp));
		assertEquals("60.0L", text(R.id.showvhc_oil));
		// A fling in the opposite direction goes back one page, from 3/4 to 2/4.
		fling(-400, 0);
		assertEquals("2/4", text(R.id.showvhc_num));

		// The map is dragged away first so that the locate button has to move it back.
		touch(map, 300, 300, 400, 400);
		panel(R.id.iv_location).performClick();
		idle();
		assertCentre(39.925, 116.45);
		assertTrue(popup().startsWith("京A10002\n"));

		panel(R.id.iv_play).performClick();
		Intent play = shadowOf(m).getNextStartedActivity();
		assertEquals(TrackActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(202, play.getIntExtra("vhcId", 0));
		assertEquals("京A10002", play.getStringExtra("vhcName"));

		Point p = at(39.91, 116.455);
		// Tapping 5 pixels above the projected position selects that vehicle, page 4/4, and opens
		// its popup.
		touch(map, p.x, p.y - 5, 0, 0);
		assertEquals("京B20004", text(R.id.showvhc_name));
		assertEquals("4/4", text(R.id.showvhc_num));
		assertTrue(popup().startsWith("京B20004\n"));

		// A downward fling hides the panel and shows the button that restores it.
		fling(0, 400);
		assertEquals(View.GONE, shown(R.id.view_showVhc));
		assertEquals(View.VISIBLE, shown(R.id.imgMessage));
		click(R.id.imgMessage);
		assertEquals(View.VISIBLE, shown(R.id.view_showVhc));
		assertEquals(View.GONE, shown(R.id.imgMessage));
		panel(R.id.ll_showother).performClick();
		assertEquals(View.GONE, shown(R.id.view_showVhc));
		click(R.id.imgMessage);
		assertEquals(View.VISIBLE, shown(R.id.view_showVhc));
	}

	@Test
	public void searchTreeFiltersOpensOneGroupAndLocates() {
		open();
		click(R.id.iv_right);
		click(R.id.tv_search);
		assertEquals(View.VISIBLE, shown(R.id.searchMore));
		ExpandableListView list = m.findViewById(R.id.expandableListView_group_vehicle);
		ExpandableListAdapter tree = list.getExpandableListAdapter();
		assertEquals("一车队   (2/2)", tree.getGroup(0));
		assertEquals("二车队   (1/2)", tree.getGroup(1));
		assertEquals("京B20004", ((cn.lantaria.pojo.Vehicle) tree.getChild(1, 1)).getName());
		assertEquals(2, tree.getChildrenCount(0));
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 3, 0);
		// After both clicks only the second group ends up expanded.
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));

		((EditText) m.findViewById(R.id.editText_search)).setText("b2");
		tree = list.getExpandableListAdapter();
		assertEquals(1, tree.getGroupCount());
		assertEquals(2, tree.getChildrenCount(0));
		assertEquals("京B20003", ((cn.lantaria.pojo.Vehicle) tree.getChild(0, 0)).getName());
		// Selecting the first match centres the map on it, shows it in the panel, and closes the
		// search view.
		list.performItemClick(null, 1, 0);
		idle();
		assertCentre(39.945, 116.48);
		assertEquals("京B20003", text(R.id.showvhc_name));
		assertEquals(View.GONE, shown(R.id.searchMore));
		click(R.id.tv_back);
		assertEquals(View.GONE, shown(R.id.operateMore));
	}

	@Test
	public void menuBackKeySettingsAndLogout() throws Exception {
		open();
		click(R.id.iv_right);
		assertEquals(View.VISIBLE, shown(R.id.operateMore));
		click(R.id.tv_setting);
		assertEquals(View.VISIBLE, shown(R.id.settingMore));
		// MapView keeps its map mode in a private field, read here by reflection.
		java.lang.reflect.Field satellite = MapView.class.getDeclaredField("satellite");
		satellite.setAccessible(true);
		click(R.id.mapSatellite);
		assertTrue(satellite.getBoolean(map));
		click(R.id.mapClassic);
		assertFalse(satellite.getBoolean(map));
		TextView interval = m.findViewById(R.id.etSetTime);
		touch(m.findViewById(R.id.btup), 5, 5, 0, 0);
		// The interval starts at 15, so one press gives 16. Fifteen more would reach 31 but the
		// value shows 30, a cap; twenty-one presses down from 30 would reach 9 but it shows 10, a
		// floor.
		assertEquals("16", interval.getText().toString());
		for (int i = 0; i < 15; i++)
			touch(m.findViewById(R.id.btup), 5, 5, 0, 0);
		assertEquals("30", interval.getText().toString());
		for (int i = 0; i < 21; i++)
			touch(m.findViewById(R.id.btdown), 5, 5, 0, 0);
		assertEquals("10", interval.getText().toString());
		// back from playback, the map refreshes again, at the interval set
		panel(R.id.iv_play).performClick();
		// Leaving for playback pauses and stops the monitor, and that removes every GPS listener.
		lifecycle(m).pause().stop();
		LocationManager gps = m.getSystemService(LocationManager.class);
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		String dis = text(R.id.showvhc_dis);
		server.moveVehicle(201, 39.95, 116.50);
		long back = System.currentTimeMillis();
		// the timer's own thread asks the server, so the screen stays free while it answers
		assertServerCalledOffMainThread(VhcMonitorActivity.class, () -> lifecycle(m).restart().resume());
		assertFalse(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		waitRefresh(() -> !text(R.id.showvhc_dis).equals(dis));
		// A refresh within 12.5 s shows the 10-second setting is in force, not the 15-second one.
		assertTrue(System.currentTimeMillis() - back < 12500);

		// Each back press closes only the innermost open view.
		back();
		assertEquals(View.GONE, shown(R.id.settingMore));
		assertEquals(View.VISIBLE, shown(R.id.operateMore));
		click(R.id.tv_search);
		// after a refresh, each vehicle stays in its group, with its refreshed values
		ExpandableListAdapter tree = ((ExpandableListView) m.findViewById(R.id.expandableListView_group_vehicle))
				.getExpandableListAdapter();
		// The refresh keeps two vehicles in the first group and updates the first child's latitude
		// to the moved value.
		assertEquals(2, tree.getChildrenCount(0));
		assertEquals(39.95, ((cn.lantaria.pojo.Vehicle) tree.getChild(0, 0)).getLat(), 1e-4);
		back();
		assertEquals(View.GONE, shown(R.id.searchMore));
		assertEquals(View.VISIBLE, shown(R.id.operateMore));
		back();
		assertEquals(View.GONE, shown(R.id.operateMore));
		click(R.id.iv_right);
		click(R.id.tv_suggestion);
		click(R.id.tv_back);
		assertEquals(View.GONE, shown(R.id.sugMore));
		assertEquals(View.VISIBLE, shown(R.id.operateMore));
		click(R.id.tv_back);
		assertEquals(View.GONE, shown(R.id.operateMore));
		back();
		// With nothing open, back only shows a toast and the screen stays.
		assertEquals(m.getString(R.string.exitAgain), lastToast());
		assertFalse(m.isFinishing());

		click(R.id.iv_right);
		click(R.id.tv_logout);
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
		// Logout also empties the shared vehicle map, so a later login starts without old data.
		assertTrue(UtilData.vehicle__map.isEmpty());
	}

	@Test
	public void feedbackValidatesAndSubmits() {
		open();
		click(R.id.iv_right);
		click(R.id.tv_suggestion);
		assertEquals(View.VISIBLE, shown(R.id.sugMore));
		EditText title = m.findViewById(R.id.etSugtitle), tel = m.findViewById(R.id.etSugtel), body = m.findViewById(R.id.etSugcontent);
		// Checks run in order: title, then contact, then content, each with its own toast.
		click(R.id.btnSubmit);
		assertEquals(m.getString(R.string.inputTitel), lastToast());
		title.setText("定位延迟");
		click(R.id.btnSubmit);
		assertEquals(m.getString(R.string.inputContact), lastToast());
		tel.setText("13900000009");
		click(R.id.btnSubmit);
		assertEquals(m.getString(R.string.inputContent), lastToast());
		body.setText("刷新太慢");
		click(R.id.btnSubmit);
		waitFor(() -> m.getString(R.string.submitSucc).equals(lastToast()));
		// A successful submit clears all three fields. The server stores the contact appended to
		// the content after a fixed label.
		assertEquals("", title.getText().toString() + tel.getText() + body.getText());
		List<Map<String, String>> stored = server.feedback();
		Map<String, String> last = stored.get(stored.size() - 1);
		assertEquals("定位延迟", last.get("title"));
		assertEquals("刷新太慢,联系方式:13900000009", last.get("content"));

		// A single space passes the local title check, yet the submission ends with the toast
		// awaited below and the body text is kept.
		title.setText(" ");
		tel.setText("1");
		body.setText("x");
		click(R.id.btnSubmit);
		waitFor(() -> "标题和内容不能为空".equals(lastToast()));
		assertEquals("x", body.getText().toString());
		click(R.id.tv_suggestion);
		click(R.id.tv_back);
	}

	@Test
	public void myLocationCentresMapAfterFix() {
		open();
		click(R.id.imgMyLocation);
		assertEquals(m.getString(R.string.locating), lastToast());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.90);
		fix.setLongitude(116.40);
		fix.setTime(System.currentTimeMillis());
		// The simulated fix arrives through Robolectric's LocationManager shadow; idle() then lets
		// the activity centre the map on it.
		shadowOf((LocationManager) m.getSystemService(LocationManager.class)).simulateLocation(fix);
		idle();
		assertCentre(39.90, 116.40);
		touch(map, 300, 300, 400, 400);
		assertFalse(map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2).getLatitudeE6() == 39900000);
		// A second tap recentres on the same fix without a new location being simulated.
		click(R.id.imgMyLocation);
		assertCentre(39.90, 116.40);
	}
}

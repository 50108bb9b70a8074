/*
 * Covers the personal monitor for the single vehicle of account car. The panel and map follow
 * server-side moves. Tracking draws a trail. The menu offers locate, playback, the device
 * location, hiding the panel by swipe, settings and feedback, and the back key closes things in a
 * fixed order. Refreshes come from a timer in real time, so awaitRefresh polls the wall clock
 * while idling the main looper, and server.moveVehicle changes what the next refresh returns.
 * Legacy graphics mode lets labelDrawn read text from a shadow canvas.
 */
package cn.lantaria.layout;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lantaria.AppTestBase;
import cn.lantaria.LoginActivity;
import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.map.PlayBackOverlay;
import cn.lantaria.overlay.PlayBackLineOverlay;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PersonalMonitorTest extends AppTestBase {
	private MonitorActivityForPersonal m;
	private MapView map;

	private void start() throws InterruptedException {
		LoginActivity login = loginScreen();
		typeLogin(login, true, "car", "654321", "127.0.0.1");
		Intent next = shadowOf(login).getNextStartedActivity();
		// the vehicle is fetched on a worker thread, then shown on the main one
		assertServerCalledOffMainThread(MonitorActivityForPersonal.class, () -> m = open(MonitorActivityForPersonal.class, next));
		// The wait needs the fetched vehicle to reach the marker overlay; this account has exactly
		// one.
		map = m.findViewById(R.id.mapView);
		waitFor(() -> overlay(MarkerItemOverlay.class).size() == 1);
	}

	/**
	 * Returns the first overlay of the type, or null when there is none.
	 */
	private <T> T overlay(Class<T> type) {
		for (Overlay o : map.getOverlays())
			if (type.isInstance(o))
				return type.cast(o);
		return null;
	}

	private String text(int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return m.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void click(int id) {
		m.findViewById(id).performClick();
		idle();
	}

	private void back() {
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private GeoPoint centre() {
		return map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
	}

	/**
	 * The tolerance is 10 micro-degrees, that is 0.00001 degrees.
	 */
	private static void near(GeoPoint p, double lat, double lng) {
		assertEquals(lat * 1E6, p.getLatitudeE6(), 10);
		assertEquals(lng * 1E6, p.getLongitudeE6(), 10);
	}

	/** The vehicle's popup, which locate opens at its marker. */
	private TextView popup() {
		// Takes the first visible child of the map to be the pop-up, and returns null when none is
		// visible.
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i).getVisibility() == View.VISIBLE)
				return (TextView) map.getChildAt(i);
		return null;
	}

	private GeoPoint popupPoint() {
		return ((MapView.LayoutParams) popup().getLayoutParams()).point;
	}

	/** Refreshes come from the activity's Timer every 15 s. */
	private static void awaitRefresh(BooleanSupplier c) {
		// The 25 s limit leaves room beyond one refresh; each round idles the looper, then sleeps
		// 20 ms so work posted by the timer can run.
		long end = System.currentTimeMillis() + 25000;
		while (!c.getAsBoolean()) {
			assertTrue("no refresh", System.currentTimeMillis() < end);
			idle();
			LockSupport.parkNanos(20_000_000);
		}
	}

	private static double km(String s) {
		// Drops the unit, so "12.3km" becomes 12.3.
		return Double.parseDouble(s.replace("km", ""));
	}

	@Test
	public void panelAndMapFollowRefreshesAndTrackDrawsTrail() throws Exception {
		start();
		assertEquals("京C30001", text(R.id.showvhc_name));
		assertEquals("行驶", text(R.id.showvhc_state));
		assertEquals("北京市东城区安定门", text(R.id.showvhc_position));
		// Speed, temperature and oil each show one decimal plus a unit.
		assertEquals("30.0km/h", text(R.id.showvhc_speed));
		assertTrue(shown(R.id.showvhc_temp) && shown(R.id.tempreture));
		assertEquals("20.0C", text(R.id.showvhc_temp));
		assertEquals("油量：", text(R.id.vhcoil));
		assertEquals("15.0L", text(R.id.showvhc_oil));
		assertTrue(shown(R.id.showvhc_oil));
		String time = text(R.id.showvhc_time);
		double dis = km(text(R.id.showvhc_dis)), total = km(text(R.id.showvhc_totaldis));

		click(R.id.iv_track);
		assertEquals(m.getString(R.string.starttracking), lastToast());
		server.moveVehicle(301, 39.96, 116.44);
		awaitRefresh(() -> !text(R.id.showvhc_time).equals(time));
		// The refresh is detected by the changed time, and both distances must have grown.
		assertTrue(km(text(R.id.showvhc_dis)) > dis && km(text(R.id.showvhc_totaldis)) > total);
		click(R.id.iv_location);
		near(centre(), 39.96, 116.44);
		// Locate centres the raw position, while the pop-up sits at the corrected one: 39.96 +
		// 0.0013 = 39.9613 and 116.44 + 0.0062 = 116.4462.
		near(popupPoint(), 39.9613, 116.4462);
		assertTrue(popup().getText().toString().contains(text(R.id.showvhc_time)));

		PlayBackLineOverlay line = overlay(PlayBackLineOverlay.class);
		PlayBackOverlay trail = overlay(PlayBackOverlay.class);
		// Right after tracking starts the line is empty; the next move brings it to two points.
		assertEquals(0, line.size());
		server.moveVehicle(301, 39.97, 116.45);
		awaitRefresh(() -> line.size() == 2);
		waitFor(() -> trail.size() == 2);
		// While tracking, the centre follows the corrected point: 39.97 + 0.0013 and 116.45 +
		// 0.0062.
		near(centre(), 39.9713, 116.4562);

		// Cancelling tracking empties both the line and the trail overlay.
		click(R.id.iv_track);
		assertEquals(m.getString(R.string.canceltracking), lastToast());
		assertEquals(0, line.size());
		assertEquals(0, trail.size());

		click(R.id.iv_track);
		String before = text(R.id.showvhc_time);
		server.moveVehicle(301, 39.98, 116.46);
		// Two waits: first a refresh must land, then the emptied line must again reach two points.
		awaitRefresh(() -> !text(R.id.showvhc_time).equals(before));
		awaitRefresh(() -> line.size() == 2);
		waitFor(() -> trail.size() == 2);

		// a logout while tracking: the next login's monitor starts with tracking off
		click(R.id.iv_right);
		click(R.id.tv_logout);
		lifecycle(m).pause().stop().destroy();
		start();
		click(R.id.iv_track);
		assertEquals(m.getString(R.string.starttracking), lastToast());
	}

	@Test
	public void locateCentresAndOpensPopupAndPlayOpensTrack() throws Exception {
		start();
		click(R.id.iv_location);
		GeoPoint marker = popupPoint();
		// The centre is the marker minus the same offsets 0.0013 and 0.0062.
		near(centre(), marker.getLatitudeE6() / 1E6 - 0.0013, marker.getLongitudeE6() / 1E6 - 0.0062);
		assertTrue(popup().getText().toString().startsWith("京C30001"));

		click(R.id.iv_play);
		// Play starts TrackActivity, passing the vehicle's id 301 and its name as extras.
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(TrackActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(301, i.getIntExtra("vhcId", 0));
		assertEquals("京C30001", i.getStringExtra("vhcName"));
	}

	@Test
	public void myLocationAndPanelHideShow() throws Exception {
		start();
		click(R.id.imgMyLocation);
		assertEquals(m.getString(R.string.locating), lastToast());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.3);
		// A simulated GPS fix goes through the shadow LocationManager, and the map centres on it.
		shadowOf((LocationManager) m.getSystemService(LocationManager.class)).simulateLocation(here);
		idle();
		near(centre(), 39.9, 116.3);
		click(R.id.iv_location);
		// After locate moves the map away, the button recentres on the same fix without a new one
		// being simulated.
		click(R.id.imgMyLocation);
		near(centre(), 39.9, 116.3);

		View panel = m.findViewById(R.id.ll_showother);
		long t = SystemClock.uptimeMillis();
		// Each row is an action, a y and a time offset: x stays at 10 while y goes from 0 to 120
		// over 20 ms, a swipe that hides the panel and shows imgMessage.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10, 0 }, { MotionEvent.ACTION_MOVE, 60, 10 }, { MotionEvent.ACTION_UP, 120, 20 } })
			panel.dispatchTouchEvent(MotionEvent.obtain(t, t + e[2], e[0], 10, e[1], 0));
		assertFalse(shown(R.id.view_showVhc));
		assertTrue(shown(R.id.imgMessage));
		click(R.id.imgMessage);
		assertTrue(shown(R.id.view_showVhc));
		assertFalse(shown(R.id.imgMessage));
	}

	/**
	 * Draws the map into a 100 by 100 bitmap and checks that the first text drawn is the vehicle
	 * name.
	 */
	private boolean labelDrawn() {
		Canvas c = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		map.draw(c);
		return shadowOf(c).getTextHistoryCount() > 0 && shadowOf(c).getDrawnTextEvent(0).text.equals("京C30001");
	}

	private int colour(int id) {
		return ((ColorDrawable) m.findViewById(id).getBackground()).getColor();
	}

	/**
	 * Sends down and up pairs straight to the view rather than performClick, with every time set
	 * to 0.
	 */
	private void touch(int id, int times) {
		for (int i = 0; i < times; i++)
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				m.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	@Test
	public void menuSettingsAndBackKeyInOrder() throws Exception {
		start();
		click(R.id.iv_right);
		assertTrue(shown(R.id.operateMore));
		click(R.id.tv_setting);
		assertTrue(shown(R.id.settingMore));

		// Hiding names removes the label but keeps the single marker.
		assertTrue(labelDrawn());
		click(R.id.hiddenVhcname);
		assertEquals(1, overlay(MarkerItemOverlay.class).size());
		assertFalse(labelDrawn());
		click(R.id.showVhcname);
		assertTrue(labelDrawn());
		int blue = m.getColor(R.color.blue), gray = m.getColor(R.color.gray);
		// The chosen map type turns blue and the other gray.
		click(R.id.mapSatellite);
		assertEquals(blue, colour(R.id.mapSatellite));
		assertEquals(gray, colour(R.id.mapClassic));
		click(R.id.mapClassic);
		assertEquals(blue, colour(R.id.mapClassic));
		assertEquals(gray, colour(R.id.mapSatellite));
		// One press takes the interval from 15 to 16. Twenty more stop at 30, and twenty-five
		// presses down stop at 10.
		touch(R.id.btup, 1);
		assertEquals("16", text(R.id.etSetTime));
		touch(R.id.btup, 20);
		assertEquals("30", text(R.id.etSetTime));
		touch(R.id.btdown, 25);
		assertEquals("10", text(R.id.etSetTime));
		// back from playback, the map refreshes again, at the interval set
		click(R.id.iv_play);
		lifecycle(m).pause().stop();
		LocationManager gps = m.getSystemService(LocationManager.class);
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		String time = text(R.id.showvhc_time);
		server.moveVehicle(301, 39.97, 116.45);
		long t = System.currentTimeMillis();
		assertServerCalledOffMainThread(MonitorActivityForPersonal.class, () -> lifecycle(m).restart().resume());
		assertFalse(shadowOf(gps).getLocationUpdateListeners().isEmpty());
		awaitRefresh(() -> !text(R.id.showvhc_time).equals(time));
		assertTrue(System.currentTimeMillis() - t < 12500);

		// Back closes the innermost panel first, returning to operateMore. Once operateMore is
		// closed, the next back finishes the activity.
		back();
		assertFalse(shown(R.id.settingMore));
		assertTrue(shown(R.id.operateMore));
		click(R.id.tv_suggestion);
		assertTrue(shown(R.id.sugMore));
		back();
		assertFalse(shown(R.id.sugMore));
		assertTrue(shown(R.id.operateMore));
		back();
		assertFalse(shown(R.id.operateMore));
		assertFalse(m.isFinishing());
		back();
		assertTrue(m.isFinishing());
	}

	private void type(int id, String s) {
		((EditText) m.findViewById(id)).setText(s);
	}

	@Test
	public void feedbackIsCheckedAndStoredThenLogout() throws Exception {
		start();
		click(R.id.iv_right);
		click(R.id.tv_suggestion);
		// The new feedback lands at the old size's index. Validation checks title, then contact,
		// then content.
		int before = server.feedback().size();
		click(R.id.btnSubmit);
		assertEquals(m.getString(R.string.inputTitel), lastToast());
		type(R.id.etSugtitle, "地图");
		click(R.id.btnSubmit);
		assertEquals(m.getString(R.string.inputContact), lastToast());
		type(R.id.etSugtel, "13900000001");
		click(R.id.btnSubmit);
		assertEquals(m.getString(R.string.inputContent), lastToast());
		type(R.id.etSugcontent, "刷新太慢");
		click(R.id.btnSubmit);
		waitFor(() -> m.getString(R.string.submitSucc).equals(lastToast()));
		assertEquals("", text(R.id.etSugtitle));
		Map<String, String> q = server.feedback().get(before);
		assertEquals("地图", q.get("title"));
		// The contact is appended to the content after ",联系方式:", and the type is stored as "2".
		assertEquals("刷新太慢,联系方式:13900000001", q.get("content"));
		assertEquals("2", q.get("type"));

		// tv_back closes the suggestion panel; logout then starts LoginActivity and finishes this
		// one.
		click(R.id.tv_back);
		assertFalse(shown(R.id.sugMore));
		click(R.id.tv_logout);
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}
}

/*
 * Exercises the vehicle-monitor map overlays and their helper classes under Robolectric. Before
 * each test, loginAs(false) opens the monitor activity and its MapView is taken from the layout.
 * Each test then either finds an overlay the activity has already attached or builds a new one on
 * that MapView. Drawing is checked through the history of a bitmap-backed canvas, and taps through
 * Overlay.onTap or dispatched touch events. PlayBackTask and ToastThread run on their own threads,
 * and the test waits on the seek bar, the task index or the shown toast before asserting.
 */
package cn.lantaria.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.AppTestBase;
import cn.lantaria.adapter.VehicleAdapter;
import cn.lantaria.layout.TrackActivity;
import cn.lantaria.layout.VhcMonitorActivity;
import cn.lantaria.map.service.NBAPIService;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.thread.PlayBackTask;
import cn.lantaria.thread.TrackTask;
import cn.lantaria.ui.ToastThread;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

public class OverlayPartsTest extends AppTestBase {
	private VhcMonitorActivity m;
	private MapView mv;
	private Drawable icon;

	@Before
	public void openMonitor() {
		m = loginAs(false);
		mv = m.findViewById(R.id.mapView);
		icon = m.getResources().getDrawable(R.drawable.icon);
	}

	/**
	 * Matches on the exact class, so a subclass of type is passed over; null when nothing attached
	 * matches.
	 */
	private <T extends Overlay> T overlay(Class<T> type) {
		for (Overlay o : mv.getOverlays())
			if (o.getClass() == type)
				return type.cast(o);
		return null;
	}

	/**
	 * Reads the drawable resource id that Robolectric recorded when the marker was created, so two
	 * items compare equal when they use the same icon.
	 */
	private static int res(OverlayItem i) {
		return shadowOf(i.getMarker()).getCreatedFromResId();
	}

	@Test
	public void nbapiTitlesAndPositions() {
		MarkerItemOverlay vhc = overlay(MarkerItemOverlay.class);
		MarkerShowOverlay mk = overlay(MarkerShowOverlay.class);
		// The activity fills these overlays after it starts, so the test polls until 4 vehicle
		// items and 3 marks are present before reading any item.
		waitFor(() -> vhc.size() == 4 && mk.size() == 3);
		OverlayItem v = vhc.createItem(0), k = mk.createItem(0);
		assertEquals("京A10001&201&0", v.getTitle());
		// The deltas allow for rounding when float degrees become micro-degrees.
		assertEquals(39935300, v.getPoint().getLatitudeE6(), 5);
		assertEquals(116471200, v.getPoint().getLongitudeE6(), 10);
		assertTrue(v.getSnippet(), v.getSnippet().startsWith("京A10001\n") && v.getSnippet().endsWith("北京市朝阳区建国路"));
		assertEquals(R.drawable.green_90, res(v));
		assertEquals(R.drawable.gray_0, res(vhc.createItem(3)));
		// A mark's title packs eight &-separated fields, and its snippet is the first of them.
		assertEquals("国贸客户&31&1&21&东门卸货&39.909&116.46&true 国贸客户", k.getTitle() + " " + k.getSnippet());
		assertEquals(116460000, k.getPoint().getLongitudeE6(), 10);

		List<Vehicle> all = new ArrayList<>(UtilData.all_vehicles);
		NBAPIService.addMarkerNoName(all, vhc, 0, true);
		NBAPIService.addMarkerById(all, 203, vhc, 0, false);
		// The two calls grow the overlay by one item, not two: index 0 now holds an item with an
		// empty name for vehicle 201, and the new last item, index 4, is vehicle 203.
		assertEquals(5, vhc.size());
		assertEquals("&201&12 京B20003&203&0", vhc.createItem(0).getTitle() + " " + vhc.createItem(4).getTitle());
	}

	@Test
	public void unitAndPlayOverlaysDraw() {
		// The points are chosen in screen pixels and mapped back, so their pixel positions at the
		// current centre and zoom are known.
		GeoPoint a = mv.getProjection().fromPixels(100, 100), b = mv.getProjection().fromPixels(160, 130),
				c = mv.getProjection().fromPixels(90, 200);
		Point p = mv.getProjection().toPixels(a, null);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		new UnitOverlay(new OverlayItem(a, "AB", ""), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).draw(canvas, mv, false, 0);
		ShadowCanvas sc = shadowOf(canvas);
		ShadowCanvas.RoundRectPaintHistoryEvent box = sc.getDrawnRoundRect(0);
		// UnitOverlay places a 20-pixel-high rounded box whose left edge is 17 px right of the
		// point; the label goes at (x+20, y+15) and the bitmap 30 px below the point.
		assertEquals((p.x + 17) + "," + p.y + "," + (p.y + 20), (int) box.left + "," + (int) box.top + "," + (int) box.bottom);
		ShadowCanvas.TextHistoryEvent t = sc.getDrawnTextEvent(0);
		assertEquals("AB " + (p.x + 20) + " " + (p.y + 15), t.text + " " + (int) t.x + " " + (int) t.y);
		assertTrue(sc.getDescription(), sc.getDescription().contains("at (" + p.x + "," + (p.y + 30) + ")"));

		PlayOverLay play = new PlayOverLay(icon, m);
		// The PlayOverLay constructor has just added its popup as the MapView's last child, so it
		// is read back here before anything else adds a child.
		View pop = mv.getChildAt(mv.getChildCount() - 1);
		List<OverlayItem> items = new ArrayList<>();
		for (GeoPoint g : new GeoPoint[] { a, b, c })
			items.add(new OverlayItem(g, "v&1&0", "s"));
		play.addAllOverlay(items);
		canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		play.draw(canvas, mv, true);
		// The shadow pass draws no track line.
		assertEquals(0, shadowOf(canvas).getPathPaintHistoryCount());
		play.draw(canvas, mv, false);
		sc = shadowOf(canvas);
		assertEquals(Color.GREEN, sc.getDrawnPathPaint(0).getColor());
		List<ShadowPath.Point> want = new ArrayList<>();
		// Consecutive items are joined pairwise, so for a, b, c the path is MOVE_TO a, LINE_TO b,
		// MOVE_TO b, LINE_TO c; the MOVE_TO/LINE_TO choice alternates with the size of want.
		for (int i = 0; i < 2; i++)
			for (GeoPoint g : new GeoPoint[] { items.get(i).getPoint(), items.get(i + 1).getPoint() }) {
				Point q = mv.getProjection().toPixels(g, null);
				want.add(new ShadowPath.Point(q.x, q.y, want.size() % 2 == 0 ? ShadowPath.Point.Type.MOVE_TO : ShadowPath.Point.Type.LINE_TO));
			}
		assertEquals(want, shadowOf(sc.getDrawnPath(0)).getPoints());
		String d = sc.getDescription();
		// The path comes before the icons, and "icon at" occurs three times (four split parts),
		// once per item.
		assertTrue(d, d.indexOf("Path") < d.indexOf("icon at") && d.split("icon at").length == 4);

		// Adding the overlay lets MapView offer it taps; being added last, it is asked first.
		mv.getOverlays().add(play);
		Point q = mv.getProjection().toPixels(b, null);
		long now = SystemClock.uptimeMillis();
		mv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, q.x, q.y, 0));
		// DOWN and UP at the same spot never pass the drag slop, so MapView turns them into a tap
		// at b.
		mv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, q.x, q.y, 0));
		assertEquals(View.VISIBLE, pop.getVisibility());
		// The popup is anchored to the tapped item's own GeoPoint instance, not to a copy.
		assertSame(b, ((MapView.LayoutParams) pop.getLayoutParams()).point);
	}

	private static Vehicle vhc(int id, String name, float lat, float lng, String state, float speed, int dir) {
		Vehicle v = new Vehicle();
		v.setId(id);
		v.setName(name);
		v.setLat(lat);
		v.setLng(lng);
		v.setLat_xz(0.0013f);
		v.setLng_xz(0.0062f);
		v.setState(state);
		v.setSpeed(speed);
		v.setDirect(dir);
		// Id 201 gives "08:01" and 203 gives "08:03"; only the last digit of the id is used.
		v.setRecvtime("08:0" + id % 10);
		return v;
	}

	@Test
	public void playBackTaskPlaysOntoOverlayAndSeekBar() throws Exception {
		PlayBackOverlay po = new PlayBackOverlay(icon, m);
		SeekBar bar = new SeekBar(m);
		bar.setMax(3);
		List<Vehicle> l = new ArrayList<>(List.of(vhc(201, "京A10001", 39.93f, 116.43f, "行驶", 40, 90),
				vhc(202, "京A10002", 39.94f, 116.44f, "行驶", 30, 45), vhc(203, "京A10003", 31.23f, 121.47f, "停车", 0, 180)));
		PlayBackTask task = new PlayBackTask(m, mv, l, po, bar);
		task.setAllTrack(true);
		new Thread(task).start();
		// Progress 3 with index 3 means all three points were played.
		waitFor(() -> bar.getProgress() == 3 && task.getIndex() == 3);
		idle();
		// With the default removal of overlays between points, only the last point's item is left.
		assertEquals(1, po.size());
		OverlayItem it = po.createItem(0);
		assertEquals("京A10003&201&0", it.getTitle());
		// Latitude 31.23 plus the lat_xz offset 0.0013 gives 31.2313, that is 31231300
		// micro-degrees.
		assertEquals(31231300, it.getPoint().getLatitudeE6(), 5);
		assertEquals(R.drawable.red_180, res(it));
		assertTrue(it.getSnippet(), it.getSnippet().contains("08:03") && it.getSnippet().contains("正南"));
		Point centre = mv.getProjection().toPixels(it.getPoint(), null);
		// The task centres the map on the point it plays, so that point projects to the middle of
		// the view.
		assertEquals(mv.getWidth() / 2 + "," + mv.getHeight() / 2, centre.x + "," + centre.y);

		task.setDoRemoveOverlay(false);
		task.setChangeProgress(true);
		bar.setProgress(1);
		Thread th = new Thread(task);
		task.setIndex(0);
		th.start();
		th.join(10000);
		// With removal off and changeProgress on, play starts from bar progress 1 instead of index
		// 0, so points 1 and 2 are added to the one item already there, giving 3.
		assertEquals("京A10002&201&0 3", po.createItem(1).getTitle() + " " + po.size());

		// a missing point is passed over, in playback and in tracking alike
		List<Vehicle> gap = new ArrayList<>(l);
		// The null at index 1 must be skipped. Each thread is a daemon, so one that hangs cannot
		// keep the test JVM alive after the 10-second join.
		gap.add(1, null);
		PlayBackTask skip = new PlayBackTask(m, mv, gap, po, bar);
		skip.setAllTrack(true);
		for (Runnable r : new Runnable[] { skip, new TrackTask(m, mv, gap, po) }) {
			Thread t = new Thread(r);
			t.setDaemon(true);
			t.start();
			t.join(10000);
			assertFalse(t.isAlive());
		}
		// a bar dragged to its end leaves nothing to play
		bar.setMax(4);
		bar.setProgress(4);
		skip.setChangeProgress(true);
		skip.setIndex(0);
		skip.run();
		// The index jumps straight to the bar's position 4, the list length, so run returns
		// without playing anything.
		assertEquals(4, skip.getIndex());
	}

	@Test
	public void overlaysTakeTapsOnPlainTitlesAndWithoutCallbacks() {
		GeoPoint a = mv.getProjection().fromPixels(100, 100), b = mv.getProjection().fromPixels(200, 300);
		MarkerItemOverlay vhc = new MarkerItemOverlay(icon, m);
		// The popup is taken right after construction, while it is still the last child.
		View vhcPop = mv.getChildAt(mv.getChildCount() - 1);
		vhc.addOverlay(new OverlayItem(a, "京A10001&201&0", "甲"));
		vhc.addOverlay(new OverlayItem(b, "临时点", "乙"));
		assertTrue(vhc.onTap(a, mv));
		// A title without &-fields is still tappable, and the popup shows the tapped item's
		// snippet.
		assertTrue(vhc.onTap(b, mv));
		assertEquals("乙", ((TextView) vhcPop.findViewById(R.id.marker_message)).getText().toString());

		MarkerShowOverlay marks = new MarkerShowOverlay(icon, m);
		View markPop = mv.getChildAt(mv.getChildCount() - 1);
		marks.addOverlay(new OverlayItem(a, "国贸客户&31&1&21&东门卸货&39.909&116.46&true", "国贸客户"));
		marks.addOverlay(new OverlayItem(b, "仓库", "仓库"));
		marks.onTap(a, mv);
		markPop.findViewById(R.id.marker_update).performClick();
		marks.onTap(b, mv);
		assertEquals("仓库\n", ((TextView) markPop.findViewById(R.id.marker_message)).getText().toString());
		// Tapping a plain mark after a full one shows only its name and hides the update button
		// that the full mark showed.
		assertEquals(View.GONE, markPop.findViewById(R.id.marker_update).getVisibility());

		// the last track item removed leaves nothing to tap
		PlayOverLay play = new PlayOverLay(icon, m);
		OverlayItem only = new OverlayItem(a, "v&1&0", "s");
		play.addAllOverlay(List.of(only));
		play.removeOverlay(only);
		// With the only item removed, nothing is hit, so the tap is left to other overlays.
		assertFalse(play.onTap(a, mv));
	}

	@Test
	public void vehicleAdapterRowsAndButtons() {
		// Each text key holds its key plus the row index, the vehicle ids are 201 to 203, and
		// positions are 1 to 3 out of 3.
		List<Map> rows = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			Map<String, Object> r = new HashMap<>();
			for (String k : new String[] { "name", "time", "state", "info", "speed", "temp", "distance", "totalDistance", "oil" })
				r.put(k, k + i);
			r.put("vhcid", 201 + i);
			r.put("posionNum", i + 1);
			r.put("vhcAmount", 3);
			rows.add(r);
		}
		List<String> clicks = new ArrayList<>();
		ListView list = new ListView(m);
		VehicleAdapter ad = new VehicleAdapter(m, rows, 1, (item, widget, pos, which) -> clicks.add(pos + ":" + which
				+ (widget == list)));
		// The index 1 passed in limits the adapter to that single row, which is why the texts end
		// in 1 and the position shows 2/3.
		assertEquals(1, ad.getCount());
		View row = ad.getView(0, null, list);
		String shown = "";
		for (int id : new int[] { R.id.showvhc_name, R.id.showvhc_time, R.id.showvhc_state, R.id.showvhc_position,
				R.id.showvhc_speed, R.id.showvhc_temp, R.id.showvhc_dis, R.id.showvhc_totaldis, R.id.showvhc_oil, R.id.showvhc_num })
			shown += ((TextView) row.findViewById(id)).getText() + " ";
		assertEquals("name1 time1 state1 info1 speed1 temp1 distance1 totalDistance1 oil1 2/3 ", shown);
		for (int id : new int[] { R.id.iv_location, R.id.iv_track, R.id.ll_showother })
			row.findViewById(id).performClick();
		// Each click reaches the callback with position 0, the clicked view's id and the list as
		// its parent.
		assertEquals(List.of("0:" + R.id.iv_location + "true", "0:" + R.id.iv_track + "true", "0:" + R.id.ll_showother + "true"), clicks);
		row.findViewById(R.id.iv_play).performClick();
		Intent i = shadowOf(m).getNextStartedActivity();
		// The play button does not use the callback; it starts TrackActivity with row 1's vehicle
		// id 202 and its name.
		assertEquals(TrackActivity.class.getName() + " 202 name1", i.getComponent().getClassName() + " "
				+ i.getIntExtra("vhcId", 0) + " " + i.getStringExtra("vhcName"));
		// a row bound again to another vehicle plays that vehicle
		VehicleAdapter all = new VehicleAdapter(m, rows, (item, widget, pos, which) -> {
		});
		// Row 0's view is reused for position 2, so the play button must rebind to vehicle 203
		// rather than keep 201.
		all.getView(2, all.getView(0, null, list), list).findViewById(R.id.iv_play).performClick();
		assertEquals(203, shadowOf(m).getNextStartedActivity().getIntExtra("vhcId", 0));
	}

	@Test
	public void toastThreadShowsItsToastAndEnds() throws Exception {
		ToastThread t = new ToastThread(R.string.noPlaybackData, m);
		t.start();
		waitFor(() -> m.getString(R.string.noPlaybackData).equals(lastToast()));
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// Advancing the main looper by 4 seconds lets the long toast expire, after which the
		// thread is expected to end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		t.join(5000);
		assertFalse(t.isAlive());
	}
}

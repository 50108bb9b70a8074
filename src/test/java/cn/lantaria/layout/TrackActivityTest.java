/*
 * Drives the playback screen the way a user reaches it: it logs in to the vehicle monitor, taps
 * play on the vehicle panel, and opens the activity that tap started. It then picks times,
 * queries, and taps marks and charts. Every helper reads the activity in a, so each test must call
 * openTrack first. Queries and playback run on timer threads, so tests record the live "Timer-"
 * threads before starting work and wait until no new ones remain. Assertions then read the two
 * marker overlays, the seek bar, the map centre and the popup text.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.lantaria.AppTestBase;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;

import java.util.Calendar;
import java.util.Set;
import java.util.stream.Collectors;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TrackActivityTest extends AppTestBase {
	/**
	 * XZ_LAT and XZ_LNG are added to every expected position before it is projected, so taps land
	 * where a mark is drawn rather than on its raw coordinate; the monitor test's at() adds the
	 * same two numbers.
	 */
	private static final double XZ_LAT = 0.0013, XZ_LNG = 0.0062;
	private TrackActivity a;

	/**
	 * Sets a as a side effect, and the click, text, map and bar helpers all depend on it; the
	 * login comes from AppTestBase's loginAs with false.
	 */
	private TrackActivity openTrack() {
		VhcMonitorActivity monitor = loginAs(false);
		monitor.findViewById(R.id.view_showVhc).findViewById(R.id.iv_play).performClick();
		return a = open(TrackActivity.class, shadowOf(monitor).getNextStartedActivity());
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private NumberPicker wheel(int id) {
		return (NumberPicker) a.findViewById(R.id.timePicker1).findViewById(id);
	}

	/**
	 * Tapping the field opens the picker and tapping commit closes it and writes the time. Tests
	 * pass the field itself as commit, and opensTodayAndPickerSetsTheTimes shows that a second tap
	 * on the field hides the picker and fills in the chosen hour and minute.
	 */
	private void pick(int field, int h, int m, int commit) {
		click(field);
		wheel(R.id.hour).setValue(h);
		wheel(R.id.min).setValue(m);
		click(commit);
	}

	private MapView map() {
		return (MapView) a.findViewById(R.id.mapView);
	}

	/**
	 * Index 0 and index 1 are the first two map overlays, cast to ItemizedOverlay; if another
	 * overlay type took one of those slots the cast would throw.
	 */
	private int marks(int overlay) {
		return ((ItemizedOverlay<?>) map().getOverlays().get(overlay)).size();
	}

	private SeekBar bar() {
		return (SeekBar) a.findViewById(R.id.skBar);
	}

	/**
	 * The popup is taken to be the map's second child; tapMark reads it as a TextView.
	 */
	private View popup() {
		return map().getChildAt(1);
	}

	/**
	 * java.util.Timer names its threads with the "Timer-" prefix, so this set lists the timer
	 * threads alive at the moment of the call.
	 */
	private static Set<Thread> timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
				.collect(Collectors.toSet());
	}

	private void play() {
		Set<Thread> before = timers();
		click(R.id.iv_track_play);
		// The wait ends once every timer thread still alive was already alive before the click,
		// meaning the timer started by play has ended.
		waitFor(() -> before.containsAll(timers()));
	}

	private String tapMark(double lat, double lng) {
		MapView map = map();
		// Microdegree conversion truncates. For example, 39.9280 plus 0.0013 gives about 39.9293
		// and then 39929300, give or take one because of double rounding; one microdegree is far
		// below a pixel at map zoom.
		Point p = map.getProjection().toPixels(new GeoPoint((int) ((lat + XZ_LAT) * 1E6), (int) ((lng + XZ_LNG) * 1E6)), null);
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		idle();
		// When the popup is hidden this returns "" instead of failing on the cast, so contains()
		// checks simply come out false.
		return popup().getVisibility() == View.VISIBLE ? ((TextView) popup()).getText().toString() : "";
	}

	/**
	 * The listener is called around setProgress by hand to copy a user's drag, because setProgress
	 * alone does not report start or stop tracking. The map centre must then be within 5
	 * microdegrees of the point.
	 */
	private void drag(int progress, double lat, double lng) {
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar()).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar());
		bar().setProgress(progress);
		l.onStopTrackingTouch(bar());
		idle();
		GeoPoint c = map().getProjection().fromPixels(map().getWidth() / 2, map().getHeight() / 2);
		assertEquals(lat * 1E6, c.getLatitudeE6(), 5);
		assertEquals(lng * 1E6, c.getLongitudeE6(), 5);
	}

	private double[] touchChart(GraphicalView chart, double x, double y) {
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) x, (float) y, 0));
		idle();
		// toRealPoint(0) turns the last touched pixel into data units on scale 0, which lets the
		// test work out the chart's pixel-to-value mapping.
		return chart.toRealPoint(0);
	}

	@Test
	public void opensTodayAndPickerSetsTheTimes() {
		openTrack();
		Calendar c = Calendar.getInstance();
		// The first text has no zero padding on month or day, while times set through the picker
		// use the padded format built below.
		String day = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
		assertEquals(day + " 00:00", text(R.id.track_starttime));
		assertEquals(day + " 23:59", text(R.id.track_endtime));
		View picker = a.findViewById(R.id.timePicker1);
		click(R.id.track_endtime);
		assertEquals(View.VISIBLE, picker.getVisibility());
		assertEquals(c.get(Calendar.YEAR), wheel(R.id.year).getValue());
		assertEquals(c.get(Calendar.MONTH) + 1, wheel(R.id.month).getValue());
		assertEquals(c.get(Calendar.DAY_OF_MONTH), wheel(R.id.day).getValue());
		assertEquals(23, wheel(R.id.hour).getValue());
		assertEquals(59, wheel(R.id.min).getValue());
		wheel(R.id.hour).setValue(9);
		wheel(R.id.min).setValue(5);
		// Tapping the area outside the picker also commits the wheel values and brings the lower
		// page back.
		click(R.id.ll_track_showother);
		assertEquals(View.GONE, picker.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_show_twopage).getVisibility());
		String padded = String.format("%04d-%02d-%02d ", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(padded + "09:05", text(R.id.track_endtime));
		pick(R.id.track_starttime, 7, 45, R.id.track_starttime);
		assertEquals(View.GONE, picker.getVisibility());
		assertEquals(padded + "07:45", text(R.id.track_starttime));
	}

	@Test
	public void pointModeQueriesDrawsChartsAndFinishQueriesAgain() throws Exception {
		openTrack();
		pick(R.id.track_starttime, 8, 0, R.id.track_starttime);
		pick(R.id.track_endtime, 8, 20, R.id.track_endtime);
		click(R.id.rb_point_track);
		// Recorded before the click so that the wait below can tell when the query timer has
		// finished.
		Set<Thread> before = timers();
		// the query runs on its own thread, so the screen stays free while the server answers
		assertServerCalledOffMainThread(TrackActivity.class, () -> a.findViewById(R.id.iv_track_play).performClick());
		waitFor(() -> before.containsAll(timers()));
		assertNull(a.findViewById(R.id.track_starttime));
		// The 08:00–08:20 window yields three point marks in overlay 0 and one in overlay 1. The
		// bar ends at 2, the index of the last of three points, and its maximum is also 2.
		assertEquals(3, marks(0));
		assertEquals(1, marks(1));
		assertEquals(2, bar().getProgress());
		assertEquals(2, bar().getMax());
		assertTrue(tapMark(39.9280, 116.4500).contains(" 08:20:00"));

		GraphicalView chart = (GraphicalView) ((ViewGroup) a.findViewById(R.id.layoutChartView)).getChildAt(0);
		int toasts = ShadowToast.shownToastCount();
		// Two taps at known pixels, (0,0) and (100,100), give the linear pixel-to-data mapping,
		// and neither tap raises a toast.
		double[] r0 = touchChart(chart, 0, 0), r1 = touchChart(chart, 100, 100);
		assertEquals(toasts, ShadowToast.shownToastCount());
		// Solves that mapping for the pixel of data point (0, 38.4). For x this is px = (0 − r0x)
		// / (r1x − r0x) × 100, and y is found the same way. The value toasted is y, to two
		// decimals.
		touchChart(chart, -r0[0] / (r1[0] - r0[0]) * 100, (38.4 - r0[1]) / (r1[1] - r0[1]) * 100);
		assertEquals("38.40", lastToast());

		// Finishing brings back the query form and empties both overlays.
		click(R.id.iv_track_finish);
		assertNotNull(a.findViewById(R.id.track_starttime));
		assertEquals(0, marks(0));
		assertEquals(0, marks(1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_track_play).getVisibility());
		popup().performClick();
		click(R.id.rb_all_track);
		pick(R.id.track_endtime, 8, 40, R.id.track_endtime);
		click(R.id.iv_track_play);
		// The all-track query up to 08:40 yields five points, so the bar ends on index 4.
		waitFor(() -> marks(0) == 5);
		assertEquals(5, marks(1));
		assertEquals(4, bar().getProgress());
		GraphicalView second = (GraphicalView) ((ViewGroup) a.findViewById(R.id.layoutChartView)).getChildAt(0);
		// GraphicalView keeps its dataset private, so reflection is used to count the chart's
		// series.
		java.lang.reflect.Field data = GraphicalView.class.getDeclaredField("dataset");
		data.setAccessible(true);
		assertEquals(2, ((XYMultipleSeriesDataset) data.get(second)).series.size());
		// the chart panel keeps to the bottom: the upper half of the map, with the route, stays in view
		View panel = (View) a.findViewById(R.id.layout_show_twopage).getParent();
		assertTrue(panel.getTop() > map().getHeight() / 2);
		// Dragging to index 2 centres the map on the 08:20 point from the first query and shows
		// its popup.
		drag(2, 39.9280, 116.4500);
		assertEquals(View.VISIBLE, popup().getVisibility());
	}

	@Test
	public void lineModeStopsResumesFromTheBarAndBackCloses() {
		openTrack();
		pick(R.id.track_starttime, 8, 0, R.id.track_starttime);
		pick(R.id.track_endtime, 8, 40, R.id.track_endtime);
		click(R.id.rb_line_track);
		Set<Thread> before = timers();
		click(R.id.iv_track_play);
		// Stopping after at least one step leaves the line part-drawn; the check below asserts
		// that fewer than four marks are drawn.
		waitFor(() -> bar().getProgress() >= 1);
		click(R.id.iv_track_stop);
		waitFor(() -> before.containsAll(timers()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_track_play).getVisibility());
		int drawn = marks(1);
		// After a stop, the number of drawn line marks equals the bar position.
		assertEquals(drawn, bar().getProgress());
		assertTrue(drawn < 4);
		drag(4, 39.9340, 116.4650);
		assertEquals(View.VISIBLE, popup().getVisibility());
		click(R.id.iv_track_stop);
		// After dragging to 4 and stopping, play resumes from the bar, so exactly one more mark is
		// drawn and the bar stays at 4.
		play();
		assertEquals(drawn + 1, marks(1));
		assertEquals(4, bar().getProgress());
		assertTrue(tapMark(39.9340, 116.4650).contains(" 08:40:00"));
		// Only the back key closes the screen; volume up is ignored.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyWindowShowsItsMessageAndLeftButtonCloses() {
		openTrack();
		// An end time of 01:00 today leaves a window with no data. The result is a toast, with no
		// marks and no chart view added.
		pick(R.id.track_endtime, 1, 0, R.id.track_endtime);
		click(R.id.iv_track_play);
		waitFor(() -> ShadowToast.showedToast(a.getString(R.string.noPlaybackDataInTime)));
		assertEquals(0, marks(0));
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.layoutChartView)).getChildCount());
		click(R.id.iv_track_left);
		assertTrue(a.isFinishing());
	}
}

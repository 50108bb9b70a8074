/*
 * Logs in as the business account, brings the map to the vehicle on the panel, then records the
 * panel texts, the map's size and centre, and each vehicle's on-screen point. Native graphics and
 * a fixed 360x640dp xhdpi screen mean the pixel positions and the picture come from real drawing
 * at a known size. Each vehicle's point is found by adding its correction offsets to the raw
 * position and projecting the result through the map.
 */
package cn.lantaria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lantaria.layout.VhcMonitorActivity;
import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: logs in as demo, prints what the monitor shows, saves a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestBase {
	@Test
	public void start() throws Exception {
		VhcMonitorActivity monitor = loginAs(false);
		MapView map = monitor.findViewById(R.id.mapView);
		// Vehicles are in place once some marker overlay holds at least one marker.
		waitFor(() -> map.getOverlays().stream().anyMatch(o -> o instanceof MarkerItemOverlay && ((MarkerItemOverlay) o).size() > 0));
		// the fleet lies east of the map's start centre: locate the panel's vehicle
		monitor.findViewById(R.id.view_showVhc).findViewById(R.id.iv_location).performClick();
		idle();
		// Any visible child of the map is clicked to close the pop-up that locate opened; hidden
		// children are left alone.
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).isShown()) map.getChildAt(i).performClick(); // closes the pop-up
		}
		idle();
		StringBuilder out = new StringBuilder("Panel:");
		texts(monitor.findViewById(R.id.view_showVhc), out);
		// The centre is the geo point under the middle pixel; E6 integers are divided by 1E6 to
		// give degrees.
		GeoPoint c = map.getProjection().fromPixels(map.getWidth() / 2, map.getHeight() / 2);
		out.append(String.format("%nMap %dx%d, centre %.5f,%.5f, vehicles:", map.getWidth(), map.getHeight(),
				c.getLatitudeE6() / 1E6, c.getLongitudeE6() / 1E6));
		for (Vehicle v : UtilData.vehicle__map.values()) {
			// The offsets are added before projecting, e.g. a lat of 39.934 with lat_xz 0.0013
			// gives 39.9353, or 39935300 after the cast truncates.
			Point p = map.getProjection().toPixels(new GeoPoint((int) ((v.getLat() + v.getLat_xz()) * 1E6),
					(int) ((v.getLng() + v.getLng_xz()) * 1E6)), null);
			out.append(String.format("%n  %s [%s] at %d,%d", v.getName(), v.getState(), p.x, p.y));
		}
		Files.write(Paths.get("target/start-example.txt"), (out + "\n").getBytes(StandardCharsets.UTF_8));
		View decor = monitor.getWindow().getDecorView();
		// The decor view is drawn into an ARGB_8888 bitmap of its own size; for PNG the quality of
		// 100 has no effect because the format is lossless.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream("target/start-example.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	/**
	 * Skips any view that is not VISIBLE together with its whole subtree, and appends each
	 * non-empty TextView text after a space.
	 */
	private static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" ").append(((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
	}
}

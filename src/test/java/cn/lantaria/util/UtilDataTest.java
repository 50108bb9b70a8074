package cn.lantaria.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import cn.lantaria.AppTestBase;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.timepicker.JudgeDate;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilDataTest extends AppTestBase {
	@Test
	public void iconRules() {
		// With no state, speed 1 gives 0 and 0.5 gives 1. getIconState gives 6 for a timed-out
		// parked vehicle even at speed 9, whereas getIconStates below gives 0 for that state at
		// speed 0.5.
		assertEquals("0 1 5 6 3 1", UtilData.getIconState(null, 1) + " " + UtilData.getIconState(null, 0.5f) + " "
				+ UtilData.getIconState("掉线", 9) + " " + UtilData.getIconState("停车超时", 9) + " "
				+ UtilData.getIconState("超速报警", 0) + " " + UtilData.getIconState("报警", 0));
		String[] st = { "不在线", "超速报警", "报警", "停车超时", "停车超时", "" };
		float[] veo = { 9, 0, 9, 0.5f, 0.4f, 0 };
		int[] want = { 5, 3, 2, 0, 6, 1 };
		for (int i = 0; i < st.length; i++) {
			assertEquals(want[i], UtilData.getIconStates(st[i], veo[i]));
			assertEquals(want[i], UtilData.getState(st[i], veo[i]));
		}
		StringBuilder icons = new StringBuilder();
		// Directions are floored to a multiple of 45: s=0 gives 100, so green_90, and s=7 gives
		// 415 mod 360 = 55, so red_45. s=6 gives stopalarm with no direction, and false as the
		// last argument gives gray_0.
		for (int s = 0; s <= 7; s++)
			icons.append(UtilData.getVhcIcon(s, (100 + 45 * s) % 360, true)).append(' ');
		assertEquals("green_90 red_135 yellow_180 pink_225 blue_270 gray_315 stopalarm red_45 red_90 gray_0",
				icons + UtilData.getVhcIcon(203, 90, true) + " " + UtilData.getVhcIcon(0, 0, false));
		Vehicle v = new Vehicle();
		v.setState("超速报警");
		v.setDirect(50);
		v.setOnline(true);
		assertEquals("gray_0", UtilData.getDrawableName(v));
		v.setSpeed(95f);
		// The same online vehicle shows gray_0 at speed 0 and, once moving, pink with its
		// direction of 50 floored to 45.
		assertEquals("pink_45", UtilData.getDrawableName(v));
	}

	@Test
	public void directionAndStateTexts() {
		Context c = RuntimeEnvironment.getApplication();
		StringBuilder s = new StringBuilder();
		for (int d = 0; d <= 360; d += 45) {
			assertEquals(UtilData.discriptionToString(d), UtilData.getDiscriptionString(c, d, 1));
			s.append(UtilData.discriptionToString(d)).append(UtilData.discriptionToString(d + 10)).append(',');
		}
		// Only exact multiples of 90 give the plain 正 names; any other angle inside a quadrant
		// gives that quadrant's name, as 10 gives 东北. At 360 and 370 the text is empty.
		assertEquals("正北东北,东北东北,正东东南,东南东南,正南西南,西南西南,正西西北,西北西北,,", s.toString());
		// A speed of 0 gives 停止 whatever the direction.
		assertEquals("停止", UtilData.getDiscriptionString(c, 90, 0));

		// Extra words after a known state are dropped, and 车门关, which has no English form, comes
		// back unchanged.
		assertEquals("ACC ON|Offline|Stopping|Over Speed Warning|车门关", String.join("|", AttrToEnglish.stateToEn("行驶 ACC点火"),
				AttrToEnglish.stateToEn("不在线"), AttrToEnglish.stateToEn("停车"),
				AttrToEnglish.stateToEn("超速报警"), AttrToEnglish.stateToEn("车门关")));
		// a longer state is translated whole, not as the shorter one it contains
		assertEquals("Offline ，Over Time Parking|Over Time Parking Warning|Stop Turning|Motor Stop|Driving Stop Turning"
				+ "|Over Speed Warning (Soft)|Arming, SOS", String.join("|", AttrToEnglish.stateToEn("不在线 停车超时"),
				AttrToEnglish.stateToEn("停车超时报警"), AttrToEnglish.stateToEn("停车停转"), AttrToEnglish.stateToEn("发动机停转"),
				AttrToEnglish.stateToEn("行驶停转"), AttrToEnglish.stateToEn("超速报警(软)"), AttrToEnglish.stateToEn("原地设防报警")));
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.TAIWAN);
		assertEquals("zh-TW", AttrToEnglish.getLocaleLanguage());
		// The default locale is restored so that later tests are not affected.
		Locale.setDefault(old);
	}

	@Test
	public void versionCheck() throws Exception {
		File secret = File.createTempFile("secret", ".txt"), ok = File.createTempFile("ver", ".xml"),
				bad = File.createTempFile("bad", ".xml");
		Files.writeString(secret.toPath(), "SECRET");
		String app = "<app><appID>7</appID><newVerison>2&s;</newVerison><newVerisonName>新版</newVerisonName>";
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE v [<!ENTITY s SYSTEM \"" + secret.toURI() + "\">]><v>";
		Files.writeString(ok.toPath(), head + app + "<newVerisonURL> http://x/a.apk </newVerisonURL></app></v>");
		Files.writeString(bad.toPath(), head + app + "</app></v>");
		// The four fields come back joined by ##, with the spaces around the URL trimmed. The
		// version reads 2, so the entity reference contributes nothing to it.
		assertEquals("7##2##新版##http://x/a.apk", UtilData.parseXML(ok.toURI().toURL()));
		// Without newVerisonURL the whole parse yields null.
		assertNull(UtilData.parseXML(bad.toURI().toURL()));
	}

	@Test
	public void imagesAndConnection() throws Exception {
		String img = "http://127.0.0.1:89/gpsonline/img/";
		Bitmap b = UtilData.getBitmapFromUrl(img + "car201.png");
		assertEquals("8x8", b.getWidth() + "x" + b.getHeight());
		assertEquals(8, UtilData.loadImage(img + "driver201.png").getIntrinsicWidth());
		assertNull(UtilData.loadImage(""));
		// An empty or missing image yields null from each of these loaders rather than an
		// exception.
		assertNull(UtilData.getBitmapFromUrl(img + "none.png"));
		assertNull(UtilData.getInputStream(img + "none.png"));
		byte[] png = UtilData.getInputStream(img + "car202.png").readAllBytes();
		String at = UtilData.upLoadImage("http://127.0.0.1:89/gpsonline/upload", png, new String[] { "parts-up.png" });
		// The upload returns the image folder's URL under the given name, and reading that URL
		// gives back the same bytes.
		assertEquals(img + "parts-up.png", at);
		assertArrayEquals(png, UtilData.getInputStream(at).readAllBytes());

		Context c = RuntimeEnvironment.getApplication();
		assertTrue(UtilData.getConnection(c));
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network the check fails.
		assertFalse(UtilData.getConnection(c));
	}

	@Test
	public void md5DistanceAndDate() throws Exception {
		assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.md5String("a"));
		assertEquals("aed1dfbc31703955e64806b799b67645", MD5.md5String("中"));
		// One degree of latitude gives 111.3195, which is 6378.137 km times π/180, so the result
		// is in kilometres.
		assertEquals(111.3195, LngLatToDistance.GetDistance(39.9, 116.4, 40.9, 116.4), 1e-3);
		assertEquals(0, LngLatToDistance.GetDistance(39.9, 116.4, 39.9, 116.4), 0);
		assertTrue(JudgeDate.isDate("2024-05-01 08:30", "yyyy-MM-dd hh:ss"));
		assertFalse(JudgeDate.isDate("2024-05-01", "yyyy-MM-dd hh:ss"));
		assertFalse(JudgeDate.isDate("开始时间", "yyyy-MM-dd hh:ss"));
		// The hour 15 survives a round trip, so df formats hours on a 24-hour clock.
		assertEquals("2024-05-01 15:00:00", UtilData.df.format(UtilData.df.parse("2024-05-01 15:00:00")));
	}
}

package cn.lantaria;

import static org.junit.Assert.*;

import cn.lantaria.layout.MonitorActivityForPersonal;
import cn.lantaria.layout.VhcMonitorActivity;
import cn.lantaria.util.HttpUtil;
import cn.lantaria.util.LngLatToDistance;
import cn.lantaria.util.MD5;
import cn.lantaria.util.UtilData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ServerProtocolTest extends AppTestBase {
	private static final String KEY = MD5.md5String("LANTARIA_NBAPI1001"), FAIL = "{\"success\":false}";

	private static String login(String name, String pass) {
		UtilData.loginName = name;
		UtilData.loginPass = pass;
		return UtilData.login();
	}

	@Test
	public void loginChecksNameAndPassword() throws Exception {
		assertEquals(1001, new JSONObject(login("demo", "123456")).getInt("id"));
		JSONObject car = new JSONObject(login("car", "654321"));
		assertEquals("301 京C30001", car.getInt("vid") + " " + car.getString("vname"));
		assertEquals(FAIL, login("demo", "654321"));
		assertEquals(FAIL, login("nobody", "123456"));
	}

	private static TreeSet<Integer> ids(String json) throws Exception {
		TreeSet<Integer> s = new TreeSet<>();
		JSONArray a = new JSONObject(json).getJSONArray("data");
		for (int i = 0; i < a.length(); i++)
			s.add(a.getJSONObject(i).getInt("id"));
		return s;
	}

	@Test
	public void rangeFilterAndKeyCheck() throws Exception {
		VhcMonitorActivity m = loginAs(false);
		String base = "http://127.0.0.1:89/gpsonline/NBAPI?version=1&method=loadVehiclesByRangeInUser&uid=1001&key=";
		JSONArray all = new JSONObject(m.posturl(base + KEY + "&lng=0&lat=0&radius=1000000000")).getJSONArray("data");
		assertEquals(4, all.length());
		JSONObject c = all.getJSONObject(0);
		double lat = c.getDouble("lat") + c.getDouble("lat_xz"), lng = c.getDouble("lng") + c.getDouble("lng_xz");
		for (int r : new int[] { 1000, 2000 }) {
			TreeSet<Integer> want = new TreeSet<>();
			for (int i = 0; i < all.length(); i++) {
				JSONObject v = all.getJSONObject(i);
				if (LngLatToDistance.GetDistance(lat, lng, v.getDouble("lat") + v.getDouble("lat_xz"),
						v.getDouble("lng") + v.getDouble("lng_xz")) * 1000 <= r)
					want.add(v.getInt("id"));
			}
			assertEquals(want, ids(m.posturl(base + KEY + "&lng=" + lng + "&lat=" + lat + "&radius=" + r)));
		}
		assertEquals("[201, 204]", ids(m.posturl(base + KEY + "&lng=" + lng + "&lat=" + lat + "&radius=1&vid=204")).toString());
		assertEquals(FAIL + "\n", m.posturl(base + MD5.md5String("LANTARIA_NBAPI1002") + "&lng=0&lat=0&radius=1000000000"));
		assertEquals(FAIL + "\n", m.posturl(base.replace("1001", "9999") + MD5.md5String("LANTARIA_NBAPI9999")));
		String one = "NBAPI?version=1&method=loadVehiclesInVehicle&vid=301&key=";
		assertEquals("[301]", ids(UtilData.access(one + MD5.md5String("API_KEY_SALT301"), null)).toString());
		assertEquals(FAIL, UtilData.access(one + MD5.md5String("LANTARIA_NBAPI301"), null));
	}

	private static String nbapi(String... kv) {
		List<NameValuePair> l = new ArrayList<>();
		l.add(new BasicNameValuePair("version", "1"));
		l.add(new BasicNameValuePair("uid", "1001"));
		l.add(new BasicNameValuePair("key", KEY));
		for (int i = 0; i < kv.length; i += 2)
			l.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return UtilData.search(l, "127.0.0.1");
	}

	@Test
	public void marksAddUpdateDelete() throws Exception {
		JSONObject d = new JSONObject(nbapi("method", "saveOrUpdateMarker", "name", "新点", "lng", "116.5", "lat", "39.8",
				"remark", "备注", "gid", "21")).getJSONObject("data");
		String mid = d.getString("id");
		assertEquals("新点 21 备注 39.8 116.5", d.getString("name") + " " + d.getInt("gid") + " " + d.getString("remark") + " "
				+ d.getDouble("lat") + " " + d.getDouble("lng"));
		nbapi("method", "saveOrUpdateMarker", "mid", mid, "name", "改名", "lng", "116.6", "lat", "39.7", "remark", "", "gid", "22");
		String tree = nbapi("method", "loadMarkerTreeInUser");
		assertTrue(tree, tree.matches(".*\"id\":22,\"name\":\"仓库\",\"markers\":\\[.*\\{\"id\":" + mid + ",\"gid\":22,\"name\":\"改名\".*"));
		assertFalse(tree.contains("新点"));
		assertEquals(FAIL, nbapi("method", "saveOrUpdateMarker", "mid", "32", "name", "x", "gid", "21"));
		assertEquals(FAIL, nbapi("method", "deleteMarker", "mid", "33", "gid", "22"));
		assertEquals(FAIL, nbapi("method", "saveOrUpdateMarker", "name", "x", "gid", "99"));
		assertEquals("{\"success\":true}", nbapi("method", "deleteMarker", "mid", mid, "gid", "22"));
		assertFalse(nbapi("method", "loadMarkerTreeInUser").contains("改名"));
	}

	@Test
	public void historyWindow() throws Exception {
		String day = new JSONObject(UtilData.access("NBAPI?version=1&method=loadVehiclesInVehicle&vid=202&key="
				+ MD5.md5String("API_KEY_SALT202"), null)).getJSONArray("data").getJSONObject(0).getString("recvtime").substring(0, 10);
		String d = new SimpleDateFormat("yyyy-M-d").format(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		JSONArray t = new JSONObject(UtilData.searchForPlayBack("playback&" + d + " 8:00:00&" + d + " 8:25:00&201&0", "127.0.0.1"))
				.getJSONArray("topics");
		List<String> got = new ArrayList<>();
		for (int i = 0; i < t.length(); i++)
			got.add(t.getJSONObject(i).getString("recvt"));
		assertTrue(got.toString(), got.containsAll(List.of(day + " 08:00:00", day + " 08:10:00", day + " 08:20:00")));
		assertEquals(new ArrayList<>(new TreeSet<>(got)), got);
		assertTrue(got.get(got.size() - 1).compareTo(day + " 08:25:00") <= 0 && got.get(0).compareTo(day + " 08:00:00") >= 0);
		assertEquals(116.435 + 0.0062, t.getJSONObject(0).getDouble("lng") + t.getJSONObject(0).getDouble("lng_xz"), 1e-9);
		assertEquals("", UtilData.searchForPlayBack("playback&" + d + " 8:00:00&" + d + " 8:25:00&202&0", "127.0.0.1"));
		assertEquals("", UtilData.searchForPlayBack("playback&" + d + " 8:25:00&" + d + " 8:00:00&201&0", "127.0.0.1"));
	}

	@Test
	public void feedbackStoredInGbk() throws Exception {
		int n = server.feedback().size();
		List<NameValuePair> q = new ArrayList<>(List.of(new BasicNameValuePair("question.title", "地图"),
				new BasicNameValuePair("question.content", "建议，联系方式:张三"), new BasicNameValuePair("question.type", "2")));
		assertTrue(new JSONObject(HttpUtil.postToGBK(VhcMonitorActivity.URL_SUBMIT_SUGG, q)).getBoolean("flag"));
		Map<String, String> f = server.feedback().get(n);
		assertEquals("地图|建议，联系方式:张三|2|reports.example", String.join("|", f.get("title"), f.get("content"), f.get("type"), f.get("host")));
		q.remove(1);
		assertFalse(new JSONObject(HttpUtil.postToGBK(MonitorActivityForPersonal.URL_SUBMIT_SUGG, q)).getBoolean("flag"));
		assertEquals(n + 1, server.feedback().size());
		assertNull(HttpUtil.post("http://127.0.0.1:89/gpsonline/none", q));
		assertNull(HttpUtil.queryStringForPost("http://127.0.0.1:1/"));
	}
}

// Stand-in for the tracking platform: NBAPI, playback, login, feedback and images from in-memory data (seed.txt), on 127.0.0.1:89 and :80.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class TrackingServer implements HttpHandler {
	private static final String FAIL = "{\"success\":false}", NUM = "-?(0|[1-9]\\d*)(\\.\\d+)?([eE][-+]?\\d+)?|true|false";
	private static final String[] VF = { "id", "name", "isOnline", "speed", "lat", "lat_xz", "lng", "lng_xz", "direct", "distance",
			"totalDis=totalDistance", "mobile", "temp", "oil", "state", "info", "recvtime", "gpstime", "acc", "acc2" };
	private static final String[] PF = { "vid=id", "recvt=recvtime", "gpst=gpstime", "lat", "lng", "lat_xz", "lng_xz", "dir=direct",
			"veo=speed", "av", "state", "posinfo=info", "temp", "oil", "totaldistance=totalDistance" };
	private static TrackingServer running;
	private final Map<String, List<Map<String, String>>> data = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private int seq;

	public static synchronized TrackingServer start() {
		if (running == null) {
			TrackingServer s = new TrackingServer();
			// started from a daemon thread, so that the server's own threads do not keep the JVM alive
			FutureTask<Void> f = new FutureTask<>(() -> {
				for (int port : new int[] { 89, 80 }) {
					HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
					h.createContext("/", s);
					h.start();
				}
				return null;
			});
			Thread t = new Thread(f);
			t.setDaemon(true);
			t.start();
			try {
				f.get();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			running = s;
		}
		// every start begins from the seed again
		try {
			running.load();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return running;
	}

	public synchronized void moveVehicle(int vid, double lat, double lng) {
		Map<String, String> v = find("vehicle", "id", "" + vid);
		double la = num(v, "lat"), lo = num(v, "lng"), km = dist(la, lo, lat, lng) / 1000;
		if (km > 0)
			v.put("direct", "" + (int) ((Math.toDegrees(Math.atan2((lng - lo) * Math.cos(Math.toRadians(la)), lat - la)) + 360) % 360));
		String now = time().format(new Date());
		v.put("lat", "" + lat);
		v.put("lng", "" + lng);
		v.put("recvtime", now);
		v.put("gpstime", now);
		v.put("distance", "" + Math.round((num(v, "distance") + km) * 100) / 100.0);
		v.put("totalDistance", "" + Math.round((num(v, "totalDistance") + km) * 100) / 100.0);
		Map<String, String> p = new LinkedHashMap<>();
		for (String k : PF)
			p.put(k.split("=")[0], v.get(k.substring(k.indexOf('=') + 1)));
		p.put("t", "" + new Date().getTime());
		all("point").add(p);
	}

	public synchronized List<Map<String, String>> marks(int uid) {
		List<Map<String, String>> r = new ArrayList<>();
		for (Map<String, String> g : where("mgroup", "uid", "" + uid))
			r.addAll(where("mark", "gid", g.get("id")));
		return r;
	}

	public synchronized List<Map<String, String>> feedback() {
		return new ArrayList<>(all("feedback"));
	}

	private synchronized void load() throws Exception {
		data.clear();
		images.clear();
		seq = 0;
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (String line : Files.readAllLines(Paths.get("stubs/server/seed.txt"), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] kv = line.replace("today", today).split(" ", 2);
			Map<String, String> m = new LinkedHashMap<>();
			for (String pair : kv[1].split("\\|"))
				m.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			if (m.containsKey("id"))
				seq = Math.max(seq, Integer.parseInt(m.get("id")));
			if (kv[0].equals("vehicle")) {
				images.put(m.get("vhcImg"), png(m.get("vhcImg")));
				images.put(m.get("driverImg"), png(m.get("driverImg")));
			} else if (kv[0].equals("point")) {
				Map<String, String> v = find("vehicle", "id", m.get("vid"));
				m.put("gpst", m.get("recvt"));
				m.put("lat_xz", v.get("lat_xz"));
				m.put("lng_xz", v.get("lng_xz"));
				m.put("t", "" + time().parse(m.get("recvt")).getTime());
			}
			all(kv[0]).add(m);
		}
	}

	public synchronized void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
		String ct = x.getRequestHeaders().getFirst("Content-Type"), out = null;
		String rcs = path.endsWith("homeAction_questionAddi.action") ? "GBK" : "UTF-8";
		String cs = ct != null && ct.contains("charset=") ? ct.substring(ct.indexOf("charset=") + 8).trim() : rcs;
		byte[] body = x.getRequestBody().readAllBytes();
		Map<String, String> p = new HashMap<>();
		form(x.getRequestURI().getRawQuery(), "UTF-8", p);
		if (ct == null || ct.contains("urlencoded"))
			form(new String(body, StandardCharsets.ISO_8859_1), cs, p);
		try {
			if (path.startsWith("/gpsonline/img/")) {
				byte[] img = images.get(path.substring(15));
				x.getResponseHeaders().set("Content-Type", "image/png");
				x.sendResponseHeaders(img == null ? 404 : 200, img == null ? -1 : img.length);
				if (img != null)
					x.getResponseBody().write(img);
				x.close();
				return;
			} else if (path.equals("/gpsonline/upload")) {
				String name = x.getRequestHeaders().getFirst("Content-Disposition").replaceAll(".*filename=\"?([^\";]+).*", "$1");
				images.put(name, body);
				out = "http://" + host + "/gpsonline/img/" + name + "\n";
			} else if (path.endsWith("/NBAPI"))
				out = nbapi(p, host);
			else if (path.endsWith("/GpsMobileInterface"))
				out = playback(p.get("sid"));
			else if (path.endsWith("zdyloginAction_autologin.action"))
				out = login(p);
			else if (path.endsWith("homeAction_questionAddi.action"))
				out = feedback(p, host);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] b = out == null ? new byte[0] : out.getBytes(rcs);
		x.getResponseHeaders().set("Content-Type", "text/plain;charset=" + rcs);
		x.sendResponseHeaders(out == null ? 404 : 200, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	private String nbapi(Map<String, String> p, String host) {
		String m = p.get("method"), key = p.get("key"), uid = p.get("uid");
		if ("loadVehiclesInVehicle".equals(m)) {
			Map<String, String> v = find("vehicle", "id", p.get("vid"));
			return v != null && md5("API_KEY_SALT" + p.get("vid")).equals(key) ? vehicles(List.of(v)) : FAIL;
		}
		Map<String, String> u = find("user", "uid", uid);
		if (u == null || !md5("LANTARIA_NBAPI" + uid).equals(key))
			return FAIL;
		if ("loadVehiclesByRangeInUser".equals(m)) {
			double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng")), r = Double.parseDouble(p.get("radius"));
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> v : userVehicles(uid))
				if (v.get("id").equals(p.get("vid")) || dist(lat, lng, num(v, "lat") + num(v, "lat_xz"), num(v, "lng") + num(v, "lng_xz")) <= r)
					l.add(v);
			return vehicles(l);
		} else if ("loadVehicleTreeInUser".equals(m)) {
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><vhcGroups>");
			for (Map<String, String> g : where("group", "uid", uid)) {
				List<Map<String, String>> vs = where("vehicle", "gid", g.get("id"));
				Map<String, String> ga = new LinkedHashMap<>(g);
				ga.remove("uid");
				ga.put("onlines", "" + vs.stream().filter(v -> v.get("isOnline").equals("true")).count());
				ga.put("total", "" + vs.size());
				b.append("<vhcGroup>").append(el("groups", ga));
				for (Map<String, String> v : vs) {
					Map<String, String> va = new LinkedHashMap<>(v);
					va.put("gname", g.get("name"));
					va.put("vhcImg", "http://" + host + "/gpsonline/img/" + v.get("vhcImg"));
					va.put("driverImg", "http://" + host + "/gpsonline/img/" + v.get("driverImg"));
					b.append(el("vehicles", va));
				}
				b.append("</vhcGroup>");
			}
			return b.append("</vhcGroups>").toString();
		} else if ("loadMarkerTreeInUser".equals(m)) {
			return "{\"success\":true,\"data\":" + arr(where("mgroup", "uid", uid), g -> {
				String o = obj(g, "id", "name");
				return o.substring(0, o.length() - 1) + ",\"markers\":" + arr(where("mark", "gid", g.get("id")), k -> obj(k)) + "}";
			}) + "}";
		} else if ("saveOrUpdateMarkerGroup".equals(m)) {
			Map<String, String> g = new LinkedHashMap<>();
			g.put("uid", uid);
			g.put("id", "" + ++seq);
			g.put("name", p.get("name"));
			g.put("creater", u.get("name"));
			all("mgroup").add(g);
			return "{\"success\":true,\"data\":" + obj(g, "id", "name", "creater") + "}";
		}
		Map<String, String> k = find("mark", "id", p.get("mid"));
		if (k != null && (!owns(uid, k.get("gid")) || k.get("op").equals("false")))
			return FAIL;
		if ("saveOrUpdateMarker".equals(m) && owns(uid, p.get("gid")) && (k != null || p.get("mid") == null)) {
			if (k == null) {
				k = new LinkedHashMap<>();
				k.put("id", "" + ++seq);
				all("mark").add(k);
			}
			for (String f : new String[] { "gid", "name", "remark", "lat", "lng" })
				k.put(f, p.get(f));
			k.put("op", "true");
			return "{\"success\":true,\"data\":" + obj(k, "id", "name", "gid", "remark", "lat", "lng") + "}";
		} else if ("deleteMarker".equals(m) && k != null) {
			all("mark").remove(k);
			return "{\"success\":true}";
		}
		return FAIL;
	}

	private String vehicles(List<Map<String, String>> l) {
		return "{\"version\":1,\"success\":true,\"total\":" + l.size() + ",\"data\":" + arr(l, v -> obj(v, VF)) + "}";
	}

	private String playback(String sid) throws Exception {
		String[] a = new String(Base64.getDecoder().decode(sid.replace(' ', '+')), StandardCharsets.UTF_8).split("&");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d H:mm:ss");
		long s = f.parse(a[1]).getTime(), e = f.parse(a[2]).getTime();
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> pt : where("point", "vid", a[3]))
			if (num(pt, "t") >= s && num(pt, "t") <= e)
				l.add(pt);
		l.sort((x, y) -> Double.compare(num(x, "t"), num(y, "t")));
		return !a[0].equals("playback") || l.isEmpty() ? "" : "{\"topics\":" + arr(l, pt -> obj(pt, "av", "dir", "gpst", "lat",
				"lat_xz", "lng", "lng_xz", "posinfo", "recvt", "state", "temp", "oil", "veo", "totaldistance")) + "}";
	}

	private String login(Map<String, String> p) {
		for (Map<String, String> u : all("user"))
			if (u.get("name").equals(p.get("puser.userName")) && u.get("pwd").equals(p.get("puser.userPwd")))
				return u.containsKey("uid") ? "{\"success\":true,\"id\":" + u.get("uid") + "}"
						: "{\"success\":true,\"vid\":" + u.get("vid") + ",\"vname\":" + val(find("vehicle", "id", u.get("vid")).get("name")) + "}";
		return FAIL;
	}

	private String feedback(Map<String, String> p, String host) {
		String t = p.get("question.title"), c = p.get("question.content");
		if (t == null || t.isBlank() || c == null || c.isBlank())
			return "{\"flag\":false,\"msg\":\"标题和内容不能为空\"}";
		Map<String, String> q = new LinkedHashMap<>();
		q.put("title", t);
		q.put("content", c);
		q.put("type", p.get("question.type"));
		q.put("host", host);
		all("feedback").add(q);
		return "{\"flag\":true,\"msg\":\"提交成功，谢谢您的意见\"}";
	}

	private List<Map<String, String>> all(String kind) {
		return data.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	private List<Map<String, String>> where(String kind, String key, String value) {
		return all(kind).stream().filter(m -> value != null && value.equals(m.get(key))).collect(Collectors.toList());
	}

	private Map<String, String> find(String kind, String key, String value) {
		List<Map<String, String>> l = where(kind, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	private List<Map<String, String>> userVehicles(String uid) {
		List<Map<String, String>> r = new ArrayList<>();
		for (Map<String, String> g : where("group", "uid", uid))
			r.addAll(where("vehicle", "gid", g.get("id")));
		return r;
	}

	private boolean owns(String uid, String gid) {
		Map<String, String> g = find("mgroup", "id", gid);
		return g != null && g.get("uid").equals(uid);
	}

	private static void form(String s, String cs, Map<String, String> p) throws IOException {
		if (s != null && !s.isEmpty())
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(pair.substring(0, i), cs), URLDecoder.decode(pair.substring(i + 1), cs));
			}
	}

	private static String arr(List<Map<String, String>> l, Function<Map<String, String>, String> f) {
		return l.stream().map(f).collect(Collectors.joining(",", "[", "]"));
	}

	// keys "out=in" write the stored field "in" under the name "out"; no keys writes every field
	private static String obj(Map<String, String> m, String... keys) {
		List<String> r = new ArrayList<>();
		for (String k : keys.length == 0 ? m.keySet().toArray(new String[0]) : keys)
			r.add(val(k.split("=")[0]) + ":" + val(m.get(k.substring(k.indexOf('=') + 1))));
		return "{" + String.join(",", r) + "}";
	}

	private static String val(String s) {
		s = s == null ? "" : s;
		return s.matches(NUM) ? s : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	private static String el(String name, Map<String, String> m) {
		StringBuilder b = new StringBuilder("<" + name);
		m.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(v.replace("&", "&amp;").replace("<", "&lt;")
				.replace("\"", "&quot;")).append('"'));
		return b.append("/>").toString();
	}

	private static double num(Map<String, String> m, String k) {
		return Double.parseDouble(m.get(k));
	}

	private static double dist(double la1, double lo1, double la2, double lo2) {
		double x = Math.sin(Math.toRadians(la2 - la1) / 2), y = Math.sin(Math.toRadians(lo2 - lo1) / 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(x * x + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * y * y));
	}

	private static SimpleDateFormat time() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	private static String md5(String s) {
		try {
			return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage i = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int n = 0; n < 64; n++)
			i.setRGB(n % 8, n / 8, name.hashCode());
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(i, "png", o);
		return o.toByteArray();
	}
}

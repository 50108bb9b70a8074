/*
 * Holds application-wide static state for one session, together with the helpers that use it: HTTP
 * calls to the backend through HttpUtil, image download and upload, the choice of a vehicle icon
 * name from status text, speed and heading, and XML parsing. The ip-taking search overloads and
 * searchForPlayBack store the host in address, and the params-only search reuses it, so one of
 * them must run first. login reads loginName, loginPass and serverId and keeps the reply in
 * loginResult. clearData swaps the main collections for empty ones.
 */
package cn.lantaria.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import cn.lantaria.pojo.Client;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Vehicle;
import cn.syrovel.R;

import com.amap.mapapi.core.OverlayItem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 存放生命周期内的一些公用数据
 */
public class UtilData {
	/**
	 * Posts to port 89 of the given host, with name_abb as the version query value. Any exception
	 * is printed and turns the result into null, so callers must handle null as well as reply
	 * text.
	 */
	public static String search(String name_abb, String ip) {
		String result = "";

		System.out.println("进入UtilData.search");
		try {
			address = ip;
			System.out.println("UtilData.search.url : " + address
					+ ":89/gpsonline/NBAPI?version=" + name_abb);
			String url = "http://" + ip + ":89/gpsonline/NBAPI?version="
					+ name_abb;
			result = HttpUtil.queryStringForPost(url);
		} catch (Exception e) {
			System.out.println("search:" + e.getMessage());
			result = null;
		}

		return result;
	}

	public static String search(List<NameValuePair> params, String ip) {
		String result = "";
		System.out.println("进入UtilData.search");
		try {
			address = ip;
			String url = "http://" + ip + ":89/gpsonline/NBAPI";
			result = HttpUtil.post(url, params);
		} catch (Exception e) {
			System.out.println("search:" + e.getMessage());
			result = null;
		}

		return result;
	}
	
	/**
	 * Reuses the host that an earlier ip-taking call saved in address. If none has run, address is
	 * null and the URL is built with the text null as its host.
	 */
	public static String search(List<NameValuePair> params) {
		String result = "";
		System.out.println("进入UtilData.search");
		try {
			for (int i = 0; i < params.size(); i++) {
				System.out.println(params.get(i).getValue());
			}
			System.out.println(address + "--------------------address");
			String url = "http://" + address + ":89/gpsonline/NBAPI";
			result = HttpUtil.post(url, params);
		} catch (Exception e) {
			System.out.println("search:" + e.getMessage());
			result = null;
		}

		return result;
	}

	public static String searchForPlayBack(String params, String ip) {
		String result = "";
		System.out.println("进入UtilData.searchForPlayBack");
		try {
			address = ip;
			System.out.println("UtilData.address : " + address
					+ ":89/gpsonline/GpsMobileInterface?sid=" + params);
			// params is UTF-8 encoded and then Base64 encoded, so it travels as a single sid query
			// value.
			String sid = Base64.encode(params.getBytes("UTF-8"));
			String url = "http://" + ip + ":89/gpsonline/GpsMobileInterface"
					+ "?sid=";
			result = HttpUtil.queryStringForPost(url + sid);
		} catch (Exception e) {
			System.out.println("search:" + e.getMessage());
			result = null;
		}

		return result;
	}

	public static String access(String query, String address) {
		String result = null;
		// The URL is Path.GPSONLINE with query appended as-is, so query must carry its own
		// separators.
		String url = Path.GPSONLINE;
		url += query;
		System.out.println("access.url:" + url);
		result = HttpUtil.queryStringForPost(url);
		return result;
	}

	public static Drawable loadImage(String url) throws Exception {
		Drawable d = null;
		// A null or empty URL returns null without making any request.
		if (url != null && !url.equals("")) {
			InputStream is = getInputStream(url);
			d = Drawable.createFromStream(is, "iamge");
			if (is != null) {
				is.close();
			}
		}
		return d;
	}

	/**
	 * Returns null when the server answers anything but HTTP 200, because getbyte then yields no
	 * data.
	 */
	public static Bitmap getBitmapFromUrl(String path) throws Exception {
		byte[] data = getbyte(path);
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Sends a GET with a 5000 ms connect timeout and reads the whole body only on HTTP 200; any
	 * other status gives null.
	 */
	private static byte[] getbyte(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		byte[] data = null;
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			data = readInputStream(conn.getInputStream());
		}
		return data;
	}

	/**
	 * Returns the open response stream on HTTP 200 and null otherwise; the caller must close the
	 * stream.
	 */
	public static InputStream getInputStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		InputStream is = null;
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			is = conn.getInputStream();
		}
		return is;
	}

	/**
	 * Copies the stream in 4 KB chunks until read returns -1, then closes both streams, so the
	 * stream passed in cannot be used again.
	 */
	private static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

		byte[] buffer = new byte[1024 * 4];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}

		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * True only when an active network exists and reports both isConnected and the CONNECTED
	 * state; a null ConnectivityManager or any exception gives false.
	 */
	public static boolean getConnection(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				result = info != null && info.isConnected()
						&& info.getState() == NetworkInfo.State.CONNECTED;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Sends four form fields built from loginName, loginPass, the fixed pt value 0 and serverId,
	 * so those statics must be set first. The reply is stored in loginResult as well as returned.
	 */
	public static String login() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("puser.userName", loginName));
		params.add(new BasicNameValuePair("puser.userPwd", loginPass));
		params.add(new BasicNameValuePair("pt", "0"));
		params.add(new BasicNameValuePair("puser.serverId", String
				.valueOf(serverId)));
		System.out.println("UtilDatea.login.url:http://"
				+ "tracking.example"
				+ "/synthReports/reports_to_synth/zdyloginAction_autologin.action");
		loginResult = HttpUtil.post("http://" + "tracking.example"
				+ "/synthReports/reports_to_synth/zdyloginAction_autologin.action",
				params);
		return loginResult;
	}

	public static String upLoadImage(String path, byte[] img, String[] names) throws IOException {
		String imgDrawablePath = null;
		URL url;

		url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// The raw image bytes form the whole request body, so the declared length is img.length.
		// names must hold at least one entry, because names[0] becomes the file name header.
		conn.setRequestProperty("Content-length", "" + img.length);
		conn.setRequestMethod("POST");
		// 如果使用urlconnection上传文件，那么需要使用conn对象调用setDoOutput(true)方法
		conn.setDoOutput(true);
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data");
		conn.setRequestProperty("Content-Disposition", "filename=" + names[0]);
		conn.setRequestProperty("Connection", "Keep-Alive");
		// 在设置了消息头信息后，用conn对象调用connect()方法建立连接
		conn.connect();
		try (OutputStream out = conn.getOutputStream()) {
			out.write(img);
		}
		// 判断是否上传成功！
		if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
			try (BufferedReader mBufferedReader = new BufferedReader(
					new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
				imgDrawablePath = mBufferedReader.readLine();
			}
		}
		return imgDrawablePath;
	}

	/**
	 * Status text takes priority over speed: offline or dropped gives 5, parking timeout gives 6,
	 * and text containing 速报警 gives 3. Otherwise a speed above 0.5 gives 0 and anything lower
	 * gives 1. A null state skips the text checks, e.g. null with speed 0.3 gives 1.
	 */
	public static int getIconState(String state, float veo) {
		int runstate = 0;
		if (state != null) {
			if (state.contains("不在线") || state.contains("掉线")) {
				runstate = 5;
			} else if (state.contains("停车超时")) {
				runstate = 6;
			} else if (state.contains("速报警")) {
				runstate = 3;
			} else if (veo > 0.5) {
				runstate = 0;
			} else {
				runstate = 1;
			}
		} else {
			if (veo > 0.5) {
				runstate = 0;
			} else {
				runstate = 1;
			}
		}
		return runstate;
	}

	/**
	 * Differs from getIconState in three ways: other alarms give 2, a null state throws, and a
	 * speed of at least 0.5 is tested before parking timeout. So text with 停车超时 at speed 0.8 gives
	 * 0 rather than 6.
	 */
	public static int getIconStates(String state, float veo) {
		int runstate = 0;
		if ((state.indexOf("不在线") > -1) || (state.indexOf("掉线") > -1)) {
			runstate = 5;
		} else if (state.indexOf("速报警") > -1) {
			runstate = 3;
		} else if (state.indexOf("报警") > -1) {
			runstate = 2;
		} else if (veo >= 0.5) {
			runstate = 0;
		} else if (state.indexOf("停车超时") > -1) {
			runstate = 6;
		} else {
			runstate = 1;
		}
		return runstate;
	}

	/**
	 * Integer division snaps a heading down to a multiple of 45 for non-negative input, e.g. 100
	 * gives 90 and 359 gives 315. Negative values round toward zero, so -10 gives 0.
	 */
	public static int getDiscriptionInt(int dir) {
		return (dir / 45) * 45;
	}

	/**
	 * Builds an icon name from a colour and the snapped heading, e.g. runstate 0 with dir 100
	 * gives "green_90". Values above 200 first lose 100, so 203 becomes 103 and, matching no case,
	 * falls back to red. An offline vehicle always gets gray whatever runstate says, and runstate
	 * 6 returns "stopalarm" with no heading.
	 */
	public static String getVhcIcon(int runstate, int dir, boolean isOnline) {
		String result = "";
		dir = (dir / 45) * 45;
		if (runstate > 200) {
			runstate = runstate - 100;
		}
		// 车辆是否在线
		if (isOnline) {
			// 绿车
			if (runstate == 0) {
				result = "green_" + dir;
				// 红车
			} else if (runstate == 1) {
				result = "red_" + dir;
				// 报警（黄车）
			} else if (runstate == 2) {
				result = "yellow_" + dir;
				// 超速报警（粉车）
			} else if (runstate == 3) {
				result = "pink_" + dir;
				// 蓝车
			} else if (runstate == 4) {
				result = "blue_" + dir;
				// 不在线灰车
			} else if (runstate == 5) {
				result = "gray_" + dir;
				// 停车超时
			} else if (runstate == 6) {
				result = "stopalarm";
			} else {
				result = "red_" + dir;
			}
		} else {
			result = "gray_" + dir;
		}
		return result;
	}

	/**
	 * Only a positive speed selects a heading string. Exactly 0, 90, 180 and 270 map to the four
	 * cardinal strings and the open ranges between them to the diagonals; a heading below 0 or at
	 * 360 or above leaves the empty string. A speed of zero or less gives the stop string.
	 */
	public static String getDiscriptionString(Context context, int dir,
			float veo) {
		String msg = "";
		if (veo > 0.0) {
			if (dir == 0) {
				msg = context.getString(R.string.north);
			} else if (dir == 90) {
				msg = context.getString(R.string.east);
			} else if (dir > 0 && dir < 90) {
				msg = context.getString(R.string.northeast);
			} else if (dir == 180) {
				msg = context.getString(R.string.south);
			} else if (dir > 90 && dir < 180) {
				msg = context.getString(R.string.southeast);
			} else if (dir == 270) {
				msg = context.getString(R.string.west);
			} else if (dir > 180 && dir < 270) {
				msg = context.getString(R.string.southwest);
			} else if (dir > 270 && dir < 360) {
				msg = context.getString(R.string.northwest);
			}
		} else {
			msg = context.getString(R.string.stop);
		}
		return msg;
	}

	/**
	 * Uses the same ranges as getDiscriptionString but returns fixed Chinese names and ignores
	 * speed, e.g. 45 gives 东北 and 360 gives an empty string.
	 */
	public static String discriptionToString(int discription) {
		String dis = "";
		if (discription == 0) {
			dis = "正北";
		} else if (discription == 90) {
			dis = "正东";
		} else if (discription > 0 && discription < 90) {
			dis = "东北";
		} else if (discription == 180) {
			dis = "正南";
		} else if (discription > 90 && discription < 180) {
			dis = "东南";
		} else if (discription == 270) {
			dis = "正西";
		} else if (discription > 180 && discription < 270) {
			dis = "西南";
		} else if (discription > 270 && discription < 360) {
			dis = "西北";
		}
		return dis;
	}

	/**
	 * Chains getIconState, getDiscriptionInt and getVhcIcon on the vehicle's state, speed, heading
	 * and online flag. Any exception, such as a null vehicle, leaves the fallback "gray_0".
	 */
	public static String getDrawableName(Vehicle vehicle) {
		String resName = "gray_0";
		try {
			resName = UtilData.getVhcIcon(UtilData.getIconState(
					vehicle.getState(), vehicle.getSpeed()), UtilData
					.getDiscriptionInt(vehicle.getDirect()), vehicle
					.isOnline());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("图标名称:" + resName);
		return resName;
	}

	/**
	 * Expects a root whose app child holds appID, newVerison, newVerisonName and newVerisonURL,
	 * and joins their trimmed text with "##". The return inside finally discards any exception
	 * still in flight, including a NullPointerException from a missing child, so every failure
	 * yields null.
	 */
	public static String parseXML(URL versionURL) {
		SAXBuilder saxb = new SAXBuilder();
		saxb.setEntityResolver(NO_EXTERNAL_ENTITIES);
		String strVersion = null;
		try {
			Document doc = saxb.build(versionURL);
			Element rot = doc.getRootElement();
			Element verison = rot.getChild("app");
			Element appID = verison.getChild("appID");
			Element currVerison = verison.getChild("newVerison");
			Element currVerisonName = verison.getChild("newVerisonName");
			Element currVerisonURL = verison.getChild("newVerisonURL");
			strVersion = appID.getTextTrim() + "##"
					+ currVerison.getTextTrim() + "##"
					+ currVerisonName.getTextTrim() + "##"
					+ currVerisonURL.getTextTrim();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			return strVersion;
		}
	}
	/**
	 * Same decision order and codes as getIconStates; a null state throws NullPointerException.
	 */
	public static int getState(String state,float veo){
		int runstate = 0;
		if((state.indexOf("不在线")>-1)||(state.indexOf("掉线")>-1)){
			//灰车
			runstate = 5;
		}else if(state.indexOf("速报警")>-1){
			//粉车
			runstate = 3;
		}else if(state.indexOf("报警")>-1){
			//黄车
			runstate = 2;
		}else if(veo>=0.5){
			//绿车
			runstate = 0;
		}else if(state.indexOf("停车超时")>-1){
			//停车超时
			runstate = 6;
		}else{
			//红车
			runstate = 1;
		}
		return runstate;
	}

	// 不加载外部实体，所有外部引用都解析为空内容
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	public static boolean isLogined = false;
	public static boolean isPersonalLogined = false;
	public static boolean isChangeProgress = false;
	/**
	 * Backend host, written by the ip-taking search overloads and searchForPlayBack and read by
	 * search(List).
	 */
	public static String address;
	private static final double EARTH_RADIUS = 6378137.0;
	public static int serverId;// 服务器ID
	public static int userType;// 用户类型
	public static int version;// app版本号
	/**
	 * loginName and loginPass, with serverId, must be set before login is called.
	 */
	public static String loginName;
	public static String loginPass;
	public static Double lng;// 经度
	public static Double lat;// 纬度
	public static List<Group> groupList; // 管理员下用户的组列表.
	public static List<Vehicle> all_vehicles; // 所有的车辆信息集合
	public static List<Vehicle> all_vehicles_login;// 登录后的车辆信息集合
	public static List<Vehicle> track_vehicles; // 轨迹回放时选择的车列表
	public static List<Marker> all_markers; // 所有的标注点集合
	public static List<Marker> selected_marker; // 被选中的标注点集合
	public static List<Group> groupChecked; // 被选中的组集合
	public static Vehicle vehicle_personal; // 个人的车
	// 跟踪与搜索车辆时，根据车牌重点检索到的车辆的车主信息，用来以菜单展开
	public static String personal_xml;
	// 标注点菜单以组树的形式展开(保存组与标注点对应)
	public static String groups_marker_xml;
	// 标注点菜单以组群的形式展开(根据标注点对应保存组)
	public static String mark_addbygid_xml;
	// 以树型形式展开车辆菜单 (保存组与车辆对应)
	public static String groups_vehicles_xml;
	// 是否开启了轨迹回放线程
	public static boolean isTrackThreadRun = false;
	// 存放车辆标记点的集合
	public static List<OverlayItem> overlayItems_marker;

	public static int click = 0;
	public static int listener = 0;
	public static int id = 0;
	public static int vid = 0;
	public static int track_id = 0;// 正在跟踪的车辆ID
	public static String vname = "";
	public static double locationLat = 0;
	public static double locationLng = 0;
	public static Marker marker;// 当前选中的标注点
	// 为车标注点时设置使用，车辆图标的图片集合
	public static Map<Integer, List<Bitmap>> maps;

	// 用来存放车辆信息的HashMap
	public static Map<String, Vehicle> vehicle__map = new HashMap<String, Vehicle>();

	/**
	 * 存放标注点的HashMap
	 */
	public static Map<String, Marker> marker__map = new HashMap<String, Marker>();

	// 经过过滤后选中的所有车辆的Map
	public static Map<String, Vehicle> vhc_now_map = new HashMap<String, Vehicle>();
	public static int groupId;
	public static List<Client> clientList;
	/**
	 * 存放登陆的返回信息
	 */
	public static String loginResult;

	// 时间转化对象
	public static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static int page = 0;
	// 存放所有的标注点分组信息
	public static List<MarkerGroup> markerGroups = new ArrayList<MarkerGroup>();
	/**
	 * 是否第一次进入跟踪搜索模块地图
	 */
	public static boolean isFirstLogin = true;
	/**
	 * 存放车辆信息视图的HashMap
	 */
	public static Map<Integer, View> vhcInfoView = new HashMap<>();

	/**
	 * Replaces seven collections with new empty instances instead of clearing them, so code that
	 * kept a reference to an old map or list still sees its former contents. Login fields and the
	 * group, marker and client lists are not reset.
	 */
	public static void clearData() {
		vehicle__map = new HashMap<String, Vehicle>();
		marker__map = new HashMap<String, Marker>();
		vhc_now_map = new HashMap<String, Vehicle>();
		all_vehicles = new ArrayList<Vehicle>();
		track_vehicles = new ArrayList<Vehicle>();
		markerGroups = new ArrayList<MarkerGroup>();
		vhcInfoView = new HashMap<>();
	}
	/**
	 * Returns without doing anything for a null or empty document or a null handler. Parse errors
	 * are printed rather than thrown, so the handler may hold partial results from the part read
	 * before the error.
	 */
	public static void parseXML(String xml, DefaultHandler dHandler) {
		if (xml == null || "".equals(xml) || dHandler == null)
			return;

		StringReader read = new StringReader(xml);
		// InputSource 对象来读取 XML 数据
		InputSource source = new InputSource(read);
		// 新建SAXParserFactory实例并生成SAXParser实例
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// 处理器按 localName 取元素名，需开启命名空间
		spf.setNamespaceAware(true);
		try {
			SAXParser sp = spf.newSAXParser();

			XMLReader xr = sp.getXMLReader();

			xr.setEntityResolver(NO_EXTERNAL_ENTITIES);
			xr.setContentHandler(dHandler);
			xr.parse(source);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

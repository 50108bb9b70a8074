/*
 * Runs the map screen for a single vehicle: it fetches that vehicle's latest record from the
 * server, draws it on an AMap MapView, fills the bottom information box, and can collect
 * successive positions into a live track. The first fetch runs on a background thread in onCreate.
 * Later fetches run on each tick of a java.util.Timer whose period comes from the seconds shown in
 * etSetTime; each stores raw JSON in resultForVhc and posts a Runnable to a main-thread Handler
 * that parses it, updates the views and redraws the marker. While tracking is on, each refresh of
 * the tracked id appends a point to allTrackVhc, and from two points on a TrackTask thread and a
 * line overlay replay them. A slide-in menu holds interval and map settings and a feedback form;
 * static int flags record which panel is open for the back key and the back arrow, and being
 * static they outlast one activity instance.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.LoginActivity;
import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.map.MarkerShowOverlay;
import cn.lantaria.map.MyLocationOverlay;
import cn.lantaria.map.PlayBackOverlay;
import cn.lantaria.map.VhcOverlayClickHelp;
import cn.lantaria.map.service.NBAPIService;
import cn.lantaria.overlay.PlayBackLineOverlay;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.thread.TrackTask;
import cn.lantaria.ui.OperatingDialog;
import cn.lantaria.util.GpsEvent;
import cn.lantaria.util.HttpUtil;
import cn.lantaria.util.LngLatToDistance;
import cn.lantaria.util.MD5;
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * monitor the personal vehicle. add a vehicle info show box.
 */
public class MonitorActivityForPersonal extends MapActivity implements 
		View.OnClickListener,GestureDetector.OnGestureListener,
		ExpandableListView.OnGroupExpandListener,VhcOverlayClickHelp {
	/**
	 * Base address for the feedback form; submitSugg posts title, content and type as form fields
	 * to it through HttpUtil.postToGBK.
	 */
	public static final String URL_SUBMIT_SUGG="http://feedback.example/synthReports/home/homeAction_questionAddi.action?";
	
	/**
	 * Map center in decimal degrees, recomputed by getMapInfo from the screen-center pixel on
	 * every timer tick.
	 */
	private static double centerLat;//地图中心纬度
	private static double centerLng;
	/**
	 * Distance between the top-left screen corner and the map center, as computed in getMapInfo.
	 */
	private static double mileDistance;
	private static GeoPoint topLeftPoint;
	/**
	 * Set to 1 while the right-hand menu is open and to 0 when it closes; tv_back and onKeyDown
	 * read it together with searchFlag, settingFlag and sugFlag to decide which layer to close
	 * first.
	 */
	private static int flag=0;
	/**
	 * Flips between 0 and 1 on each iv_track tap, choosing between starting and cancelling
	 * tracking; logout resets it to 0.
	 */
	private static int trackFlag=0;
	/**
	 * searchFlag, sugFlag and settingFlag are 1 while that panel is open over the menu; opening
	 * one panel through its toggle zeroes the others.
	 */
	private static int searchFlag=0;
	private static int sugFlag=0;
	private static int settingFlag=0;
	/**
	 * Info box state: 1 while shown, 0 after the message button or a downward fling hides it.
	 */
	private static int messageFlag=1;//车辆信息框显示标识
	/**
	 * True while live tracking is on; runnableMapVhc records track points only while it is set.
	 */
	private static boolean isTrack = false;
	/**
	 * Name of the private SharedPreferences file opened in onCreate.
	 */
	private static  String DATA = "groups";
	private static int PAGE=0;
	/**
	 * Last applied refresh period in ms; setUpResult replaces the timer only when a new period
	 * differs from it.
	 */
	private int oldTime=15000;
	/**
	 * Refresh period in ms, always 1000 × the seconds shown in etSetTime.
	 */
	private static int setTime=15000;
	/**
	 * Used as both first delay and period in mTimer.schedule; Timer.schedule rejects a
	 * non-positive period, so setUpResult must set it before timerTask runs, which initSetting
	 * does in onCreate.
	 */
	private static int endTime=0;
	private List<Group> allGroups;
	private SharedPreferences spf;
	/**
	 * ScrollView holding the slide-in menu opened from iv_right; settingMore and sugMore are the
	 * settings and feedback panels shown over it.
	 */
	private ScrollView operateMore=null ;//右上角菜单
	private LinearLayout settingMore=null;
	private LinearLayout sugMore=null ;
	private TextView tv_order = null;
	private ImageButton tv_back = null;
	private TextView tv_usinghelp = null;
	
	private ImageButton tv_setting = null;
	private ImageButton tv_suggestion = null;
	private ImageButton tv_statement = null;
	private ImageButton tv_logout = null;//注销按钮
	
	/**
	 * Overlay passed to TrackTask for the moving playback marker; cancelling tracking clears it.
	 */
	private PlayBackOverlay playOverlay;
	/**
	 * Points of the live track, rebuilt from allTrackVhc by showLine on each refresh.
	 */
	private PlayBackLineOverlay lineOverlay =null;
	
	FrameLayout frameLayout_amap;
	private TextView etSetTime;
	private Button btup;
	private Button btdown;
	
	private ImageView leftBack;
	private ImageView rightMore;
	
	private ImageView iv_location;
	private CheckBox iv_track;
	private ImageView iv_play;
	
	private  LayoutInflater inflater=null;
	
	//地图
	private int amMapZoomLevel=13;
	private MapView mMapView;
	private  MapController mMapController;
	private View amap=null;
	
	private int vhcId = -1;
	private int vhcTrackId = -1;
	private String vhcTrackName = null;
	private Vehicle vhcTrack = null;
	/**
	 * Thread running trackTask; startPlayBack starts a new one only when none is alive.
	 */
	private Thread playBackThread = null;
	/**
	 * Built lazily by startPlayBack over allTrackVhc and playOverlay; set to null when tracking
	 * starts so the next build takes the current list.
	 */
	private TrackTask trackTask = null;
	private boolean isLinePlayBack = false;
	
	/**
	 * Set by startPlayBack once playback has been started.
	 */
	private boolean isRun=false;
	/**
	 * Points collected for live tracking, at most one per refresh; cancelling tracking replaces it
	 * with a new empty list.
	 */
	List<Vehicle> allTrackVhc=new ArrayList<Vehicle>();	
	
	//底部车辆信息框
	private LinearLayout view_showVhc;
	private ImageButton imgMark;
	private ImageButton view_message;
	private TextView showvhc_name;//名称
	private TextView showvhc_time;//时间
	private TextView showvhc_state;//状态
	private TextView showvhc_position;//位置
	private TextView showvhc_speed;//速度
	private TextView showvhc_temp;//温度
	private TextView showvhc_dis;//里程
	private TextView showvhc_totaldis;//总里程
	private TextView showvhc_oil;//油量
	/**
	 * Caption of the oil row; without an oil sensor its text is blanked while the value view is
	 * hidden.
	 */
	private TextView vhc_oil;
	/**
	 * Caption of the temperature row, hidden and shown together with showvhc_temp.
	 */
	private TextView vhc_temp;
	
	private LinearLayout ll_showother;	
	/**
	 * Button column scrolled by 360 px in step with hiding and showing the info box.
	 */
	private LinearLayout mapButton;
	
	//地图切换
	private RadioButton mapClassic=null;
	private RadioButton mapSatellite=null;
	//车牌显示
	private RadioButton showVhcname=null;
	private RadioButton hiddenVhcname=null;
	
	/**
	 * Chooses addMarker or addMarkerNoName on each refresh; set by the showVhcname and
	 * hiddenVhcname radio buttons.
	 */
	private boolean isShowVhcName=true;
	private boolean isClassic=true;
	/**
	 * Refresh interval bounds in seconds: setBtnEnable blocks − at or below minvalue and + at or
	 * above maxvalue, so the stepper keeps the value within 10..30.
	 */
	private int minvalue=10;
	private int maxvalue=30;
	private EditText etSugtitle=null;
	private EditText etSugtel=null;
	private EditText etSugcontent=null;
	private Button btnSubmit=null;
	private OperatingDialog dialogs=null;
	/**
	 * Spinner shown during feedback submission; sughandler dismisses it when the reply arrives.
	 */
	private ProgressDialog dialog=null;
	public int n=0;
	
	List<Map> vhcBottomlist = new ArrayList<Map>();
	
	private View mid_jia = null;
	private ImageButton myLocationButton=null;
	GestureDetector gesture_detector = null;
	/**
	 * Built during activity construction on the main thread, so Runnables posted to it from the
	 * timer thread and the onCreate thread run on the UI thread, where views may be changed.
	 */
	private  Handler changeVhcHandler = new Handler();
	/**
	 * Vehicle marker overlay, refilled through NBAPIService.addMarker or addMarkerNoName after
	 * every parse.
	 */
	private MarkerItemOverlay vhcOverlay=null;
	private MarkerShowOverlay markOverlay=null;
	/**
	 * Enabled in initMap and onRestart, disabled in onStop; its first fix triggers
	 * myLocationHandler.
	 */
	private MyLocationOverlay myLocationOverlay=null;
	
	/**
	 * 声明一个继承Handler的handler类，并重写handleMessage实现类
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {        	
			int what=msg.what;	
			switch (what) {
			case 1: 
								
				break;
			
			default:
				break;
			} 
			
			super.handleMessage(msg);
		}
	};   
	
	/**
	 * 定义timer实现类，实现定时刷新功能
	 */
	public Timer mTimer=new Timer(); 
	/**
	 * Raw JSON of the last vehicle fetch; written by the thread that fetched it and read
	 * afterwards by the Runnable that thread posts to the main thread.
	 */
	private String resultForVhc;//工作线程获取的车辆数据
	/**
	 * Parses resultForVhc on the main thread after each timer fetch: it reads element 0 of "data",
	 * stores the Vehicle in UtilData.vhc_now_map and UtilData.vehicle_personal, fills the info
	 * box, redraws the marker and extends the track while tracking.
	 */
	Runnable runnableMapVhc = new Runnable() {
		
		@Override
		public void run() {
			System.out.println("进入刷新地图车辆数据线程");
			
			// 此处更新UI 
			
			System.out.println("进入刷新地图车辆数据线程");
			//显示个人车辆
			System.out.println("resultForVhc"+resultForVhc);
			
			JSONArray vhcJsonArray;	
			
			JSONObject everyVhcJsonObject;
			try {
				if(resultForVhc!=null){
					
					// JSONTokener here is the static helper below, which strips a leading
					// byte-order mark before the text reaches the JSONObject constructor.
					JSONObject jsonObject =new JSONObject(JSONTokener(resultForVhc));
					// A missing "success" key throws JSONException, caught at the end; a false
					// value leaves the screen unchanged.
					boolean  isSuc=jsonObject.getBoolean("success");
					if(isSuc){	
						System.out.println("获取到车辆数据");
						vhcJsonArray =jsonObject.getJSONArray("data");
						//加载车辆信息框
						System.out.println("vhcJsonArray"+vhcJsonArray);
						if(vhcJsonArray==null||"".equals(vhcJsonArray)){
							return;
						}else{
							List<Vehicle> allMapVhcs=new ArrayList<Vehicle>();
							
							// Only the first vehicle is used; an empty array makes
							// getJSONObject(0) throw JSONException, so that refresh is skipped.
							everyVhcJsonObject =vhcJsonArray.getJSONObject(0);															
							
							int vhc_id=everyVhcJsonObject.getInt("id");
							String vhc_name=everyVhcJsonObject.getString("name");
							boolean isOnline=everyVhcJsonObject.getBoolean("isOnline");
							// Numbers are read as double and narrowed to float; lat_xz and lng_xz
							// stay separate here and are added to lat and lng only in showLine.
							Float vhc_speed=(float) everyVhcJsonObject.getDouble("speed");
							Float vhc_lat=(float) everyVhcJsonObject.getDouble("lat");
							Float vhc_lat_xz=(float) everyVhcJsonObject.getDouble("lat_xz");
							Float vhc_lng=(float) everyVhcJsonObject.getDouble("lng");
							Float vhc_lng_xz=(float) everyVhcJsonObject.getDouble("lng_xz");
							int vhc_direct=everyVhcJsonObject.getInt("direct");
							Float vhc_dis=(float) everyVhcJsonObject.getDouble("distance");
							Float vhc_totaldis=(float) everyVhcJsonObject.getDouble("totalDis");
							String vhc_moblie=everyVhcJsonObject.getString("mobile");
							Float vhc_temp=(float) everyVhcJsonObject.getDouble("temp");
							double vhc_oil=everyVhcJsonObject.getDouble("oil");
							String vhc_state=everyVhcJsonObject.getString("state");
							String vhc_info=everyVhcJsonObject.getString("info");
							String vhc_recvetime=everyVhcJsonObject.getString("recvtime");
							String vhc_gpstime=everyVhcJsonObject.getString("gpstime");									
							// acc and acc2 are bit fields tested below to decide whether the
							// temperature and oil rows appear.
							long acc=everyVhcJsonObject.getLong("acc");									
							long acc2=everyVhcJsonObject.getLong("acc2");
							
							final Vehicle vhcOnMap=new Vehicle();	
							// Second copy, filled only when this refresh belongs to the tracked
							// vehicle; unlike vhcOnMap it gets no acc values.
							final Vehicle trackVhc=new Vehicle();
							vhcOnMap.setId(vhc_id);
							vhcOnMap.setName(vhc_name);
							vhcOnMap.setOnline(isOnline);
							vhcOnMap.setSpeed(vhc_speed);
							vhcOnMap.setLat(vhc_lat);
							vhcOnMap.setLat_xz(vhc_lat_xz);
							vhcOnMap.setLng(vhc_lng);
							vhcOnMap.setLng_xz(vhc_lng_xz);
							vhcOnMap.setDirect(vhc_direct);
							vhcOnMap.setDistance(vhc_dis);
							vhcOnMap.setTotalDistance(vhc_totaldis);
							vhcOnMap.setMobile(vhc_moblie);
							vhcOnMap.setTemp(vhc_temp);
							vhcOnMap.setOil(vhc_oil);
							vhcOnMap.setState(vhc_state);
							vhcOnMap.setInfo(vhc_info);
							vhcOnMap.setRecvtime(vhc_recvetime);
							vhcOnMap.setGpstime(vhc_gpstime);
							vhcOnMap.setAcc(acc);
							vhcOnMap.setAcc2(acc2);
							
							allMapVhcs.add(vhcOnMap);
							
							// Keyed by the id as a string, so each refresh replaces the previous
							// entry of the same vehicle; the name show/hide buttons redraw from
							// this map.
							UtilData.vhc_now_map.put(String.valueOf(vhcOnMap.getId()), vhcOnMap);
							UtilData.vehicle_personal=vhcOnMap;
		                		
		                	//展示车辆名称
		                	showvhc_name.setText(vhc_name.toString());
		                	//展示时间
		                	showvhc_time.setText(vhc_recvetime.toString());
		                	//展示状态
		                	showvhc_state.setText(vhc_state.toString());
		                	//展示位置
		                	showvhc_position.setText(vhc_info.toString());
		                	//展速度
		                	showvhc_speed.setText(vhc_speed.toString());
		                	//展示温度
		                	showvhc_temp.setText(vhc_temp.toString());
		                	//展示今日里程
		                	showvhc_dis.setText(vhc_dis.toString());
		                	//展示总里程
		                	showvhc_totaldis.setText(vhc_totaldis.toString());
		                	//展示速度
		                	showvhc_speed.setText(vhc_speed.toString()+"km/h");
		                	//展示今日里程
		                	showvhc_dis.setText(vhc_dis.toString()+"km");
		                	//展示总里程
		                	showvhc_totaldis.setText(vhc_totaldis.toString()+"km");
		                	//设置油量
		                	showvhc_oil.setText(String.valueOf(everyVhcJsonObject.getDouble("oil")));
		                	//判断是否有温度传感器
		                	if ((acc & 1 << 16) == 0) {
		                		// Reached when bit 16 of acc is clear; << binds tighter than &, so
		                		// the test is acc & 65536. Example: acc = 65536 hides caption and
		                		// value, acc = 0 shows the value with a "C" suffix.
		                		MonitorActivityForPersonal.this.vhc_temp.setVisibility(View.VISIBLE);
		                		showvhc_temp.setVisibility(View.VISIBLE);
		                		showvhc_temp.setText(vhc_temp.toString()+"C");
		                	}else{
		                		MonitorActivityForPersonal.this.vhc_temp.setVisibility(View.GONE);
		                		showvhc_temp.setVisibility(View.GONE);
		                	}
		                	//判断是否有油量传感器
		                	if((acc & 1 << 17)>0||(acc & (long)1<<31)>0||(acc2& 1<<18)>0){
		                		// Oil shows when acc bit 17, acc bit 31 or acc2 bit 18 is set. The
		                		// cast in (long)1<<31 applies before the shift, giving 2147483648;
		                		// an int 1<<31 is negative and, widened to long, would match bits
		                		// 31 to 63.
		                		MonitorActivityForPersonal.this.vhc_oil.setText(R.string.oil);
		                		showvhc_oil.setVisibility(View.VISIBLE);
		                		showvhc_oil.setText(vhc_oil+"L");   
		                	}else{
		                		MonitorActivityForPersonal.this.vhc_oil.setText("");
		                		showvhc_oil.setVisibility(View.GONE);
		                	}
		                	
														
							// A point is recorded only for the id iv_track saved in
							// UtilData.track_id and only while isTrack is true.
							if(vhcOnMap.getId()==UtilData.track_id&&isTrack){
								
								trackVhc.setId(vhc_id);
								trackVhc.setName(vhc_name);
								trackVhc.setOnline(isOnline);
								trackVhc.setSpeed(vhc_speed);
								trackVhc.setLat(vhc_lat);
								trackVhc.setLat_xz(vhc_lat_xz);
								trackVhc.setLng(vhc_lng);
								trackVhc.setLng_xz(vhc_lng_xz);
								trackVhc.setDirect(vhc_direct);
								trackVhc.setDistance(vhc_dis);
								trackVhc.setTotalDistance(vhc_totaldis);
								trackVhc.setMobile(vhc_moblie);
								trackVhc.setTemp(vhc_temp);
								trackVhc.setOil(vhc_oil);
								trackVhc.setState(vhc_state);
								trackVhc.setInfo(vhc_info);
								trackVhc.setRecvtime(vhc_recvetime);	
								trackVhc.setGpstime(vhc_gpstime);
								
								allTrackVhc.add(trackVhc);
								
							}
							System.out.println("allTrackVhc"+allTrackVhc);
							// Redraws from allMapVhcs, which holds just this one vehicle, with or
							// without its name label per isShowVhcName.
							if(isShowVhcName){
								NBAPIService.addMarker(allMapVhcs,vhcOverlay, 0,true);
							}else{
								NBAPIService.addMarkerNoName(allMapVhcs,vhcOverlay, 0,true);
							}
							
							// Playback needs two points: the first tick after tracking starts adds
							// one, the next adds a second and starts the TrackTask thread and
							// draws the line; later ticks redraw the whole line each time.
							if(allTrackVhc.size()>=2&& isTrack){
								startPlayBack();											
								showLine(allTrackVhc);										
							}	
						}												
						
					}	
					
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}		
	}; 
	
	private GestureDetector gestureDetecotor;
	
	/** Called when the activity is first created. */
	@SuppressLint({ "UseSparseArrays", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("*******VhcMonitorActivity.onCreate********");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vhc_monitor_personal);
		spf = getSharedPreferences(DATA, Context.MODE_PRIVATE);
		// Lifts StrictMode restrictions on the main thread, so blocking calls made there are not
		// flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		 inflater=getLayoutInflater();
		 
		 //底部车辆信息框
		 gesture_detector = new GestureDetector(this,new MyGestureListener());
		 // Both the info area and the box below pass touches to gesture_detector through
		 // MyGestureListener, whose onFling hides the box on a downward swipe.
		 ll_showother=(LinearLayout)super.findViewById(R.id.ll_showother);
		 ll_showother.setOnClickListener(this);
		 ll_showother.setOnTouchListener(new MyGestureListener());		 
		 initShowVhc();		 
		 // Must exist before the fetch thread below starts, because MyVhcThread sends its parsed
		 // list to this handler.
		 myVhcHandler = new ShowVhcHandler(this, 1);
		 
		 final MyVhcThread vhcThread = new MyVhcThread();
		 //在线程中获取个人车辆，再通过Handler在主线程显示
		 new Thread() {
			 // Initial fetch off the main thread: the query joins GpsEvent.vehicle, method
			 // loadVehiclesInVehicle, timestamp 0, vid and an MD5 key over the fixed prefix plus
			 // vid, then MyVhcThread is posted to the main-thread handler to parse the reply.
			 public void run() {
				MD5 md5 = new MD5();
				String key= md5.md5String("API_KEY_SALT" + UtilData.vid);
				String param = GpsEvent.vehicle + "&" + "method=" +  "loadVehiclesInVehicle"
						+ "&" + "timestamp=" + 0 + "&" + "vid="
						+ UtilData.vid + "&" + "key=" + key;
				resultForVhc=UtilData.search(param, UtilData.address);
				changeVhcHandler.post(vhcThread);
			 }
		 }.start();
		 view_showVhc=(LinearLayout)super.findViewById(R.id.view_showVhc);
		 view_showVhc.setOnClickListener(this);
		 view_showVhc.setOnTouchListener(new MyGestureListener());
		 
		 NBAPIService.setGpsMobileService(this);	 
		 
		 leftBack =(ImageView)findViewById(R.id.iv_left);
		 leftBack.setOnClickListener(this);		 
		 rightMore =(ImageView)findViewById(R.id.iv_right);
		 rightMore.setOnClickListener(this);
		 // initSetting runs before timerTask below because it reads etSetTime and sets setTime and
		 // endTime, which the schedule call needs.
		 initSetting();//初始化个人设置
		 initRithtMenu();//初始化右上角菜单
		 initSug();
		 
		 frameLayout_amap = (FrameLayout)super.findViewById(R.id.frameLayout_amap);
		 // The map layout is inflated and added to frameLayout_amap before initMap, so
		 // findViewById can reach R.id.mapView inside it.
		 amap = inflater.inflate(R.layout.mapvew_amap, null);
		 initMapViewLayout(amap);
		 initMap();
		
		 timerTask();
		 // The activity itself is the listener; its OnGestureListener methods return false or do
		 // nothing, so this detector consumes no map touch.
		 gestureDetecotor=new GestureDetector(this);
	}
	/**
	 * 初始化地图
	 */
	private void initMap() {
		mMapView = (MapView)findViewById(R.id.mapView);
		mMapView.setBuiltInZoomControls(true);		
		mMapController = mMapView.getController();		
		// Initial center as microdegree integers, the unit GeoPoint takes; myLocationHandler moves
		// the map once a location fix arrives.
		GeoPoint point =new GeoPoint(39982378,116304923);		
		mMapController.setCenter(point);//设置地图中心点
		mMapController.setZoom(12);    //设置地图zoom级别
		
		Drawable drawable = this.getResources().getDrawable(R.drawable.icon);
		
		//添加车辆图层
		List<Overlay> overlays=mMapView.getOverlays();
		// Clearing first means the overlay list holds exactly the marker, vehicle, playback, line
		// and my-location overlays added below, in that order.
		overlays.clear();
		markOverlay = new  MarkerShowOverlay(drawable,this);
		overlays.add(markOverlay);
		vhcOverlay = new  MarkerItemOverlay(drawable,this,this);		
		overlays.add(vhcOverlay);
		
	
		Drawable drawableTrack = getResources().getDrawable(R.drawable.one_alpha_icaon);//历史轨迹点 
		playOverlay = new PlayBackOverlay(drawableTrack,this);
		
		mMapView.getOverlays().add(playOverlay);
		lineOverlay = new PlayBackLineOverlay(drawableTrack,this);
		
		mMapView.getOverlays().add(lineOverlay);
		//我的位置按钮
		myLocationButton =(ImageButton)findViewById(R.id.imgMyLocation);
		myLocationButton.setVisibility(View.VISIBLE);
		myLocationButton.setOnClickListener(this);
		
		mapButton=(LinearLayout)findViewById(R.id.mapButton);
		
		mid_jia=findViewById(R.id.mid_jia);
		mid_jia.setVisibility(View.GONE);
		
		imgMark=(ImageButton)findViewById(R.id.imgMark);
		imgMark.setVisibility(View.GONE);
		
		view_message=(ImageButton)findViewById(R.id.imgMessage);
		// Restore button for the info box, hidden while the box is visible; the imgMessage case in
		// onClick swaps their visibility.
		view_message.setVisibility(View.GONE);
		view_message.setOnClickListener(this);
		
		//添加我的位置图层
		myLocationOverlay=new MyLocationOverlay(this,mMapView); 
		myLocationOverlay.enableMyLocation();
		mMapView.getOverlays().add(myLocationOverlay);			
		
		// Fills centerLat, centerLng and mileDistance once the map has a projection; the timer
		// repeats this on each tick.
		getMapInfo();
		
		// The fix callback does not move the map itself; it sends message 1002 to
		// myLocationHandler, built on the main thread, which does the centering.
		myLocationOverlay.runOnFirstFix(new Runnable() {             
            @Override
            public  void run() {             	
                myLocationHandler.sendEmptyMessage(1002);             
            }
        });

        // 设定中心点坐标
        if (null == myLocationOverlay ||
        		null == myLocationOverlay.getMyLocation())
            return; 
        // Reached only when a fix already exists; without one the method returns just above, and
        // the map touch listener below is then not attached.
        mMapView.getController().animateTo(myLocationOverlay.getMyLocation()); 
                      
       
    	mMapView.setOnTouchListener(new View.OnTouchListener() {//添加地图手势
    		
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			
    			// Every map touch goes to gestureDetecotor first; returning false lets the MapView
    			// still pan and zoom.
    			gestureDetecotor.onTouchEvent(event);  
    			int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_UP:
						
						new Thread(){
	    						public void run() {
	    				         }
	    					}.start();  			
	    				break;
	    			default:
	    				break;
	    			}	
    					return false;
    		}
 
         });
       
		}
	
	/**
	 * Removes one leading U+FEFF byte-order mark if present; null or any other text is returned
	 * unchanged.
	 */
	public static String JSONTokener(String in) {
         if (in != null && in.startsWith("\ufeff")) {
              in = in.substring(1);
         }
         return in;
    }
	
	//开始计时
		private void startPlayBack() {
			// An existing TrackTask is reused; iv_track sets trackTask to null when tracking
			// starts, so the next call builds one over the allTrackVhc list current at that
			// moment.
			if (trackTask == null) {
				trackTask = new TrackTask(this, mMapView,allTrackVhc,playOverlay);
				trackTask.setDoRemoveOverlay(isLinePlayBack);
			} 
			// Prevents a second thread on the same task while one runs; a finished thread is
			// replaced by a new Thread over the same task.
			if (playBackThread == null || !playBackThread.isAlive()) {
				playBackThread = new Thread(trackTask);
				playBackThread.start();
			}
			isRun = true;
			
		}  
		
	/**
	 * Runs from initMap and on the timer thread. It takes the screen size as the map size,
	 * converts the center pixel to centerLat/centerLng and the top-left pixel to degrees, and
	 * stores the distance between them from LngLatToDistance.GetDistance, times 1000, in
	 * mileDistance.
	 */
	private void getMapInfo(){
		Projection proj = mMapView.getProjection();
        DisplayMetrics dm = new DisplayMetrics();   
        System.out.println("当前设备的分辨率:" + dm);
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mapWidth = dm.widthPixels;    // 获得屏幕宽
        int mapHeight = dm.heightPixels;    // 获得屏幕高
        // 屏幕中心即地图中心
        GeoPoint point1 = proj.fromPixels(mapWidth / 2, mapHeight / 2 );
        System.out.println("屏幕中心点经纬度:" + point1);
        // E6 integers are divided by 1e6, so 39982378 becomes 39.982378.
        centerLat = point1.getLatitudeE6() / 1e6;  
        centerLng = point1.getLongitudeE6() / 1e6; 
        System.out.println("centerLat"+centerLat);
        GeoPoint point2 = proj.fromPixels(0, 0);
        int lat = point2.getLatitudeE6();  
        int lng = point2.getLongitudeE6();     
        double dLat = lat / 1e6;  
        double dLng = lng / 1E6; 
        topLeftPoint = new GeoPoint((int)dLat, (int)dLng);
        
        double dis=LngLatToDistance.GetDistance(dLat, dLng, centerLat, centerLng);
        mileDistance = dis * 1000;//返回米为单位
        
        System.out.println("左上、中心两点间的距离为："+mileDistance+"米");
	}
	
	/**
	 * 车辆数据更新定时器
	 * 
	 */
	public void timerTask(){		
		// Each tick runs on the Timer's own thread: it fetches synchronously, stores the reply in
		// resultForVhc and posts runnableMapVhc so parsing and view updates happen on the main
		// thread. Example: endTime 15000 gives a first fetch after 15 s and then one every 15 s.
		mTimer.schedule(new TimerTask() {  
            @Override  
            public void run() {
            	// Copying setTime here does not change the running schedule; a new period takes
            	// effect only when setUpResult builds a new Timer.
            	endTime=setTime;
            	System.out.println("timerTask。。endTime"+endTime);
            	getMapInfo();
            	// 在定时器线程获取车辆数据，再交给主线程显示
            	MD5 md5 = new MD5();
            	String key= md5.md5String("API_KEY_SALT" + UtilData.vid);
            	String param = GpsEvent.vehicle + "&" + "method=" +  "loadVehiclesInVehicle"
            			+ "&" + "timestamp=" + 0 + "&" + "vid="
            			+ String.valueOf(UtilData.vid) + "&" + "key=" + key;
            	resultForVhc=UtilData.search(param, UtilData.address);
            	changeVhcHandler.post(runnableMapVhc);   
            	
            	mHandler.sendEmptyMessage(1); 
            }  
        }, endTime,endTime);  
	}
	
	
	/**
	 * 初始化地图
	 * 
	 * @param view
	 */
	private void initMapViewLayout(View view) {
		
		
		// Any view already in the frame is removed so the given layout alone fills it.
		frameLayout_amap.removeAllViews();
		FrameLayout.LayoutParams params_fat = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		frameLayout_amap.addView(view, params_fat);
	}
	
	 /**
	  * msg.what is not checked: any message moves the map to the current location when both the
	  * map and a fix exist, and does nothing otherwise.
	  */
	 private Handler myLocationHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(mMapView!=null && mMapView.getController()!=null &&
						myLocationOverlay!=null && myLocationOverlay.getMyLocation()!=null){
					
				    super.handleMessage(msg);         
					mMapView.getController().animateTo(myLocationOverlay.getMyLocation());
					
				}
			}
		};
	/**
	 * Receives the parsed vehicle list from MyVhcThread; onCreate creates it before the first
	 * fetch starts.
	 */
	private ShowVhcHandler myVhcHandler ;	

	/**
	 * These callbacks serve gestureDetecotor on the map; each returns false or does nothing, so no
	 * gesture is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Required by ExpandableListView.OnGroupExpandListener; nothing happens on expand.
	 */
	@Override
	public void onGroupExpand(int i) {
		
	}
	

	/**
	 * Wires the interval stepper and the map-type and name-label radio buttons, then applies the
	 * interval already shown in etSetTime.
	 */
	public void initSetting(){
		etSetTime = (TextView) super.findViewById(R.id.etSetTime);
		btup = (Button) super.findViewById(R.id.btup);
		// The + button acts only on ACTION_DOWN and returns false in every case, so the button's
		// own touch handling still runs; setBtnEnable is recomputed first so the limit is checked
		// against the current text.
		btup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {  				
				setBtnEnable();
				
				if(plusEnable && event.getAction()==MotionEvent.ACTION_DOWN){
					// BigInteger parses and increments the text, and text that is not an integer
					// throws NumberFormatException here. Example: "15" becomes "16", and
					// setUpResult then reschedules at 16000 ms.
					etSetTime.setText(""+ new BigInteger(etSetTime.getText().toString()).add(BigInteger.ONE));
					setUpResult();
				}else{
					return false;
				}
				
				return false;	
			}  
		});		
		
		btdown = (Button) super.findViewById(R.id.btdown);
		btdown.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {  
				setBtnEnable();
				
				if(miusEnable && event.getAction()==MotionEvent.ACTION_DOWN){
					// Example: "11" becomes "10"; at 10 miusEnable turns false, so the next press
					// leaves the value unchanged.
					etSetTime.setText(""+ new BigInteger(etSetTime.getText().toString()).subtract(BigInteger.ONE));
					setUpResult();
				}else{
					return false;
				}
				
				return false;	
			}  
		});
		 // Seconds to milliseconds: a text of 15 gives 15000.
		 setTime=1000*Integer.parseInt(etSetTime.getText().toString());//获取初始化时间
		 System.out.println("修改后的刷新时间值是："+setTime);
		 // setUpResult replaces the timer only if this value differs from oldTime, which starts at
		 // 15000.
		 setUpResult();	
		 
		 
		 //地图切换
		  mapClassic=(RadioButton)super.findViewById(R.id.mapClassic);
		  mapSatellite=(RadioButton)super.findViewById(R.id.mapSatellite);
		  //车牌显示和隐藏
		  showVhcname=(RadioButton)super.findViewById(R.id.showVhcname);
		  hiddenVhcname=(RadioButton)super.findViewById(R.id.hiddenVhcname);
		  //添加点击事件
		  showVhcname.setOnClickListener(this);//显示
		  hiddenVhcname.setOnClickListener(this);
		  mapClassic.setOnClickListener(this);//普通地图
		  mapSatellite.setOnClickListener(this);//卫星地图		 
	
	} 
	
	/**
	 * Caches the info-box views and routes the locate, track and history buttons to onClick.
	 */
	public void initShowVhc(){
		iv_location=(ImageView)findViewById(R.id.iv_location);
		iv_track=(CheckBox)findViewById(R.id.iv_track);
		iv_play=(ImageView)findViewById(R.id.iv_play);
		iv_location.setOnClickListener(this);
		iv_track.setOnClickListener(this);
		iv_play.setOnClickListener(this);
		
		
		showvhc_name=(TextView)findViewById(R.id.showvhc_name);// 显示车辆信息段(车辆名称)
        showvhc_time=(TextView)findViewById(R.id.showvhc_time);//（车辆时间）
        showvhc_state=(TextView)findViewById(R.id.showvhc_state);//（车辆状态）
        showvhc_position=(TextView)findViewById(R.id.showvhc_position);//（车辆位置）
        showvhc_speed=(TextView)findViewById(R.id.showvhc_speed);//（车辆速度）
        showvhc_temp=(TextView)findViewById(R.id.showvhc_temp);//（车辆温度）
        showvhc_dis=(TextView)findViewById(R.id.showvhc_dis);//（车辆今日里程）
        showvhc_totaldis=(TextView)findViewById(R.id.showvhc_totaldis);//（车辆总里程）
        showvhc_oil=(TextView)findViewById(R.id.showvhc_oil);
        vhc_oil=(TextView)findViewById(R.id.vhcoil);
        vhc_temp=(TextView)findViewById(R.id.tempreture);
        
	}
	
	
	/**
	 * Sets setTime and endTime to the seconds in etSetTime × 1000. When that differs from oldTime
	 * it records it and replaces mTimer, because a cancelled java.util.Timer takes no new tasks;
	 * timerTask then schedules on the new one.
	 */
	public void setUpResult(){
		endTime=setTime=1000*Integer.parseInt(etSetTime.getText().toString());
		System.out.println("设置的间隔为:"+setTime);
		System.out.println("时间间隔是否改变:"+(setTime!=oldTime));
		
		// Example: moving from 15 to 16 seconds gives 16000 ≠ 15000, so the old Timer is cancelled
		// and a new one starts with 16000 ms as delay and period.
		if(setTime!=oldTime){//判断是否设置了不同的时间间隔
			oldTime=setTime;
			try {	
				if(mTimer!=null){
					mTimer.cancel();
				}
				mTimer=new  Timer(); 
				 timerTask();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}   
			
	        
		}
		
	}
	private boolean miusEnable;
	private boolean plusEnable;
	/**
	 * Recomputes both stepper flags from the current text: − is allowed while the value exceeds
	 * minvalue, + while it is below maxvalue. Example: 10 disables −, 30 disables +, 20 enables
	 * both.
	 */
	private void setBtnEnable() {
		if (new BigInteger(etSetTime.getText().toString()).compareTo(new BigInteger(minvalue + ""))>0) {
			miusEnable = true;
		} else {
			miusEnable = false;
		}
		
		if (new BigInteger(etSetTime.getText().toString()).compareTo(new BigInteger(maxvalue + ""))<0) {
			plusEnable = true;
		} else {
			plusEnable = false;
		}
	}
	
	

	public void initSug(){
		btnSubmit=(Button)super.findViewById(R.id.btnSubmit);
		
		etSugtitle=(EditText)super.findViewById(R.id.etSugtitle);
		etSugtel=(EditText)super.findViewById(R.id.etSugtel);
		etSugcontent=(EditText)super.findViewById(R.id.etSugcontent);
		btnSubmit.setOnClickListener(this);
	}
	/**
	 * Reads the three feedback fields; if all are filled it shows a spinner and posts them on a
	 * background thread, which hands the raw reply to sughandler. An empty field stops here after
	 * validata shows its toast.
	 */
	private void submitSugg(){
		final String title=etSugtitle.getText().toString();
		final String sugg=etSugcontent.getText().toString();
		final String contact=etSugtel.getText().toString();
		
		if(validata(title,
				contact,sugg)){
			//显示等待窗口
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.dataSumbit));
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);			
			dialog.show();
			
			
			new Thread() {
				@Override
				public void run() {
					List<NameValuePair> allParams=new ArrayList<NameValuePair>();
					allParams.add(new BasicNameValuePair("question.title", title));
					// The contact is appended to the content text, so the server receives only
					// title, content and type fields.
					allParams.add(new BasicNameValuePair("question.content",sugg+",联系方式:"+contact));
					allParams.add(new BasicNameValuePair("question.type","2"));
					String result=HttpUtil.postToGBK(URL_SUBMIT_SUGG, allParams);
					Message msg=new Message();
					msg.obj=result;
					sughandler.sendMessage(msg);
				}

			}.start();
		}
	}
	/**
	 * Runs on the main thread and closes the spinner first. A reply that fails to parse or lacks
	 * "flag" leaves flag false and shows operateFail; a true flag clears the form and shows
	 * submitSucc; a null reply shows operateFail.
	 */
	private Handler sughandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (msg != null && msg.obj != null) {
				//json
				System.out.println(msg.obj.toString().trim());
				boolean flag = false;
				String msgs = getString(R.string.operateFail);
				try {
					JSONObject res = new JSONObject(msg.obj.toString().trim());
					flag = res.getBoolean("flag");
					msgs = res.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!flag) {
					Toast.makeText(MonitorActivityForPersonal.this, msgs, Toast.LENGTH_SHORT).show();
				} else {
					etSugtitle.setText("");
					etSugcontent.setText("");
					etSugtel.setText("");
					Toast.makeText(MonitorActivityForPersonal.this, R.string.submitSucc, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(MonitorActivityForPersonal.this, R.string.operateFail, Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * 验证是否为空
	 */
	private boolean validata(String title,
			String contact,String content) {
				// Fields are checked in the order title, contact, content; the first empty or null
				// one gets its own toast and false, so one attempt shows at most one toast.
				if(title==null||"".equals(title)){
					Toast.makeText(MonitorActivityForPersonal.this, R.string.inputTitel, Toast.LENGTH_SHORT).show();
					return false;
				}
				if(contact==null||"".equals(contact)){
					Toast.makeText(MonitorActivityForPersonal.this, R.string.inputContact, Toast.LENGTH_SHORT).show();
					return false;
				}
				if(content==null||"".equals(content)){
					Toast.makeText(MonitorActivityForPersonal.this, R.string.inputContent, Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
	}
	
	
	//右上角菜单设置
	public void initRithtMenu(){
		
		// Slides in from the right: starts offset by 1.11 of the view's own width and ends at its
		// layout position over 350 ms; mHiddenAction runs the same path in reverse.
		Animation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.11f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(350);
		Animation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.11f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(350);

		
		operateMore = (ScrollView) findViewById(R.id.operateMore);
		sugMore = (LinearLayout) findViewById(R.id.sugMore);
		settingMore = (LinearLayout) findViewById(R.id.settingMore);

		tv_back = (ImageButton) findViewById(R.id.tv_back);
		// The menu's back arrow closes the innermost layer first: an open search flag, then the
		// settings panel, then the feedback panel; only when none is open does it hide the menu,
		// reset both icons and clear flag.
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 1 && searchFlag == 1) {					
					operateMore.setVisibility(View.VISIBLE);
					flag = 1;
					searchFlag = 0;
				} else if (flag == 1 && settingFlag == 1) {
					System.out.println("设置页面存在，菜单页面存在");
					settingMore.startAnimation(mHiddenAction);
					settingMore.setVisibility(View.GONE);
					operateMore.setVisibility(View.VISIBLE);
					flag = 1;
					settingFlag = 0;
				} else if (flag == 1 && sugFlag == 1) {
					System.out.println("意见页面存在，菜单页面存在");
					sugMore.startAnimation(mHiddenAction);
					sugMore.setVisibility(View.GONE);
					operateMore.setVisibility(View.VISIBLE);
					flag = 1;
					sugFlag = 0;					
				} else {
					Animation animation = AnimationUtils.loadAnimation(MonitorActivityForPersonal.this, R.anim.vhc_operate_hidden);
					operateMore.startAnimation(animation);
					tv_setting.setBackgroundResource(R.drawable.list_setting_n);
					tv_suggestion.setBackgroundResource(R.drawable.list_fankui_n);
					operateMore.setVisibility(View.GONE);
					flag = 0;
				}
			}
		});
		
		// These listeners to the activity are replaced further down by toggle listeners on the
		// same buttons, since a View keeps only its latest OnClickListener.
		tv_setting = (ImageButton) findViewById(R.id.tv_setting);
		tv_setting.setOnClickListener(this);
		
		tv_suggestion = (ImageButton) findViewById(R.id.tv_suggestion);
		tv_suggestion.setOnClickListener(this);
		
		
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_order.setOnClickListener(this);
		
		tv_statement = (ImageButton) findViewById(R.id.tv_statement);
		tv_statement.setOnClickListener(this);
			
		tv_usinghelp = (TextView) findViewById(R.id.tv_usinghelp);
		tv_usinghelp.setOnClickListener(this);
	
		tv_logout = (ImageButton) findViewById(R.id.tv_logout);
		tv_logout.setOnClickListener(this);
		
		 // Toggles the feedback panel: opening hides settings, marks the feedback icon selected
		 // and sets flag and sugFlag; closing only clears sugFlag, so the menu stays open.
		 tv_suggestion.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 System.out.println("点击了更多意见标按钮");
		 if (sugFlag == 0) {
		 tv_suggestion.setBackgroundResource(R.drawable.list_fankui_s);
		 tv_setting.setBackgroundResource(R.drawable.list_setting_n);
		 settingMore.setVisibility(View.GONE);
		 sugMore.startAnimation(mShowAction);
		 sugMore.setVisibility(View.VISIBLE);
		 flag = 1;
		 sugFlag = 1;
		 settingFlag = 0;
		 searchFlag = 0;
		 } else {
		 tv_suggestion.setBackgroundResource(R.drawable.list_fankui_n);
		 sugMore.startAnimation(mHiddenAction);
		 sugMore.setVisibility(View.GONE);
		 sugFlag = 0;
		 }
		 }
		 });
		 // Same toggle for the settings panel, using settingFlag and the list_setting icons.
		 tv_setting.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		 System.out.println("点击了设置按钮");
		 if (settingFlag == 0) {
		 tv_setting.setBackgroundResource(R.drawable.list_setting_s);
		 tv_suggestion.setBackgroundResource(R.drawable.list_fankui_n);
		 sugMore.setVisibility(View.GONE);
		 settingMore.startAnimation(mShowAction);
		 settingMore.setVisibility(View.VISIBLE);
		 flag = 1;
		 settingFlag = 1;
		 sugFlag = 0;
		 searchFlag = 0;
		 } else {
		 tv_setting.setBackgroundResource(R.drawable.list_setting_n);
		 settingMore.startAnimation(mHiddenAction);
		 settingMore.setVisibility(View.GONE);		 
		 settingFlag = 0;
		 }
		 }
		 });
		 
	}
	
	
	//根据车辆id定位
	private void animateTo(Vehicle vhc) {
		
		System.out.println("根据车辆id定位");
		// The argument is only tested for null; the position comes from UtilData.vehicle_personal,
		// with a null lat or lng counted as 0. Example: lat 31.2 becomes GeoPoint latitude
		// 31200000, and the map recenters at zoom amMapZoomLevel, 13.
		if (null != vhc) {
			Float lat = 0f;
			Float lng = 0f;
			Vehicle vehicle_personal=UtilData.vehicle_personal;
			
			if (null != vehicle_personal.getLat()) {
				lat += vehicle_personal.getLat();
			}
			if (null != vehicle_personal.getLng()) {
				lng += vehicle_personal.getLng();
			}
			System.out.println("lat:" + lat+"---"+vehicle_personal.getId()+"----"+vhcId);
			System.out.println("lng:" + lng);
			GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6),
					(int) (lng * 1E6));
			mMapView.getController().setCenter(geoPoint);
			mMapView.getController().setZoom(amMapZoomLevel);
			
		}		
		
	}
	
	//根据标注id定位
		private void animateToMarker(List<Marker> all_markers,int mkId) {
			
			System.out.println("根据标注id定位");
			// A null or empty list or an id below 1 changes nothing. Otherwise the first marker
			// with that id supplies the coordinates; if none matches, lat and lng stay 0 and the
			// map centers at 0,0.
			if (null == all_markers||all_markers.size()==0||mkId<1) {
				return;
				
			}else{
				Float lat = 0f;
				Float lng = 0f;
				
				for (int i=0;i<all_markers.size();i++) {
					Marker mk=all_markers.get(i);
					if(mk.getId()==mkId){
						if(null != mk.getLat())
							lat += mk.getLat();
						if(null != mk.getLng())
							lng += mk.getLng();
						break;
					}
					
				}
				
				
				System.out.println("lat:" + lat);
				System.out.println("lng:" + lng);
				GeoPoint mkgeoPoint = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));
				mMapView.getController().setCenter(mkgeoPoint);
				mMapView.getController().setZoom(amMapZoomLevel);
			}					
			
			
		}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgMessage://车辆显示框
			
			// Hiding the info box shows imgMessage as a restore button and scrolls mapButton's
			// content by −360 px; showing it reverses both, and messageFlag records which state is
			// current.
			if(messageFlag==1){
				Animation hiddenAni=AnimationUtils.loadAnimation(this, R.anim.mark_hidden_fromtop);
				view_showVhc.startAnimation(hiddenAni);
				view_showVhc.setVisibility(View.GONE);
				view_message.setVisibility(View.VISIBLE);
				mapButton.scrollBy(0,-360);
				messageFlag=0;				
			}else{
				Animation showAni=AnimationUtils.loadAnimation(this, R.anim.mark_show_fromb);
				view_showVhc.startAnimation(showAni);				
				view_showVhc.setVisibility(View.VISIBLE);
				view_message.setVisibility(View.GONE);
				mapButton.scrollBy(0,360);
				messageFlag=1;
			}
			
			break;
		case R.id.imgMyLocation:
			// Until the overlay has a fix, a locating toast appears instead of a map move.
			if(myLocationOverlay==null||myLocationOverlay.getMyLocation()==null){
				//GPS定位
				
				Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
				
			}else{
				mMapView.getController().animateTo(myLocationOverlay.getMyLocation());
			}			
			
			break;
		case R.id.iv_location://定位
			
			// Centers on the stored personal vehicle, then asks vhcOverlay to show the marker for
			// UtilData.vid.
			animateTo(UtilData.vehicle_personal);
			vhcOverlay.viewShow(UtilData.vid);
			break;
		case R.id.iv_play://播放历史
			
			// Opens TrackActivity for the current vid and name, passed as extras "vhcId" and
			// "vhcName".
			int vhcId = UtilData.vid;
			String vhcName = UtilData.vname;
			Intent i = new Intent(MonitorActivityForPersonal.this,
					TrackActivity.class);
			i.putExtra("vhcId", vhcId);
			i.putExtra("vhcName", vhcName);
			startActivity(i);
			break;
		case R.id.iv_track://轨迹追踪 
			Vehicle vhcs = new Vehicle();
			// UtilData.track_id is set to vid first. With trackFlag 0 tracking starts: isTrack is
			// set, trackTask dropped so startPlayBack builds a new one, and the map centers on the
			// vehicle. With trackFlag 1 it stops: allTrackVhc becomes a new empty list and both
			// playback overlays are cleared.
			int vhcTrackId = UtilData.vid;
			UtilData.track_id=vhcTrackId;
			if (trackFlag==0) {
				Toast.makeText(MonitorActivityForPersonal.this,
						getResources().getString(R.string.starttracking),
						Toast.LENGTH_SHORT).show();
				isTrack = true;
				trackTask = null;
				animateTo(UtilData.vehicle_personal);//根据车辆id定位
				
				vhcs.setName(UtilData.vname);
				vhcs.setId(vhcTrackId);
				trackFlag=1;
			}else{
				Toast.makeText(MonitorActivityForPersonal.this,
						getResources().getString(R.string.canceltracking),
						Toast.LENGTH_SHORT).show();
				isTrack=false;
				allTrackVhc=new ArrayList<Vehicle>();
				lineOverlay.clear();	
				playOverlay.clear();
				trackFlag=0;
			}
			break;
		case R.id.iv_right:
			// Opens the menu with the vhc_operate animation; flag = 1 makes back and tv_back close
			// layers instead of finishing.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.vhc_operate);
			operateMore.startAnimation(animation);
			operateMore.setVisibility(View.VISIBLE);
			flag = 1;
			break;
		
		case R.id.mapClassic://普通地图
			// setSatellite(!isClassic) turns satellite imagery off here and on in the next case;
			// traffic is switched off in both.
			mapClassic.setBackgroundResource(R.color.blue);
			mapSatellite.setBackgroundResource(R.color.gray);
			isClassic=true;
			mMapView.setTraffic(false);
			mMapView.setSatellite(!isClassic);
			
			break;
		case R.id.mapSatellite://卫星地图
			mapSatellite.setBackgroundResource(R.color.blue);
			mapClassic.setBackgroundResource(R.color.gray);
			mapSatellite.setTextColor(Color.GRAY);
			
			isClassic=false;
			mMapView.setTraffic(false);
			mMapView.setSatellite(!isClassic);
			break;	 
			
		case R.id.showVhcname://显示车牌
			showVhcname.setBackgroundResource(R.color.blue);
			hiddenVhcname.setBackgroundResource(R.color.gray);
			isShowVhcName=true;
			// Redraws every vehicle in UtilData.vhc_now_map with its name label; later timer
			// refreshes keep this through isShowVhcName.
			List<Vehicle> allVehicle=new ArrayList<Vehicle>(UtilData.vhc_now_map.values());
			NBAPIService.addMarker(allVehicle,vhcOverlay, 0,true);
			break;
		case R.id.hiddenVhcname://隐藏车牌
			hiddenVhcname.setBackgroundResource(R.color.blue);
			showVhcname.setBackgroundResource(R.color.gray);
			hiddenVhcname.setTextColor(Color.GRAY);
			isShowVhcName=false;
			List<Vehicle> allVehicles=new ArrayList<Vehicle>(UtilData.vhc_now_map.values());
			NBAPIService.addMarkerNoName(allVehicles,vhcOverlay, 0,true);
			break;
		
		case R.id.btnSubmit:
			submitSugg();
			break;
		case R.id.tv_logout://注销
			// Starts LoginActivity, finishes this one and clears UtilData; trackFlag and isTrack
			// are static, so they are reset here or they would carry into the next instance.
			Intent intent = new Intent(MonitorActivityForPersonal.this, LoginActivity.class);
			startActivity(intent);
			finish();
			UtilData.clearData();
			trackFlag=0;
			isTrack=false;
			break;
		default:
			break;
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		// Stops refreshing and location updates while the activity is hidden; onRestart replaces
		// the cancelled Timer.
		mTimer.cancel();
		myLocationOverlay.disableMyLocation();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A new Timer is needed because the one cancelled in onStop cannot schedule again;
		// timerTask reuses the last endTime.
		mTimer=new Timer();
		timerTask();
		myLocationOverlay.enableMyLocation();
	}

	/**
	 * Back closes the same layers as tv_back, one per press, returning without calling super so
	 * the activity stays open; only with the menu closed (flag 0) does it finish. Other keys go to
	 * super, and both animations are rebuilt on every key press.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Animation mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.11f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(350);
		Animation mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.11f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(350);
		 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (flag == 1 && searchFlag == 1) {				
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				searchFlag = 0;
				return false;
			} else if (flag == 1 && settingFlag == 1) {
				System.out.println("设置页面存在，菜单页面存在");
				settingMore.startAnimation(mHiddenAction);
				settingMore.setVisibility(View.GONE);
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				settingFlag = 0;
				return false;
			} else if (flag == 1 && sugFlag == 1) {
				System.out.println("意见页面存在，菜单页面存在");
				sugMore.startAnimation(mHiddenAction);
				sugMore.setVisibility(View.GONE);
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				sugFlag = 0;
				return false;
			} else if (flag == 1) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.vhc_operate_hidden);
				operateMore.startAnimation(animation);
				tv_setting.setBackgroundResource(R.drawable.list_setting_n);
				tv_suggestion.setBackgroundResource(R.drawable.list_fankui_n);
				operateMore.setVisibility(View.GONE);
				flag = 0;
				return false;
			} else if (flag == 0) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 以POST方式请求url，返回响应内容
	 */
	public String posturl(String url){
		// Sends a POST with no body, reads the reply as UTF-8 line by line and rejoins it with
		// "\n" after every line, including the last. A failure to connect or to read returns null,
		// and the connection manager is shut down on every path.
		InputStream is=null;
		String result="";
		HttpClient httpclient = new DefaultHttpClient();
		try{
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}catch(Exception e){
			System.out.println("Fail to establish http connection!"+e.toString());
			httpclient.getConnectionManager().shutdown();
			return null;
		}
		try{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is,"utf-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result=sb.toString();
		}catch(Exception e){
			System.out.println("Fail to convert net stream!");
			return null;
		}finally{
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * gps加载车辆
	 * 
	 */
    class MyVhcThread implements Runnable {

		/**
		 * Runs on the main thread after the onCreate fetch. It parses like runnableMapVhc but
		 * records no track point; instead of drawing directly it hands the one-element list to
		 * myVhcHandler, which sets UtilData.vehicle_personal and adds the marker.
		 */
		@Override
		public void run() {
			//显示个人车辆
			System.out.println("resultForVhc"+resultForVhc);

			JSONArray vhcJsonArray;
			JSONObject everyVhcJsonObject;
			
			try {
				if(resultForVhc!=null){
					
					JSONObject jsonObject =new JSONObject(JSONTokener(resultForVhc));
					boolean  isSuc=jsonObject.getBoolean("success");
					if(isSuc){	
						System.out.println("获取到车辆数据");
						vhcJsonArray =jsonObject.getJSONArray("data");
						System.out.println("vhcJsonArray"+vhcJsonArray);
						if(vhcJsonArray==null||"".equals(vhcJsonArray)){
							return;
						}else{
							List<Vehicle> allMapVhcs=new ArrayList<Vehicle>();
							
							everyVhcJsonObject =vhcJsonArray.getJSONObject(0);															
							
							int vhc_id=everyVhcJsonObject.getInt("id");
							String vhc_name=everyVhcJsonObject.getString("name");
							boolean isOnline=everyVhcJsonObject.getBoolean("isOnline");
							Float vhc_speed=(float) everyVhcJsonObject.getDouble("speed");
							Float vhc_lat=(float) everyVhcJsonObject.getDouble("lat");
							Float vhc_lat_xz=(float) everyVhcJsonObject.getDouble("lat_xz");
							Float vhc_lng=(float) everyVhcJsonObject.getDouble("lng");
							Float vhc_lng_xz=(float) everyVhcJsonObject.getDouble("lng_xz");
							int vhc_direct=everyVhcJsonObject.getInt("direct");
							Float vhc_dis=(float) everyVhcJsonObject.getDouble("distance");
							Float vhc_totaldis=(float) everyVhcJsonObject.getDouble("totalDis");
							String vhc_moblie=everyVhcJsonObject.getString("mobile");
							Float vhc_temp=(float) everyVhcJsonObject.getDouble("temp");
							double vhc_oil=everyVhcJsonObject.getDouble("oil");
							String vhc_state=everyVhcJsonObject.getString("state");
							String vhc_info=everyVhcJsonObject.getString("info");
							String vhc_recvetime=everyVhcJsonObject.getString("recvtime");
							String vhc_gpstime=everyVhcJsonObject.getString("gpstime");									
							long acc=everyVhcJsonObject.getLong("acc");									
							long acc2=everyVhcJsonObject.getLong("acc2");
							
							Vehicle vhcOnMap=new Vehicle();
							
							vhcOnMap.setId(vhc_id);
							vhcOnMap.setName(vhc_name);
							vhcOnMap.setOnline(isOnline);
							vhcOnMap.setSpeed(vhc_speed);
							vhcOnMap.setLat(vhc_lat);
							vhcOnMap.setLat_xz(vhc_lat_xz);
							vhcOnMap.setLng(vhc_lng);
							vhcOnMap.setLng_xz(vhc_lng_xz);
							vhcOnMap.setDirect(vhc_direct);
							vhcOnMap.setDistance(vhc_dis);
							vhcOnMap.setTotalDistance(vhc_totaldis);
							vhcOnMap.setMobile(vhc_moblie);
							vhcOnMap.setTemp(vhc_temp);
							vhcOnMap.setOil(vhc_oil);
							vhcOnMap.setState(vhc_state);
							vhcOnMap.setInfo(vhc_info);
							vhcOnMap.setRecvtime(vhc_recvetime);
							vhcOnMap.setGpstime(vhc_gpstime);
							vhcOnMap.setAcc(acc);
							vhcOnMap.setAcc2(acc2);
							
							allMapVhcs.add(vhcOnMap);
							UtilData.vhc_now_map.put(String.valueOf(vhcOnMap.getId()), vhcOnMap);
							
							//展示车辆名称
		                	showvhc_name.setText(vhc_name.toString());
		                	//展示时间
		                	showvhc_time.setText(vhc_recvetime.toString());
		                	//展示状态
		                	showvhc_state.setText(vhc_state.toString());
		                	//展示位置
		                	showvhc_position.setText(vhc_info.toString());
		                	//展示速度
		                	showvhc_speed.setText(vhc_speed.toString());
		                	//展示温度
		                	showvhc_temp.setText(vhc_temp.toString());
		                	//展示今日里程
		                	showvhc_dis.setText(vhc_dis.toString());
		                	//展示总里程
		                	showvhc_totaldis.setText(vhc_totaldis.toString());
		                	//展示速度
		                	showvhc_speed.setText(vhc_speed.toString()+"km/h");
		                	//展示今日里程
		                	showvhc_dis.setText(vhc_dis.toString()+"km");
		                	//展示总里程
		                	showvhc_totaldis.setText(vhc_totaldis.toString()+"km");
		                	//设置油量
		                	showvhc_oil.setText(String.valueOf(everyVhcJsonObject.getDouble("oil")));
		                	//判断是否有温度传感器
		                	if ((acc & 1 << 16) == 0) {
		                		// Same bit 16 test as the timer path: a clear bit shows the
		                		// temperature with a "C" suffix.
		                		MonitorActivityForPersonal.this.vhc_temp.setVisibility(View.VISIBLE);
		                		showvhc_temp.setVisibility(View.VISIBLE);
		                		showvhc_temp.setText(vhc_temp.toString()+"C");
		                	}else{
		                		MonitorActivityForPersonal.this.vhc_temp.setVisibility(View.GONE);
		                		showvhc_temp.setVisibility(View.GONE);
		                	}
		                	//判断是否有油量传感器
		                	if((acc & 1 << 17)>0||(acc & (long)1<<31)>0||(acc2& 1<<18)>0){
		                		// Same oil test as in runnableMapVhc, including the long cast that
		                		// keeps bit 31 a single bit.
		                		MonitorActivityForPersonal.this.vhc_oil.setText(R.string.oil);
		                		showvhc_oil.setVisibility(View.VISIBLE);
		                		showvhc_oil.setText(vhc_oil+"L");   
		                	}else{
		                		MonitorActivityForPersonal.this.vhc_oil.setText("");
		                		showvhc_oil.setVisibility(View.GONE);
		                	}
														
							Message msg=new Message();
							Bundle b=new Bundle();
							// ArrayList is Serializable, so the cast holds for the list itself.
							b.putSerializable("showVhc",(Serializable)allMapVhcs);
							msg.setData(b);
							myVhcHandler.sendMessage(msg);
						}												
						
					}	
					
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
		}

	}
    
    /**
     * Handler for MyVhcThread results; built with no Looper argument during onCreate, so it binds
     * to the main thread's looper and handles messages there.
     */
    class ShowVhcHandler extends Handler{
		private MonitorActivityForPersonal mContext;

		public ShowVhcHandler(Context conn,int type) {
			 // The Context is cast to this activity, so a Context of any other type throws
			 // ClassCastException.
			 mContext=(MonitorActivityForPersonal)conn;
		}

		public ShowVhcHandler(Looper looper) {
			super(looper);
		}	
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b=msg.getData();
			// Expects the "showVhc" list put there by MyVhcThread with at least one vehicle;
			// element 0 becomes UtilData.vehicle_personal.
			List<Vehicle> vhcs=(List<Vehicle>)b.getSerializable("showVhc");
			UtilData.vehicle_personal=vhcs.get(0);
			System.out.println("MyMarkHandler..b.getString('showVhc')"+vhcs);
			
			NBAPIService.addMarker(vhcs,vhcOverlay,0 ,true);
		}
		
	}

	/**
	 * Callback from VhcOverlayClickHelp; the body is empty, so taps delivered here change nothing.
	 */
	@Override
	public void onTap(int vhcId) {
		
		
	}
	
	 /**
	  * Set as OnTouchListener on the info box and its area: onTouch passes every event to
	  * gesture_detector and returns false, so click listeners still get the touch.
	  */
	 class MyGestureListener implements View.OnTouchListener,
			GestureDetector.OnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Horizontal swipes, more than 100 px at over 50 px/s, are matched first and ignored.
			// Otherwise a downward move of more than 50 px hides the info box as imgMessage does.
			// Example: down at y=100, up at y=200 gives 100 − 200 = −100 < −50, so the box hides.
			if ((e1.getX() - e2.getX() > 100) && (Math.abs(velocityX) > 50)) { // 向左滑
			}else if ((e2.getX() - e1.getX() > 100) && (Math.abs(velocityX) > 50)) { // 向右滑
			}else if(e1.getY() - e2.getY() <-50){//向下滑
				Animation hiddenAni=AnimationUtils.loadAnimation(MonitorActivityForPersonal.this, R.anim.mark_hidden_fromtop);
				view_showVhc.startAnimation(hiddenAni);
				view_showVhc.setVisibility(View.GONE);
				view_message.setVisibility(View.VISIBLE);
				mapButton.scrollBy(0,-360);
				messageFlag=0;
			}
			
			return true;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下触发
			} else {
			}
			gesture_detector.onTouchEvent(event);
			return false;
		}

	}
	
    /**
     * Picks the icon by name: state and speed give an icon state, which with the direction class
     * and online flag yields a drawable name looked up in package "cn.lantaria"; any exception
     * keeps "red_0".
     */
    private Drawable getDrawable(Vehicle vehicle) {	
		String resName = "red_0";
		try {
			int vhcState = UtilData.getIconState(vehicle.getState(),vehicle.getSpeed());
			resName = UtilData.getVhcIcon(vhcState,UtilData.getDiscriptionInt(vehicle.getDirect()), vehicle.isOnline());
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
		
		System.out.println("PlayBackTask获得的图片名称:" + resName);
		int resID = getResources().getIdentifier(resName, "drawable", "cn.lantaria");
		// The left and top edges are moved 10 px out while right and bottom stay at the intrinsic
		// size; a 40×40 icon gets bounds −10,−10,40,40, spanning 50 px each way.
		Drawable car = getResources().getDrawable(resID);
		// 车辆图标中心点在图标的中心，所以锚点要向左和向上偏移
		car.setBounds(-10, -10, car.getIntrinsicWidth(), car.getIntrinsicHeight());
		return car;
	}
 
	
	/**
	 * Rebuilds lineOverlay from the list: each non-null vehicle becomes a point at lat + lat_xz
	 * and lng + lng_xz, with null parts counted as 0. Example: lat 30.0 with lat_xz 0.002 gives
	 * 30.002, stored as 30002000.
	 */
	private void showLine(List<Vehicle> allVhc) {		
				
		// A null or empty list leaves lineOverlay as it was.
		if(allVhc==null||allVhc.size()==0){
			System.out.println("轨迹追踪获取的list为空！");
			return;			
		}
		System.out.println("list.size():"+allVhc.size());
		// Clearing first means each call redraws the whole track, not only the newest point.
		lineOverlay.clear();
		for (int i = 0; i < allVhc.size(); i++) {
			Vehicle vhc = allVhc.get(i);
			if (vhc!=null) {
				OverlayItem overlayitem = null;
				double lat = 0f;				
				if(null != vhc.getLat()){
					lat += vhc.getLat();
				}
				
				double lng = 0f;
				
				if(null != vhc.getLng()){
					lng += vhc.getLng();
				}
				
				if(null != vhc.getLat_xz()){
					lat += vhc.getLat_xz();
				}
				
				if(null != vhc.getLng_xz()){
					lng += vhc.getLng_xz();
				}
				System.out.println("lat_xz:"+vhc.getLat_xz());
				System.out.println("lng_xz:"+vhc.getLng_xz());
				GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
				// From the second point on, the map animates to each point in turn, so it ends
				// centered on the newest one.
				if(i>=1){
					mMapView.getController().animateTo(point);
				}
				
				overlayitem = new OverlayItem(point, null,  null);				
				
				//添加边界点
				int leftZx = PhoneEnvUtils.dpTopx(this, 15);
				int topZx = PhoneEnvUtils.dpTopx(this, 20);
				Drawable drawable=null;
				if (i<=allVhc.size()-1) {					
					drawable = getResources().getDrawable(R.drawable.history_point_blue);					
					// The bounds keep the drawable's size but shift it leftZx left and topZx up;
					// with offsets of 30 and 40 px, a 30×40 px point gets bounds −30,−40,0,0.
					drawable.setBounds(-leftZx, -topZx, drawable.getIntrinsicWidth() - leftZx,drawable.getIntrinsicHeight() - topZx);
					System.out.println(drawable);
					overlayitem.setMarker(drawable);	
					
				}else if(i==allVhc.size()-1){
					drawable = getDrawable(vhc);
				}						
				
				lineOverlay.addOverlay (overlayitem);
			}			
			
			
		}		
		
	}

}

/*
 * Runs the main map screen: a map of the user's vehicles and saved markers, a bottom card showing
 * one vehicle at a time, and a right-hand menu with vehicle and marker search, settings and a
 * feedback form. At start-up, background threads load all markers and a first batch of vehicles
 * and pass the lists to main-thread handlers, which draw them. A Timer then keeps asking the
 * server for vehicles around the current map centre and posts the result back to refresh markers,
 * the card and any live track. Panel state and marker-editing state live in static fields, and
 * shared caches such as UtilData.vehicle__map connect card paging, list taps and map taps.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.App;
import cn.lantaria.LoginActivity;
import cn.lantaria.adapter.MarkerAdapter;
import cn.lantaria.adapter.TreeViewAdapter;
import cn.lantaria.adapter.VehicleAdapter;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.VhcGroupDAO;
import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.map.MarkerShowOverlay;
import cn.lantaria.map.MyLocationOverlay;
import cn.lantaria.map.OverlayClickHelp;
import cn.lantaria.map.PlayBackOverlay;
import cn.lantaria.map.VhcOverlayClickHelp;
import cn.lantaria.map.service.NBAPIService;
import cn.lantaria.overlay.PlayBackLineOverlay;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.thread.TrackTask;
import cn.lantaria.ui.OperatingDialog;
import cn.lantaria.ui.ScrollLayout;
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
import java.util.HashMap;
import java.util.Iterator;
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
 * 
 * 显示地图、搜索树、设置树、车辆选中信息
 *  
 */
public class VhcMonitorActivity extends MapActivity implements View.OnClickListener,
		GestureDetector.OnGestureListener, ExpandableListView.OnGroupExpandListener, TextWatcher,
		OverlayClickHelp,VhcOverlayClickHelp {
	private static final float APP_PAGE_SIZE = 1.0f;
	/**
	 * Search radius worked out by getMapInfo: the distance from the map's top-left corner to its
	 * centre, multiplied by 1000. Each timed vehicle query sends it as radius.
	 */
	private static double mileDistance;
	/**
	 * Map centre in degrees, refreshed by getMapInfo. It is also the position saved for a new or
	 * edited marker and the text shown in show_latlng.
	 */
	private static double centerLat, centerLng;
	/* 显示操作菜单的标志 */
	private static int flag = 0;
	/* 轨迹跟踪按钮标志 */
	private static int trackFlag = 0;
	/* 显示搜索栏目的标志 */
	private static int searchFlag = 0;

	/* 显示意见栏目的标志 */
	private static int sugFlag = 0;
	/* 显示设置栏目的标志 */
	private static int settingFlag = 0;
	/* 显示到标注添加页面标志 */
	private static int markAddFlag = 0;
	/* 显示标注分组页面标志 */
	private static int markGroupFlag = 0;
	/* 标示车辆信息页面显示标志 */
	private static int messageFlag = 1;
	/* 显示选择车辆搜索栏标志 */
	private static int vhcViewFlag = 0;
	/* 显示选择标注搜索栏标志 */
	private static int markViewFlag = 0;
	/* 记录标注的纬度 */
	private static double markLat = 0.0;
	/* 记录标注的经度 */
	private static double markLng = 0.0;
	/* 记录修改的是添加还是修改的标志 true:添加 false:修改 */
	private static boolean isAddMarker = true;
	/* 标注分组id */
	private static int mkgid = 0;
	/**
	 * Only addMkGroup writes this, and only on success; findOrCreateMkGroup reads it right after.
	 * Because it is static it keeps its last value, so a failed group creation leaves the previous
	 * id, or 0 at first, as the group used.
	 */
	private static int newCreateMkgId;// 保存新建分组流程中新建分组的id
	/* 标注id */
	private static int markId = 0;
	/* 标注组id */
	private static int markGid = 0;
	/* markName标注点名称 */
	private static String markName = "";
	/* markRemark备注或说明 */
	private static String markRemark = "";
	/* 标记是否轨迹查询 */
	private static boolean isTrack = false;
	/* SharedPreferences 文件名 */
	private static String DATA = "groups";

	private static int PAGE = 0;
	/**
	 * Interval, in ms, that mTimer was last scheduled with. setUpResult rebuilds the timer only
	 * when the new interval differs, so a setting of 15 s (15000) matches the default and leaves
	 * the timer alone.
	 */
	private int oldTime = 15000;// 刷新地图车位置的时间间隔
	/**
	 * Interval chosen in settings, in ms: the seconds shown in etSetTime times 1000. Each run of
	 * the timer task copies it into endTime.
	 */
	private static int setTime = 15000;// 设置界面设置的时间间隔
	/**
	 * Delay and period given to mTimer.schedule. It starts at 0 and setUpResult must raise it
	 * before timerTask runs, because java.util.Timer rejects a period of 0 or less with
	 * IllegalArgumentException.
	 */
	private static int endTime = 0;
	private List<Marker> allMarkers;
	private Context mContext;
	private ScrollLayout mScrollLayout;
	private ScrollLayout.OnScreenChangeListener screenChangeListener;
	/* 底部车辆信息 */
	private View scrollayout_bottom;
	/**
	 * Spare copy of the vehicle card used during swipes. The fling handler fills it with the newly
	 * chosen vehicle and slides it in while scrollayout_bottom slides out.
	 */
	private View scrollayout_bottom_left;

	/* 搜索部分 */
	private EditText editText_search;
	private Button rbVhc;
	private Button rbMarker;
	private ExpandableListView expandableListView;
	private ExpandableListView expandableListView_marker;
	ImageView iv_location, iv_play;
	CheckBox iv_track;
	TextView showvhc_name, showvhc_state, showvhc_time, showvhc_position,
			showvhc_speed, showvhc_temp, showvhc_dis, showvhc_totaldis,
			showvhc_oil, showvhc_num, vhc_temp, vhc_oil;
	RelativeLayout rl_s_temp, rl_oil, rl_dis_totaldis;
	/* 底部车辆信息显示布局 */
	private LinearLayout ll_function;
	private LinearLayout ll_showother;
	/* 标注分组列表布局 */
	private LinearLayout linearLayout_listview_markgroup;
	/**
	 * Fill-parent parameters used when the marker-group ListView is added to
	 * linearLayout_listview_markgroup.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);

	private LinearLayout ll_showother_mark;
	private View show_mark_view;
	private View show_vhc_view;
	private Button bt_tomarkadd;
	private Button bt_addmark_ok;
	private Button bt_Selectgroup;
	private TextView show_latlng;
	private TextView show_group_name;
	private EditText mark_name;
	private EditText mark_group;
	private EditText mark_desc;

	// 标注分组添加页面
	private LinearLayout ll_markadd_bottom;// 添加标注页面
	private LinearLayout ll_markadd_group_view;// 添加标注选择分组列表
	private LinearLayout ll_mark_updateAndDel;// 修改标注和删除标注布局
	private RelativeLayout mark_update;
	private RelativeLayout mark_del;
	private RelativeLayout mark_cancel;
	/* 创建地图popview */
	private OverlayItem overlayForDel;
	/**
	 * Pop-up view of the marker last tapped on the map, with overlayForDel as its overlay item,
	 * both stored by the overlay onClick callback. On success, updateMkdata and delMkdata hide
	 * this view and remove that item.
	 */
	private View popViewForTheMark;

	/* 初始化搜索树对象 */
	private List<Group> allGroups = new ArrayList<Group>();
	/**
	 * load and search rebuild this each time the vehicle list changes. OnChildClickListenerImpl
	 * reads the tapped vehicle back from it, so it has to be the adapter expandableListView is
	 * showing.
	 */
	private TreeViewAdapter vhcAdapter;
	private VehicleAdapter vhcBottomAdapter;
	/**
	 * Passes swipes on the bottom vehicle card to MyGestureListener.onFling. It is separate from
	 * gestureDetecotor, which receives map touches.
	 */
	GestureDetector gesture_detector;
	private ScrollView operateMore = null;
	private LinearLayout searchMore = null;
	private LinearLayout settingMore = null;
	private LinearLayout sugMore = null;

	private ImageButton tv_back;
	private ImageButton tv_search;
	private ImageButton tv_suggestion;
	private ImageButton tv_setting;
	private TextView tv_order;
	private ImageButton tv_statement;
	private TextView tv_usinghelp;
	private ImageButton tv_logout;
	private ImageView leftBack;
	private ImageView rightMore;// 显示更多
	private View amap = null;
	private LayoutInflater inflater = null;

	private View mid_jia;
	private ImageButton myLocationButton;// 我的位置按钮
	private ImageButton view_message;// 显示车辆信息按钮
	private ImageButton imgMark;// 添加标注按钮

	private MapView mMapView;
	private MapController mMapController = null;
	private static GeoPoint topLeftPoint;
	// 轨迹回放
	private PlayBackOverlay playOverlay;
	private PlayBackLineOverlay lineOverlay = null;

	/**
	 * Playback runnable for live tracking. startPlayBack reuses it across timer refreshes;
	 * starting to track sets it to null so a fresh task is built over the new allTrackVhc.
	 */
	private TrackTask trackTask = null;
	/**
	 * Thread that runs trackTask. startPlayBack starts another only when this is null or has
	 * finished.
	 */
	private Thread playBackThread = null;

	private boolean isRun = false;

	private int vhcId = -1;
	private int vhcTrackId = -1;
	private String vhcTrackName = null;
	private Vehicle vhcTrack = null;
	/**
	 * Positions of the tracked vehicle gathered over timer refreshes, one entry for each refresh
	 * that returned it. It is replaced with an empty list whenever tracking stops or the card
	 * moves to another vehicle.
	 */
	List<Vehicle> allTrackVhc = new ArrayList<Vehicle>();

	// 轨迹回放
	private boolean isLinePlayBack = false;

	// 地图父布局
	FrameLayout frameLayout_amap;
	// 地图子布局
	LinearLayout mapButton;

	private RadioButton mapClassic = null;
	private RadioButton mapSatellite = null;
    private RadioButton showVhcname = null;
    private RadioButton hiddenVhcname = null;
	/**
	 * Picks NBAPIService.addMarker or addMarkerNoName whenever vehicles are redrawn, both on timer
	 * refresh and from the settings radio buttons.
	 */
	private boolean isShowVhcName=true;
	private boolean isClassic = true;
	
	// 车辆数据更新间隔设置----------
	private boolean miusEnable;
	/**
	 * setBtnEnable sets both flags on every touch of btdown or btup. miusEnable allows a decrement
	 * only while the value is above minvalue; this one allows an increment only while it is below
	 * maxvalue.
	 */
	private boolean plusEnable;
	/**
	 * Limits, in seconds, for the refresh interval changed with btup and btdown. setBtnEnable
	 * compares the shown value with them, so 10 and 30 are the ends the buttons can reach.
	 */
	private int minvalue = 10;// 设置最小数值
	private int maxvalue = 30;// 设置最大数值
	private Button btup;
	private Button btdown;
	private TextView etSetTime;
	// ---------

	// -------意见反馈的编辑框,按钮-----------
	private EditText etSugtitle = null;
	private EditText etSugtel = null;
	private EditText etSugcontent = null;
	private Button btnSubmit = null;
	// ---------------
	private SharedPreferences spf;

	// 意见反馈地址
	public static final String URL_SUBMIT_SUGG = "http://reports.example/synthReports/home/homeAction_questionAddi.action?";
	private OperatingDialog dialogs = null;
	private ProgressDialog dialog = null;
	public int n = 0;
	List<Map> vhcBottomlist = new ArrayList<Map>();

	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};

	/**
	 * Builds the screen in a fixed order. The card views are bound before showVhcInfo fills them.
	 * intMarker binds show_latlng before initMap writes the centre into it. initSetting sets
	 * endTime before timerTask schedules with it. Each handler is created before the thread that
	 * posts to it starts.
	 */
	@SuppressLint({ "UseSparseArrays", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("*******VhcMonitorActivity.onCreate********");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vhc_monitor);
		spf = this.getSharedPreferences(DATA, MODE_WORLD_READABLE);
		// permitAll lifts StrictMode's thread checks, so work started from click handlers is not
		// penalised. This covers the direct UtilData.search calls used to add, edit and delete
		// markers.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		gesture_detector = new GestureDetector(this, new MyGestureListener());
		inflater = getLayoutInflater();
		
		/* 底部车辆信息 */
		scrollayout_bottom = findViewById(R.id.view_showVhc);
		scrollayout_bottom_left = findViewById(R.id.view_showVhc_left);
		scrollayout_bottom.setOnClickListener(this);
		// A separate MyGestureListener serves as the touch listener. Its onTouch passes every
		// event to gesture_detector and returns false, so clicks on the card still reach onClick.
		scrollayout_bottom.setOnTouchListener(new MyGestureListener());
		/* 获得底部车辆信息页面 */
		ll_showother = (LinearLayout) super.findViewById(R.id.ll_showother);
		NBAPIService.setGpsMobileService(this);
		// Uses the activity's own gesture callbacks, which do nothing. Only the map touch listener
		// in initMap feeds it.
		gestureDetecotor = new GestureDetector(this);
		leftBack = (ImageView) findViewById(R.id.iv_left);
		leftBack.setOnClickListener(this);
		rightMore = (ImageView) findViewById(R.id.iv_right);// 显示更多
		rightMore.setOnClickListener(this);
		// initShowVhc must run before showVhcInfo, which writes into the TextViews it binds. Page
		// 0 selects the first vehicle in UtilData.vehicle__map's value order.
		initShowVhc(scrollayout_bottom); 
		UtilData.page = 0;
		showVhcInfo();
		/* 获得搜索页面布局 */
		show_vhc_view = inflater.inflate(R.layout.search_showvhc, null);
		show_mark_view = inflater.inflate(R.layout.search_showmark, null);
		// The search panel's content area holds either the vehicle list or the marker list. It
		// starts with vehicles; rbVhc and rbMarker swap the two later.
		layout_vhc_or_marker = (RelativeLayout) super
				.findViewById(R.id.layout_vhc_or_marker);
		layout_vhc_or_marker.addView(show_vhc_view, RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);// 默认显示车辆列表
		/* 车辆选中标志 =1为车辆，=0为标注 */
		vhcViewFlag = 1;
		// The handler is created on the UI thread before MyMarkThread starts. The thread therefore
		// never finds myMarkHandler null, and its message is handled on the UI thread.
		myMarkHandler = new MyMarkHandler(this, 1);
		MyMarkThread markThread = new MyMarkThread();
		new Thread(markThread).start();

		// 设置树初始化
		initSetting();// 设置
		initRithtMenu();// 下拉菜单，搜索栏
		initSug();// 意见反馈
		// Must come before initMap, which writes the centre coordinates into the show_latlng view
		// bound here.
		intMarker();// 添加标注
		// ---------
		frameLayout_amap = (FrameLayout) super
				.findViewById(R.id.frameLayout_amap);
		// The map layout is inflated and attached to frameLayout_amap first, so initMap's
		// findViewById calls can reach the views inside it.
		amap = inflater.inflate(R.layout.mapvew_amap, null);
		// 初始化地图
		initMapViewLayout(amap);
		initMap();
		// Same order as the marker load: myVhcHandler exists before MyVhcThread posts its first
		// batch of vehicles.
		myVhcHandler = new MyVhcHandler();
		MyVhcThread vhcThread = new MyVhcThread();
		new Thread(vhcThread).start();
		// Depends on initSetting having set endTime from the settings field. With endTime still 0,
		// the schedule call would throw.
		timerTask();
		/*界面交互*/
		expandableListView_marker = (ExpandableListView) show_mark_view
				.findViewById(R.id.expandableListView_group_marker);
		expandableListView_marker.setCacheColorHint(Color.TRANSPARENT);
		expandableListView_marker
				.setOnChildClickListener(new OnMarkChildClickListenerImpl());
		expandableListView = (ExpandableListView) show_vhc_view
				.findViewById(R.id.expandableListView_group_vehicle);
		expandableListView.setCacheColorHint(Color.TRANSPARENT);
		expandableListView
				.setOnChildClickListener(new OnChildClickListenerImpl());
		// Expanding one vehicle group collapses the others, by position. The count comes from
		// allGroups as load filled it.
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						for (int i = 0; i < allGroups.size(); i++) {
							if (groupPosition == i) {
								continue;
							} else {
								expandableListView.collapseGroup(i);
							}
						}
					}
				});
		expandableListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						return false;
					}

				});
	}

	public MyHandler myHandler;
	public MyMarkHandler myMarkHandler;
	/**
	 * Plain handlers created while the activity is built on the UI thread. Posting runnables to
	 * them moves work from the timer and touch threads back onto the UI thread.
	 */
	private Handler markHandler = new Handler();
	private Handler changeVhcHandler = new Handler();
	private Handler showVhcHandler = new Handler();
	// -------
	private MarkerItemOverlay vhcOverlay=null;
	private MarkerShowOverlay markOverlay = null;
	private MyLocationOverlay myLocationOverlay=null;
	public MyVhcHandler myVhcHandler;
	private boolean isVhc;//标记标注和车辆列表切换
	private RelativeLayout layout_vhc_or_marker;

	/**
	 * 处理线程发送过来的message
	 */
	public Handler mHandler = new Handler() {
		// Receives the empty message 1 sent after each timer refresh. Case 1 adds nothing to the
		// default handling.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Replaced with a new Timer after every cancel, because a cancelled java.util.Timer throws
	 * IllegalStateException if asked to schedule again.
	 */
	public Timer mTimer = new Timer();// 声明定时器

	/**
	 * Creates the map and stacks the marker, vehicle, playback, track-line and location overlays,
	 * then wires the map buttons. The overlay list is cleared first so only these are present.
	 * Later NBAPIService calls refill markOverlay and vhcOverlay.
	 */
	private void initMap() {
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		// Starting centre in microdegrees (degrees × 1,000,000), shown at zoom 12 until the first
		// location result moves the map.
		GeoPoint point = new GeoPoint(39982378, 116304923);
		mMapController.setCenter(point);
		mMapController.setZoom(12);
		Drawable drawable = this.getResources().getDrawable(R.drawable.icon);
		List<Overlay> overlays = mMapView.getOverlays();
		overlays.clear();// 清空全部元素
		markOverlay = new MarkerShowOverlay(drawable,this,this);
		overlays.add(markOverlay);
		vhcOverlay = new MarkerItemOverlay(drawable, this,this);
		overlays.add(vhcOverlay);
		// 增加播放轨迹覆盖物
		Drawable drawableTrack = this.getResources().getDrawable(R.drawable.one_alpha_icaon);
		playOverlay = new PlayBackOverlay(drawableTrack, this);
		mMapView.getOverlays().add(playOverlay);

		// 增加轨迹线覆盖物
		lineOverlay = new PlayBackLineOverlay(drawableTrack, this);// 空白的图片，占位
		mMapView.getOverlays().add(lineOverlay);
		
		myLocationButton=(ImageButton) findViewById(R.id.imgMyLocation);
		myLocationButton.setVisibility(View.VISIBLE);
		myLocationButton.setOnClickListener(this);
		
		mapButton = (LinearLayout) findViewById(R.id.mapButton);
		mid_jia = findViewById(R.id.mid_jia);
		// The centre crosshair stays hidden until the add-marker panel opens. A new marker takes
		// the map centre under it.
		mid_jia.setVisibility(View.GONE);
		
		imgMark=(ImageButton) findViewById(R.id.imgMark);
		imgMark.setVisibility(View.VISIBLE);
		imgMark.setOnClickListener(this);
		
		view_message = (ImageButton) findViewById(R.id.imgMessage);
		// Shown only while the bottom card is hidden, so the card can be brought back.
		view_message.setVisibility(View.GONE);
		view_message.setOnClickListener(this);
		
		// 地图定位
		myLocationOverlay = new MyLocationOverlay(this, mMapView);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass(); // 打开指南针
		mMapView.getOverlays().add(myLocationOverlay);
		//显示中心点经纬度
		getMapInfo();
		show_latlng.setText(String.valueOf(centerLng) + ","+ String.valueOf(centerLat));
		// Every map touch goes to gestureDetecotor. When the finger lifts, a short thread posts
		// runnableUi to the UI thread, which refreshes the shown centre. Returning false leaves
		// panning and zooming to the map.
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 手指抬起时刷新中心点经纬度
				gestureDetecotor.onTouchEvent(event);// 把事件传递给GestureDetector
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					new Thread() {
						public void run() {
							markHandler.post(runnableUi);
						}
					}.start();
					break;
				}
				return false;
			}
		});
		// 当第一次定位成功的时候运行
		myLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				myLocationHandler.sendEmptyMessage(1002);
			}
		});
		if (myLocationOverlay != null
				&& myLocationOverlay.getMyLocation() != null) {
			mMapView.getController().animateTo(
					myLocationOverlay.getMyLocation());
		}
	}
	/*********************动态布局*************************************/
	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(Context context, float dpValue) {
            // Multiplies by screen density and adds 0.5 so the cast rounds to the nearest whole
            // number: 10 dp at density 1.5 gives 15.5, cast to 15 px.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dip(Context context, float pxValue) {
            // Inverse of dip2px with the same rounding: 15 px at density 1.5 gives 10.5, cast to
            // 10 dp.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
    }

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// Recomputes the centre only while the add-marker panel is open, so the shown
			// coordinates follow the crosshair as the map is dragged during placement.
			if (markAddFlag == 1) {
				getMapInfo();
				// 显示中心点经纬度
				show_latlng.setText(String.valueOf(centerLng) + ","
						+ String.valueOf(centerLat));
			}
		}
	};

	/**
	 * 获取地图信息
	 */
	private void getMapInfo() {
		// 获取Projection以便进行屏幕像素坐标和地理坐标的转换
		Projection proj = mMapView.getProjection();
		DisplayMetrics dm = new DisplayMetrics();
		System.out.println("当前设备的分辨率:" + dm);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 地图铺满屏幕，屏幕中心（添加标注的“+”）即地图中心
		GeoPoint centerPoint = proj.fromPixels(dm.widthPixels / 2,
				dm.heightPixels / 2);
		System.out.println("屏幕中心点经纬度:" + centerPoint);
		// 10E5 equals 1,000,000, so this turns microdegrees into degrees: 39982378 / 10E5 =
		// 39.982378.
		centerLat = centerPoint.getLatitudeE6() / 10E5;
		centerLng = centerPoint.getLongitudeE6() / 10E5;
		System.out.println("centerLat" + centerLat);
		// 获取左上角的经纬度
		GeoPoint point = proj.fromPixels(0, 0);
		double lat = point.getLatitudeE6() / 10E5;
		double lng = point.getLongitudeE6() / 10E5;
		topLeftPoint = new GeoPoint((int) lat, (int) lng);
		// Distance from the top-left corner to the centre, which is half the screen diagonal on
		// the ground. It is scaled by 1000 and stored as the query radius, so zooming out widens
		// the area searched.
		double distance = LngLatToDistance.GetDistance(lat, lng, centerLat,
				centerLng);
		mileDistance = distance * 1000;
		System.out.println("左上、中心两点间的距离为：" + mileDistance + "米");
	}

	/**
	 * Schedules a background task that queries vehicles around the current view every endTime ms,
	 * with the first run after the same delay. Callers must set endTime above 0 and give mTimer a
	 * fresh Timer after any cancel.
	 */
	public void timerTask() {
		// 给线程设置执行间隔
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Copies the latest setting into endTime on every run. The running schedule keeps
				// the period it was created with; a new period takes effect only when setUpResult
				// rebuilds the timer.
				endTime = setTime;
				System.out.println("timerTask。。endTime" + endTime);
				getMapInfo();
				// 到了设置的时间，在定时器线程获取当前视野下车辆数据，再交给主线程显示
				MD5 md5 = new MD5();
				String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);
				String param = "";
				// Outside tracking, the query covers the visible area only. While tracking, the
				// tracked vehicle's id is added as vid.
				if(!isTrack){
					param = (GpsEvent.vehicle + "&" + "method=" + "loadVehiclesByRangeInUser" + "&" + "uid=" + UtilData.id + "&" + "key=" + key
							+ "&" + "radius=" + mileDistance + "&" + "lng=" + centerLng
							+ "&" + "lat=" + centerLat + "&" + "timestamp=" + 0);
				}else{
					param = (GpsEvent.vehicle + "&" + "method=" + "loadVehiclesByRangeInUser" + "&" + "uid=" + UtilData.id + "&" + "key=" + key
							+ "&" + "radius=" + mileDistance + "&" + "lng=" + centerLng
							+ "&" + "lat=" + centerLat + "&" + "timestamp=" + 0
							+ "&" + "vid=" + UtilData.track_id);
				}
				// Runs on the timer thread. The raw response is stored in resultForVhc and parsed
				// on the UI thread by runnableMapVhc, which reads whatever the field holds when it
				// runs.
				resultForVhc = UtilData.search(param, UtilData.address);
				changeVhcHandler.post(runnableMapVhc);
				mHandler.sendEmptyMessage(1);
			}
		}, endTime, endTime);
	}

	/**
	 * Hand-off slot between the timer thread, which writes it, and runnableMapVhc on the UI
	 * thread, which parses it.
	 */
	private String resultForVhc;// 定时器线程获取的车辆数据

	/**
	 * Parses a range-query response on the UI thread. It caches the first 52 vehicles, redraws
	 * vehicle markers, extends and replays the live track, and reopens an open info bubble. A null
	 * response changes nothing. A JSONException stops at the bad field and skips everything after
	 * it, including the redraw.
	 */
	Runnable runnableMapVhc = new Runnable() {
		@Override
		public void run() {
			System.out.println("进入刷新地图车辆数据线程");
			System.out.println("进入刷新地图车辆数据线程");
			System.out.println("进入刷新地图车辆数据线程");
			System.out.println("进入刷新地图车辆数据线程");
			System.out.println("进入刷新地图车辆数据线程");

			System.out.println("resultForVhc" + resultForVhc);
			if (resultForVhc != null) {
				try {
					// JSONTokener removes a leading byte-order mark, which org.json would not
					// accept as the first character.
					JSONObject jsonObject = new JSONObject(
							VhcMonitorActivity.JSONTokener(resultForVhc));
					boolean isSuc = jsonObject.getBoolean("success");
					// total, not the array length, bounds the loop below. If total is larger than
					// the array, parsing ends with a JSONException at the first missing index.
					int vhc_total = jsonObject.getInt("total");
					if (isSuc == true) {
						System.out.println("获取到车辆数据");
						JSONArray vhcJsonArray = jsonObject
								.getJSONArray("data");
						System.out.println("vhc_total" + vhc_total);
						System.out.println("vhcJsonArray" + vhcJsonArray);
						if (vhcJsonArray != null || !"".equals(vhcJsonArray)) {
							List<Vehicle> allMapVhcs = new ArrayList<Vehicle>();
							for (int k = 0; k < vhc_total; k++) {
								JSONObject everyVhcJsonObject = vhcJsonArray
									.getJSONObject(k);
								int vhc_id = everyVhcJsonObject.getInt("id");
								String vhc_name = everyVhcJsonObject
									.getString("name");
								boolean isOnline = everyVhcJsonObject
									.getBoolean("isOnline");
								Float vhc_speed = (float) everyVhcJsonObject.
									getDouble("speed");
								Float vhc_lat = (float) everyVhcJsonObject.getDouble("lat");
								Float vhc_lat_xz = (float) everyVhcJsonObject.getDouble("lat_xz");
								Float vhc_lng = (float) everyVhcJsonObject.getDouble("lng");
								Float vhc_lng_xz = (float) everyVhcJsonObject.getDouble("lng_xz");
								int vhc_direct = everyVhcJsonObject.getInt("direct");
								Float vhc_dis = (float) everyVhcJsonObject.getDouble("distance");
								Float vhc_totaldis = (float) everyVhcJsonObject.getDouble("totalDis");
								String vhc_moblie = everyVhcJsonObject.getString("mobile");
								Float vhc_temp = (float) everyVhcJsonObject.getDouble("temp");
								double vhc_oil = everyVhcJsonObject.getDouble("oil");
								String vhc_state = everyVhcJsonObject	.getString("state");
								String vhc_info = everyVhcJsonObject.getString("info");
								String vhc_recvetime = everyVhcJsonObject
										.getString("recvtime");
								String vhc_gpstime = everyVhcJsonObject
										.getString("gpstime");
								long acc = everyVhcJsonObject.getLong("acc");
								long acc2 = everyVhcJsonObject.getLong("acc2");
								Vehicle vhc = new Vehicle();
								// trackVhc is filled only when this record is the tracked vehicle.
								// It copies every field except acc and acc2.
								Vehicle trackVhc = new Vehicle();
								// 为vehicle设置值
								vhc.setId(vhc_id);
								vhc.setName(vhc_name);
								vhc.setOnline(isOnline);
								vhc.setSpeed(vhc_speed);
								vhc.setLat(vhc_lat);
								vhc.setLat_xz(vhc_lat_xz);
								vhc.setLng(vhc_lng);
								vhc.setLng_xz(vhc_lng_xz);
								vhc.setDirect(vhc_direct);
								vhc.setDistance(vhc_dis);
								vhc.setTotalDistance(vhc_totaldis);
								vhc.setMobile(vhc_moblie);
								vhc.setTemp(vhc_temp);
								vhc.setOil(vhc_oil);
								vhc.setState(vhc_state);
								vhc.setInfo(vhc_info);
								vhc.setRecvtime(vhc_recvetime);
								vhc.setGpstime(vhc_gpstime);
								vhc.setAcc(acc);
								vhc.setAcc2(acc2);
								allMapVhcs.add(vhc);
								// Only indices 0 to 51, the first 52 records, are cached. Later
								// records are still drawn, because allMapVhcs received them above.
								if(k <=51){//缓存当前地图中的车辆
									UtilData.vhc_now_map.put(String.valueOf(vhc_id), vhc);
									// put returns the earlier entry for this id. Its group id and
									// name are copied onto the new record because this parse does
									// not read them, and the vehicle tree groups by them.
									Vehicle oldVhc = UtilData.vehicle__map.put(vhc.getId().toString(), vhc);
									if(oldVhc != null){//保留车辆所在的组
										vhc.setGid(oldVhc.getGid());
										vhc.setGname(oldVhc.getGname());
									}
									// The card's page indexes the key order of vehicle__map. When
									// the page points at this vehicle, the card is rebuilt with
									// the fresh values.
									List<String> l = new ArrayList<String>(UtilData.vehicle__map.keySet());
									if(l.get(UtilData.page) != null){
										if(Integer.parseInt(l.get(UtilData.page)) == vhc.getId()){
											initShowVhc(scrollayout_bottom);
											showVhcInfo();
										}
									}
								}
								// Each refresh that returns the tracked vehicle while tracking
								// adds one point, so after n such refreshes allTrackVhc holds n
								// points.
								if(vhc.getId() ==UtilData.track_id&& isTrack == true){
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
							}
									
							
							System.out.println("allTrackVhc"+allTrackVhc);
							//车辆标注
							if(isShowVhcName){
								NBAPIService.addMarker(allMapVhcs, vhcOverlay, 0,true);
							}else{
								NBAPIService.addMarkerNoName(allMapVhcs, vhcOverlay, 0,true);
							}
							//车辆轨迹跟踪
							if(allTrackVhc.size()>=2&&isTrack){
								startPlayBack();
								showLine(allTrackVhc);
							}
							//隐藏车辆信息气泡
							if(UtilData.vhcInfoView!=null){
								List<Integer> lVhcId_info = new ArrayList<Integer>(UtilData.vhcInfoView.keySet());
								if(lVhcId_info!=null&&lVhcId_info.size()==1){
									UtilData.vhcInfoView.get(lVhcId_info.get(0)).setVisibility(View.GONE);
									UtilData.vhcInfoView.remove(lVhcId_info.get(0));
									vhcOverlay.viewShow(lVhcId_info.get(0));
								}
							}else{
								if(isTrack){
									vhcOverlay.viewShow(UtilData.track_id);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Pans to the current position on any message, but only when the map, its controller, the
	 * overlay and a position all exist; otherwise the message is dropped.
	 */
	private Handler myLocationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mMapView!=null&&mMapView.getController()!=null&&myLocationOverlay!=null&&myLocationOverlay.getMyLocation()!=null){
				super.handleMessage(msg);
				mMapView.getController().animateTo(myLocationOverlay.getMyLocation());
			}
		}
	};

	/**
	 * Keeps the activity when built with a context. handleMessage reads the message data and does
	 * nothing with it.
	 */
	class MyHandler extends Handler {
		private VhcMonitorActivity mContext;

		public MyHandler(Context conn, int type) {
			this.mContext = (VhcMonitorActivity) conn;
		}

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			msg.getData();
		}
	}

	/**
	 * Draws the marker list that MyMarkThread sends under the key markers onto markOverlay, on the
	 * UI thread.
	 */
	class MyMarkHandler extends Handler {
		private VhcMonitorActivity mMarkContext;

		public MyMarkHandler(Context conn, int type) {
			this.mMarkContext = (VhcMonitorActivity) conn;
		}

		public MyMarkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<Marker> allMarkers = (List<Marker>) msg.getData().getSerializable("markers");
			System.out.println("MyMarkHandler..b.getString('markers')" + allMarkers);
			NBAPIService.addMarkerForMk(allMarkers, markOverlay, 1,true);
		}
	}

	/**
	 * Draws the start-up vehicle batch that MyVhcThread sends under allMapVhcs. Vehicle names are
	 * always shown here, whatever isShowVhcName says.
	 */
	class MyVhcHandler extends Handler {
		public MyVhcHandler() {
		}

		public MyVhcHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<Vehicle> allMapVhcs = (List<Vehicle>) msg.getData().getSerializable("allMapVhcs");
			System.out.println("MyVhcHandler..b.getSerializable('allMapVhcs')" + allMapVhcs);
			NBAPIService.addMarker(allMapVhcs, vhcOverlay, 0,true);
		}
	}

	/**
	 * These gesture callbacks serve gestureDetecotor on map touches. Each returns false or does
	 * nothing, so map gestures are left to the map itself.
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
	 * Required by the interface. The vehicle list uses the anonymous expand listener set in
	 * onCreate instead.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
	}

	/**
	 * 设置项目的布局和功能的初始化
	 */

	public void initSetting() {
		// 车辆更新间隔
		etSetTime = (TextView) super.findViewById(R.id.etSetTime);
		// 获取点击up按钮的更新时间间隔
		btup = (Button) super.findViewById(R.id.btup);
		// Each touch re-checks the limits, and only ACTION_DOWN adds a second, so one press
		// changes the value once. Returning false lets the button handle the touch as usual. From
		// 29, one press gives 30, and further increments are then blocked.
		btup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setBtnEnable();
				if (plusEnable && event.getAction() == MotionEvent.ACTION_DOWN) {
					etSetTime.setText(""
							+ new BigInteger(etSetTime.getText().toString())
									.add(BigInteger.ONE));
					setUpResult();
				}
				return false;
			}
		});
		// 获取点击down按钮的更新时间间隔
		btdown = (Button) super.findViewById(R.id.btdown);
		// From 11, one press gives 10. After that, setBtnEnable blocks further decrements because
		// 10 is not above minvalue.
		btdown.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setBtnEnable();
				if (miusEnable && event.getAction() == MotionEvent.ACTION_DOWN) {
					etSetTime.setText(""
							+ new BigInteger(etSetTime.getText().toString())
									.subtract(BigInteger.ONE));
					setUpResult();
				}
				return false;
			}
		});
		// Reads the starting interval from the layout text in seconds, e.g. 15 becomes 15000 ms.
		// The text must be digits, or parseInt throws NumberFormatException.
		setTime = Integer.parseInt(etSetTime.getText().toString()) * 1000;
		System.out.println("修改后的刷新时间值是：" + setTime);
		// 修改点击车辆刷新的时间间隔
		setUpResult();
		// ----------切换地图
		mapClassic = (RadioButton) super.findViewById(R.id.mapClassic);
		mapSatellite = (RadioButton) super.findViewById(R.id.mapSatellite);
		showVhcname =(RadioButton) super.findViewById(R.id.showVhcname);
		hiddenVhcname =(RadioButton) super.findViewById(R.id.hiddenVhcname);
		// The name-display and map-type radio buttons are handled by the activity's onClick
		// switch.
		showVhcname.setOnClickListener(this);
		hiddenVhcname.setOnClickListener(this);
		mapClassic.setOnClickListener(this);
		mapSatellite.setOnClickListener(this);
	}

	/**
	 * Converts the seconds in etSetTime to ms for both setTime and endTime, and restarts the timer
	 * only when that value differs from oldTime. Example: 20 after 15 gives 20000 ≠ 15000, so
	 * mTimer is cancelled, replaced and rescheduled every 20 s.
	 */
	public void setUpResult() {
		// 获取用户在文本框中输入的时间间隔，转换成毫秒
		endTime = setTime = Integer.parseInt(etSetTime.getText().toString()) * 1000;
		System.out.println("设置的间隔为:" + setTime);
		System.out.println("时间间隔是否改变:" + (setTime != oldTime));
		// 判断用户输入的时间间隔是否是改变了
		if (setTime != oldTime) {
			oldTime = setTime;
			// A new Timer is created because a cancelled one cannot schedule again. The catch
			// covers the IllegalStateException that Timer throws in that case.
			try {
				if (mTimer != null) {
					mTimer.cancel();
				}
				// 声明定时器
				mTimer = new Timer();
				timerTask();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	// 设置up，down按钮控制时间的范围
	private void setBtnEnable() {
		// 如果输入框中的值大于最小值，那么减减是可以的
		if (new BigInteger(etSetTime.getText().toString())
				.compareTo(new BigInteger(minvalue + "")) > 0) {
			miusEnable = true;
		} else {
			miusEnable = false;
		}

		// BigInteger parses the displayed digits and compares them with the limits. Values
		// strictly inside 10..30 allow both directions; 10 allows only up, 30 only down.
		if (new BigInteger(etSetTime.getText().toString())
				.compareTo(new BigInteger(maxvalue + "")) < 0) {
			plusEnable = true;
		} else {
			plusEnable = false;
		}
	}

	// 初始化意见反馈界面的控件及监听----------
	public void initSug() {
		btnSubmit = (Button) super.findViewById(R.id.btnSubmit);
		etSugtitle = (EditText) super.findViewById(R.id.etSugtitle);
		etSugtel = (EditText) super.findViewById(R.id.etSugtel);
		etSugcontent = (EditText) super.findViewById(R.id.etSugcontent);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Validates the three fields, shows a spinner, then sends from a background thread. The result
	 * string goes to sughandler, which dismisses the spinner and reports. Nothing is sent if
	 * validation fails.
	 */
	private void submitSugg() {
		final String title = etSugtitle.getText().toString();// 主题
		final String sugg = etSugcontent.getText().toString();// 意见
		final String contact = etSugtel.getText().toString();// 联系
		if (validata(title, contact, sugg)) {
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.dataSumbit));
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
			new Thread() {
				@Override
				public void run() {
					// The contact is sent inside the content text, after a label. The title and
					// the fixed type 2 are the other two fields.
					List<NameValuePair> allParams = new ArrayList<NameValuePair>();
					allParams
							.add(new BasicNameValuePair("question.title", title));
					allParams.add(new BasicNameValuePair("question.content",
							sugg + ",联系方式:" + contact));
					allParams.add(new BasicNameValuePair("question.type", "2"));
					String result = HttpUtil.postToGBK(
							VhcMonitorActivity.URL_SUBMIT_SUGG, allParams);
					Message message = new Message();
					message.obj = result;
					sughandler.sendMessage(message);
				}
			}.start();
		}

	}

	/**
	 * Checks title, then contact, then content. Only the first empty one gets a toast, and the
	 * method returns false; it returns true only when all three are non-empty. A value of spaces
	 * counts as filled.
	 */
	private boolean validata(String title, String contact, String content) {
		boolean valid = false;
		if ((title == null) || "".equals(title)) {
			Toast.makeText(this, R.string.inputTitel, Toast.LENGTH_SHORT)
					.show();
		} else if ((contact == null) || "".equals(contact)) {
			Toast.makeText(this, R.string.inputContact, Toast.LENGTH_SHORT)
					.show();
		} else if ((content == null) || "".equals(content)) {
			Toast.makeText(this, R.string.inputContent, Toast.LENGTH_SHORT)
					.show();

		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Same first-empty-wins check for name, group and position. latlng is the text of show_latlng,
	 * which initMap fills at start-up.
	 */
	private boolean validataAddmk(String name, String gname, String latlng) {
		boolean valid = false;
		if ((name == null) || "".equals(name)) {
			Toast.makeText(this, "标注名称不能为空", Toast.LENGTH_SHORT).show();
		} else if ((gname == null) || "".equals(gname)) {
			Toast.makeText(this, "分组不能为空", Toast.LENGTH_SHORT).show();
		} else if ((latlng == null) || "".equals(latlng)) {
			Toast.makeText(this, "经纬度不能为空", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Creates a marker group named by mark_group's text, with a synchronous request. On success it
	 * stores the new id in newCreateMkgId and appends the group to UtilData.markerGroups. On a
	 * null or failed response, or bad JSON, neither changes.
	 */
	public void addMkGroup() {// 添加标注分组
		MD5 md5 = new MD5();
		String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);

		List<NameValuePair> list = new ArrayList();
		list.add(new BasicNameValuePair("version", "1"));
		list.add(new BasicNameValuePair("method", "saveOrUpdateMarkerGroup"));
		list.add(new BasicNameValuePair("uid", "" + UtilData.id));
		list.add(new BasicNameValuePair("key", "" + key));
		list.add(new BasicNameValuePair("name", mark_group.getText().toString()));
		String result = UtilData.search(list);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuc = jsonObject.getBoolean("success");
				if (isSuc) {
					JSONObject json_str = jsonObject.getJSONObject("data");
					int group_id = json_str.getInt("id");
					newCreateMkgId = group_id;
					String group_name = json_str.getString("name");
					String group_creater = json_str.getString("creater");
					MarkerGroup group = new MarkerGroup();
					group.setId(group_id);
					group.setName(group_name);
					UtilData.markerGroups.add(group);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 按输入的分组名找到或新建标注分组，保存时用其id
	private void findOrCreateMkGroup(String gname) {
		boolean isfindGroup = false;
		Iterator it = UtilData.markerGroups.iterator();
		MarkerGroup mkg;
		while (it.hasNext()) {
			mkg = (MarkerGroup) it.next();
			// The typed name is trimmed and then compared exactly, with case, so " A " matches
			// group A but "a" does not.
			if (gname.trim().equals(mkg.getName())) {
				isfindGroup = true;
				mkgid = mkg.getId();
				break;
			}
		}
		// No match creates the group on the server and uses the id it returns.
		if (!isfindGroup) {
			addMkGroup();
			mkgid = newCreateMkgId;
		}
	}

	/**
	 * Saves a new marker at the current map centre under the resolved group. On success, the
	 * server's copy is cached in marker__map and drawn, the panel closes, the fields are cleared
	 * and the marker list is rebuilt. On failure, the panel stays open with the input.
	 */
	public void addMkdata() {// 添加标注
		String name = mark_name.getText().toString();
		String gname = mark_group.getText().toString();
		String remark = mark_desc.getText().toString();
		findOrCreateMkGroup(gname);
		MD5 md5 = new MD5();
		String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);

		List<NameValuePair> list = new ArrayList();
		list.add(new BasicNameValuePair("version", "1"));
		list.add(new BasicNameValuePair("method", "saveOrUpdateMarker"));
		list.add(new BasicNameValuePair("uid", "" + UtilData.id));
		list.add(new BasicNameValuePair("key", key + ""));
		list.add(new BasicNameValuePair("name", name));
		// The position comes from centerLat/centerLng, the point under the crosshair, not from
		// markLat/markLng.
		list.add(new BasicNameValuePair("lng", String.valueOf(centerLng)));
		list.add(new BasicNameValuePair("lat", String.valueOf(centerLat)));
		list.add(new BasicNameValuePair("remark", remark));
		list.add(new BasicNameValuePair("gid", "" + mkgid));
		String result = UtilData.search(list);
		try {
			if (result != null) {
				JSONObject jsonObject = new JSONObject(
						VhcMonitorActivity.JSONTokener(result));

				boolean isSuc = jsonObject.getBoolean("success");
				if (isSuc) {
					// 获取到标注数据
					JSONObject json_str = jsonObject.getJSONObject("data");
					final int mark_id = json_str.getInt("id");
					final String mark_name = json_str.getString("name");
					final int mark_gid = json_str.getInt("gid");
					final String mark_remark = json_str.getString("remark");
					final Float mark_lat = Float.valueOf(json_str
							.getString("lat"));
					final Float mark_lng = Float.valueOf(json_str
							.getString("lng"));
					final Marker marker = new Marker();
					// 为marker设置值
					marker.setId(mark_id);
					marker.setName(mark_name);
					marker.setRemark(mark_remark);
					marker.setLat(mark_lat);
					marker.setLng(mark_lng);
					marker.setGid(mark_gid);
					marker.setOp(true);
					// 缓存标注
					UtilData.marker__map.put(String.valueOf(mark_id), marker);
					NBAPIService.addMarkerByid(marker, markOverlay, 0,false);
					hideAddMarkerView();
					Toast.makeText(this, R.string.markerAddOk,
							Toast.LENGTH_SHORT).show();
					this.mark_name.setText("");
					mark_group.setText("");
					mark_desc.setText("");

					loadMarkView();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the same request as addMkdata plus mid, so the server updates markId instead of
	 * creating a marker. The old map item is removed before the returned copy is drawn, and the
	 * cache entry is overwritten under the same id.
	 */
	public void updateMkdata() {// 修改标注
		String name = mark_name.getText().toString();
		String gname = mark_group.getText().toString();
		String remark = mark_desc.getText().toString();
		findOrCreateMkGroup(gname);
		MD5 md5 = new MD5();
		String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);

		List<NameValuePair> list = new ArrayList();
		list.add(new BasicNameValuePair("version", "1"));
		list.add(new BasicNameValuePair("method", "saveOrUpdateMarker"));
		list.add(new BasicNameValuePair("uid", "" + UtilData.id));
		list.add(new BasicNameValuePair("key", key + ""));
		list.add(new BasicNameValuePair("name", name));
		list.add(new BasicNameValuePair("lng", String.valueOf(centerLng)));
		list.add(new BasicNameValuePair("lat", String.valueOf(centerLat)));
		list.add(new BasicNameValuePair("remark", remark));
		list.add(new BasicNameValuePair("gid", "" + mkgid));
		list.add(new BasicNameValuePair("mid", "" + markId));
		String result = UtilData.search(list);
		System.out.println("updateMarker-----" + result);
		try {
			if (result != null) {
				JSONObject jsonObject = new JSONObject(
						VhcMonitorActivity.JSONTokener(result));
				boolean isSuc = jsonObject.getBoolean("success");
				if (isSuc) {
					// Closes the tapped marker's pop-up and removes the item that the overlay
					// callback stored.
					popViewForTheMark.setVisibility(View.GONE);
					markOverlay.removeOverlay(overlayForDel);
					
					// 获取到标注数据
					JSONObject json_str = jsonObject.getJSONObject("data");
					final int mark_id = json_str.getInt("id");
					final String mark_name = json_str.getString("name");
					final int mark_gid = json_str.getInt("gid");
					final String mark_remark = json_str.getString("remark");
					final Float mark_lat = Float.valueOf(json_str
							.getString("lat"));
					final Float mark_lng = Float.valueOf(json_str
							.getString("lng"));

					final Marker marker = new Marker();
					// 为marker设置值
					marker.setId(mark_id);
					marker.setName(mark_name);
					marker.setRemark(mark_remark);
					marker.setLat(mark_lat);
					marker.setLng(mark_lng);
					marker.setGid(mark_gid);
					marker.setOp(true);
					// 缓存标注
					UtilData.marker__map.put(String.valueOf(mark_id), marker);
					NBAPIService.addMarkerByid(marker, markOverlay, 0,false);
					hideAddMarkerView();
					Toast.makeText(this, R.string.markerUPOk,
							Toast.LENGTH_SHORT).show();
					this.mark_name.setText("");
					mark_group.setText("");
					mark_desc.setText("");

					loadMarkView();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes markId in group markGid, both stored when the marker was tapped. On success it
	 * removes the map item and cache entry, hides the action bar and rebuilds the list.
	 */
	public void delMkdata() {// 删除标注
		MD5 md5 = new MD5();
		String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);

		List<NameValuePair> list = new ArrayList();
		list.add(new BasicNameValuePair("version", "1"));
		list.add(new BasicNameValuePair("method", "deleteMarker"));
		list.add(new BasicNameValuePair("uid", "" + UtilData.id));
		list.add(new BasicNameValuePair("key", "" + key));
		list.add(new BasicNameValuePair("mid", "" + markId));
		list.add(new BasicNameValuePair("gid", "" + markGid));

		String result = UtilData.search(list);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(
						VhcMonitorActivity.JSONTokener(result));
				boolean isSuc = jsonObject.getBoolean("success");
				if (isSuc) {
					popViewForTheMark.setVisibility(View.GONE);
					markOverlay.removeOverlay(overlayForDel);
					UtilData.marker__map.remove(String.valueOf(markId));					
					Toast.makeText(this, R.string.markerDelOk,
							Toast.LENGTH_SHORT).show();
					ll_mark_updateAndDel.setVisibility(View.GONE);

					loadMarkView();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds the add/edit marker panel, the group picker and the update/delete action bar, and sets
	 * up the confirm button that either adds or updates.
	 */
	public void intMarker() {
		ll_markadd_bottom = (LinearLayout) super
				.findViewById(R.id.ll_markadd_bottom);
		ll_markadd_group_view = (LinearLayout) super
				.findViewById(R.id.ll_markadd_group_view);
		ll_mark_updateAndDel = (LinearLayout) super
				.findViewById(R.id.ll_mark_updateAndDel);
		ll_showother_mark = (LinearLayout) super
				.findViewById(R.id.ll_showother_mark);
		linearLayout_listview_markgroup = (LinearLayout) super
				.findViewById(R.id.linearLayout_listview_markgroup);
		bt_tomarkadd = (Button) super.findViewById(R.id.bt_tomarkadd);
		show_group_name = (TextView) super.findViewById(R.id.show_group_name);
		// 修改，删除标注
		mark_update = (RelativeLayout) super.findViewById(R.id.mark_update);
		mark_update.setOnClickListener(this);
		mark_del = (RelativeLayout) super.findViewById(R.id.mark_del);
		mark_del.setOnClickListener(this);
		mark_cancel = (RelativeLayout) super.findViewById(R.id.mark_cancel);
		mark_cancel.setOnClickListener(this);
		/* 添加标注时点击空白处隐藏添加页面 */
		ll_showother_mark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping the blank area closes the add panel the same way imgMark does,
						// but only when the panel is open.
						if (markAddFlag == 1) {
							imgMark.setBackgroundResource(R.drawable.icon_biaozhu);
							Animation hiddenAni = AnimationUtils
									.loadAnimation(VhcMonitorActivity.this,
											R.anim.mark_hidden_fromtop);
							ll_markadd_bottom.startAnimation(hiddenAni);
							ll_markadd_bottom.setVisibility(View.GONE);
							mid_jia.setVisibility(View.GONE);
							markAddFlag = 0;
						}
					}
				});

		show_latlng = (TextView) super.findViewById(R.id.show_latlng);
		mark_name = (EditText) super.findViewById(R.id.mark_name);
		mark_group = (EditText) super.findViewById(R.id.mark_group);
		mark_desc = (EditText) super.findViewById(R.id.mark_desc);
		bt_addmark_ok = (Button) super.findViewById(R.id.bt_addmark_ok);
		bt_tomarkadd.setOnClickListener(this);
		bt_Selectgroup = (Button) super.findViewById(R.id.bt_Selectgroup);
		bt_Selectgroup.setOnClickListener(this);
		bt_addmark_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Validation runs first in both modes and shows a toast for an empty field, but
				// only the add path waits for it to pass. In edit mode, updateMkdata runs and the
				// mode returns to adding.
				if (validataAddmk(mark_name.getText().toString(), mark_group
						.getText().toString(), show_latlng.getText().toString())
						&& isAddMarker) {
					addMkdata();
				} else if (!isAddMarker) {
					updateMkdata();
					isAddMarker = true;
				}
			}
		});
	}

	/**
	 * Closes the add panel and crosshair and clears markAddFlag, so imgMark opens the panel again
	 * on the next tap.
	 */
	private void hideAddMarkerView(){//隐藏添加页面
		Animation hiddenAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this,R.anim.mark_hidden_fromtop);
		ll_markadd_bottom.startAnimation(hiddenAni);
		ll_markadd_bottom.setVisibility(View.GONE);
		mid_jia.setVisibility(View.GONE);
		markAddFlag = 0;
	}
	
	/**
	 * Binds the right-hand menu and its search, settings and feedback sub-panels. flag marks the
	 * menu as open; searchFlag, settingFlag and sugFlag record which sub-panel covers it.
	 */
	public void initRithtMenu() {
		// 右侧滑入
		Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.11f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
		// Slides in from 1.11 of the panel's own width to the right over 350 ms; mHiddenAction
		// plays the same path in reverse.
		mShowAction.setDuration(350);
		// 向右滑出
		Animation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.11f,Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(350);

		operateMore = (ScrollView) findViewById(R.id.operateMore);
		searchMore = (LinearLayout) findViewById(R.id.searchMore);
		sugMore = (LinearLayout) findViewById(R.id.sugMore);
		settingMore = (LinearLayout) findViewById(R.id.settingMore);
		/* 关于切换显示车辆或者标注搜索栏 */
		rbVhc = (RadioButton) super.findViewById(R.id.rbVhc);
		rbVhc.setOnClickListener(this);
		rbMarker = (RadioButton) super.findViewById(R.id.rbMarker);
		rbMarker.setOnClickListener(this);
		/* 使用搜索功能的 editText */
		editText_search = (EditText) super.findViewById(R.id.editText_search);
		// The activity's TextWatcher sends each edit to vehicle or marker search, chosen by
		// vhcViewFlag and markViewFlag.
		editText_search.addTextChangedListener(this);
		/* 定义返回按钮 */
		tv_back = (ImageButton) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closes whichever sub-panel is open and returns to the menu. If none is
						// open, it hides the menu and resets the three tab icons. This is the same
						// sequence the back key follows.
						if (flag == 1 && searchFlag == 1) {
							searchMore.startAnimation(mHiddenAction);
							searchMore.setVisibility(View.GONE);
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
							Animation animation = AnimationUtils.loadAnimation(
									VhcMonitorActivity.this,
									R.anim.vhc_operate_hidden);
							operateMore.startAnimation(animation);
							tv_setting.setBackgroundResource(R.drawable.list_setting_n);
							tv_suggestion
									.setBackgroundResource(R.drawable.list_fankui_n);
							tv_search.setBackgroundResource(R.drawable.list_search_n);
							operateMore.setVisibility(View.GONE);
							flag = 0;
						}
					}
		});
		/* 搜索页面控件初始化 */
		tv_search = (ImageButton) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening search hides the other two sub-panels and reloads the full
						// vehicle tree with load.
						if (searchFlag == 0) {
							tv_search.setBackgroundResource(R.drawable.list_search_s);
							tv_suggestion
									.setBackgroundResource(R.drawable.list_fankui_n);
							tv_setting.setBackgroundResource(R.drawable.list_setting_n);
							searchMore.startAnimation(mShowAction);
							searchMore.setVisibility(View.VISIBLE);
							sugMore.setVisibility(View.GONE);
							settingMore.setVisibility(View.GONE);
							load();// 加载全部车辆
							flag = 1;
							/* 设置搜索栏目显示标志 */
							searchFlag = 1;
							sugFlag = 0;
							settingFlag = 0;

						} else {
							tv_search.setBackgroundResource(R.drawable.list_search_n);
							searchMore.startAnimation(mHiddenAction);
							searchMore.setVisibility(View.GONE);
							flag = 0;
							searchFlag = 0;
						}
					}
				});
		tv_setting = (ImageButton) findViewById(R.id.tv_setting);
		// A dedicated listener set below replaces this registration, since a view keeps only its
		// last click listener. tv_suggestion's registration is replaced the same way.
		tv_setting.setOnClickListener(this);
		/* 意见反馈 */
		tv_suggestion = (ImageButton) findViewById(R.id.tv_suggestion);
		tv_suggestion.setOnClickListener(this);
		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_order.setOnClickListener(this);
		tv_statement = (ImageButton) findViewById(R.id.tv_statement);
		tv_statement.setOnClickListener(this);
		/* 使用帮助 */
		tv_usinghelp = (TextView) findViewById(R.id.tv_usinghelp);
		tv_usinghelp.setOnClickListener(this);
		tv_logout = (ImageButton) findViewById(R.id.tv_logout);
		tv_logout.setOnClickListener(this);
		tv_suggestion.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("点击了更多意见标按钮");
						if (sugFlag == 0) {
							tv_suggestion.setBackgroundResource(R.drawable.list_fankui_s);
							tv_setting.setBackgroundResource(R.drawable.list_setting_n);
							tv_search.setBackgroundResource(R.drawable.list_search_n);
							settingMore.setVisibility(View.GONE);
							searchMore.setVisibility(View.GONE);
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
		/* 显示或隐藏设置界面 */
		tv_setting.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						System.out.println("点击了设置按钮");
						if (settingFlag == 0) {
							tv_setting.setBackgroundResource(R.drawable.list_setting_s);
							tv_suggestion
									.setBackgroundResource(R.drawable.list_fankui_n);
							tv_search.setBackgroundResource(R.drawable.list_search_n);
							sugMore.setVisibility(View.GONE);
							searchMore.setVisibility(View.GONE);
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

	// 根据车辆ID定位车辆
	private void animateTo(List<Vehicle> all_vehicles, int vhcId) {
		System.out.println("根据车辆id定位");
		// Nothing happens for an empty list or an id below 1.
		if (all_vehicles == null || all_vehicles.size() == 0 || vhcId < 1) {
			return;
		}
		// The coordinates start at 0 and are added to only for a matching vehicle with a known
		// position, so an id missing from the list centres the map at 0,0.
		Float lat = 0f;
		Float lng = 0f;
		for (int i = 0; i < all_vehicles.size(); i++) {
			Vehicle vhc = all_vehicles.get(i);
			if (vhc.getId().intValue() == vhcId) {
				if (vhc.getLat() != null) {
					lat += vhc.getLat();
				}
				if (vhc.getLng() != null) {
					lng += vhc.getLng();
				}
				break;
			}
		}
		System.out.println("lat:" + lat);
		System.out.println("lng:" + lng);
		// Degrees to microdegrees: 40.5 becomes 40500000. The map then zooms to amMapZoomLevel,
		// 13.
		GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6),
				(int) (lng * 1E6));
		mMapView.getController().setCenter(geoPoint);
		mMapView.getController().setZoom(amMapZoomLevel);

	}

	// 根据标注ID定位标注
	private void animateToMarker(List<Marker> all_markers, int mkId) {
		// Same lookup and centring as animateTo, applied to markers.
		System.out.println("根据标注id定位");
		if (all_markers == null || all_markers.size() == 0 || mkId < 1) {
			return;
		}
		Float lat = 0f;
		Float lng = 0f;
		for (int i = 0; i < all_markers.size(); i++) {
			Marker mk = all_markers.get(i);
			if (mk.getId().intValue() == mkId) {
				if (mk.getLat() != null) {
					lat += mk.getLat();
				}
				if (mk.getLng() != null) {
					lng += mk.getLng();
				}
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

	/**
	 * Zoom level used when centring on a chosen vehicle or marker.
	 */
	private int amMapZoomLevel = 13;

	/**
	 * Runs on the UI thread. flag and msg come from the response JSON. If parsing fails, flag
	 * stays false and msg keeps the generic failure text, which is what the user sees. A null
	 * response also reports failure. The fields are cleared only on success.
	 */
	private Handler sughandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (message != null && message.obj != null) {
				System.out.println("" + message.obj.toString().trim());
				boolean flag = false;
				String msg = getString(R.string.operateFail);
				try {
					JSONObject res = new JSONObject(message.obj.toString()
							.trim());
					flag = res.getBoolean("flag");
					msg = res.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!flag) {
					Toast.makeText(VhcMonitorActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				} else {
					etSugtitle.setText("");
					etSugcontent.setText("");
					etSugtel.setText("");
					Toast.makeText(VhcMonitorActivity.this,
							R.string.submitSucc, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(VhcMonitorActivity.this, R.string.operateFail,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Click dispatcher for every view registered with the activity; ids not listed are
		// ignored.
		switch(v.getId()){
			case R.id.imgMark://标注
				if (markAddFlag == 0) {
					Animation showAni = AnimationUtils.loadAnimation(
							VhcMonitorActivity.this, R.anim.mark_show_fromb);
					ll_markadd_bottom.startAnimation(showAni);
					ll_markadd_bottom.setVisibility(View.VISIBLE);
					mid_jia.setVisibility(View.VISIBLE);
					markAddFlag = 1;
				} else {
					Animation hiddenAni = AnimationUtils
							.loadAnimation(VhcMonitorActivity.this,
									R.anim.mark_hidden_fromtop);
					ll_markadd_bottom.startAnimation(hiddenAni);
					ll_markadd_bottom.setVisibility(View.GONE);
					mid_jia.setVisibility(View.GONE);
					markAddFlag = 0;
				}
				break;
			case R.id.imgMessage:
				if (messageFlag == 1) {
					Animation hiddenAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.mark_hidden_fromtop);
					scrollayout_bottom.startAnimation(hiddenAni);
					// The map buttons scroll by 360 px when the card hides and back when it shows.
					// messageFlag keeps the two moves paired.
					mapButton.scrollBy(0,-360);
					view_message.setVisibility(View.VISIBLE);
					messageFlag = 0;
				} else {
					Animation showAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.mark_show_fromb);
					scrollayout_bottom.startAnimation(showAni);
					scrollayout_bottom.setVisibility(View.VISIBLE);
					view_message.setVisibility(View.GONE);
					mapButton.scrollBy(0, 360);
					messageFlag = 1;
				}
				break;
			case R.id.imgMyLocation:
				if (myLocationOverlay != null&& myLocationOverlay.getMyLocation() != null) {
					mMapView.getController().animateTo(myLocationOverlay.getMyLocation());
				}else{
					Toast.makeText(VhcMonitorActivity.this,
							R.string.locating, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.bt_Selectgroup:
				//标注分组选择
				Animation showGroupAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.vhc_operate);
				ll_markadd_group_view.startAnimation(showGroupAni);
				ll_markadd_group_view.setVisibility(View.VISIBLE);
				markGroupFlag = 1;
				final ListView lv = new ListView(this);
				lv.setCacheColorHint(Color.TRANSPARENT);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int p, long id) {
						MarkerGroup mkg;
						if (UtilData.markerGroups == null || UtilData.markerGroups.size() == 0) {
							return;
						}
						mkg = UtilData.markerGroups.get(p);
						mark_group.setText(mkg.getName());

						// The chosen id is also saved as setMkgId in the softinfo preferences. On
						// save, findOrCreateMkGroup overwrites mkgid by looking up the name placed
						// in mark_group.
						SharedPreferences preferences = getSharedPreferences("softinfo", MODE_WORLD_READABLE);
						SharedPreferences.Editor edit = preferences.edit();
						edit.putInt("setMkgId", mkg.getId());
						System.out.println("mkg.getId()" + mkg.getId());
						edit.commit();
						mkgid = mkg.getId();
						
						ll_markadd_group_view.setVisibility(View.GONE);
						markGroupFlag = 0;
					}
				});
				List<HashMap<String, Object>> grouplist = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < UtilData.markerGroups.size(); i++) {
					MarkerGroup mkg = UtilData.markerGroups.get(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("mkGname", mkg.getName());
					grouplist.add(map);
				}
				System.out.println("grouplist" + grouplist);
				SimpleAdapter adapter = new SimpleAdapter(this, grouplist,
						R.layout.item_marker_group_showbottom,
						new String[] { "mkGname" },
						new int[] { R.id.show_group_name });
				lv.setAdapter(adapter);
				lv.setFadingEdgeLength(0);
				linearLayout_listview_markgroup.removeAllViews();
				linearLayout_listview_markgroup.addView(lv, layoutParams);
				break;
			case R.id.mark_update://修改标注弹出框
				// With the add panel closed, it opens prefilled with the tapped marker's name,
				// group and remark. Otherwise it only hides the action bar. Both paths switch to
				// edit mode.
				if (markAddFlag == 0) {
					ll_mark_updateAndDel.setVisibility(View.GONE);
					Animation showAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.mark_show_fromb);
					ll_markadd_bottom.startAnimation(showAni);
					ll_markadd_bottom.setVisibility(View.VISIBLE);
					mid_jia.setVisibility(View.VISIBLE);		
					MarkerGroup markerGroup = new MarkerGroup();
					// If no group has id markGid, the loop leaves markerGroup as the last group,
					// and that group's name is shown.
					for(int i =0;i<UtilData.markerGroups.size();i++){
						markerGroup = UtilData.markerGroups.get(i);
						if(markerGroup.getId()==markGid){
							break;
						}
					}
					mark_name.setText(markName);
					mark_group.setText(markerGroup.getName().toString());
					mark_desc.setText(markRemark);
					mkgid = markGid;
					markAddFlag = 1;
					isAddMarker = false;
				} else {
					ll_mark_updateAndDel.setVisibility(View.GONE);
					markAddFlag = 0;
					isAddMarker = false;
				}
				break;
			case R.id.mark_del:
				// 删除标注
				delMkdata();
				break;
			case R.id.mark_cancel://取消弹出框
				ll_mark_updateAndDel.setVisibility(View.GONE);
				break;
			case R.id.bt_tomarkadd://关闭标注分组列表
				Animation hiddenAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.pull_left_in);
				ll_markadd_group_view.startAnimation(hiddenAni);
				ll_markadd_group_view.setVisibility(View.GONE);
				markGroupFlag = 0;
				break;

			case R.id.iv_right://右侧更多
				Animation animation = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.vhc_operate);
				operateMore.startAnimation(animation);
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				break;
						
			case R.id.mapClassic:
				mapClassic.setBackgroundResource(R.color.blue);
				mapSatellite.setBackgroundResource(R.color.gray);
				isClassic = true;
				mMapView.setTraffic(false);
				// setSatellite gets the opposite of isClassic; traffic stays off in both modes.
				mMapView.setSatellite(!isClassic);
				break;
			case R.id.mapSatellite:
				mapSatellite.setBackgroundResource(R.color.blue);
				mapClassic.setBackgroundResource(R.color.gray);

				mapSatellite.setTextColor(Color.GRAY);
				isClassic = false;
				mMapView.setTraffic(false);
				mMapView.setSatellite(!isClassic);
				break;
			case R.id.showVhcname:
                showVhcname.setBackgroundResource(R.color.blue);
				hiddenVhcname.setBackgroundResource(R.color.gray);
			
		    	isShowVhcName=true;
		    	// Redraws from vhc_now_map, the vehicles cached by the last refresh, this time
		    	// with names shown.
		    	List<Vehicle> allVehiclesList = new ArrayList<Vehicle>(UtilData.vhc_now_map.values());
				NBAPIService.addMarker(allVehiclesList, vhcOverlay, 0,true);
                break;
			case R.id.hiddenVhcname:
                hiddenVhcname.setBackgroundResource(R.color.blue);
				showVhcname.setBackgroundResource(R.color.gray);
                hiddenVhcname.setTextColor(Color.GRAY);
			
		    	isShowVhcName=false; 
		    	List<Vehicle> allVehicles = new ArrayList<Vehicle>(UtilData.vhc_now_map.values());
				NBAPIService.addMarkerNoName(allVehicles, vhcOverlay, 0,true);
                break;
			// Swaps in the vehicle list and sets the flags that send search text to search instead
			// of searchMarker.
			case R.id.rbVhc:
				rbVhc.setBackgroundResource(R.drawable.qiehuan_car_s);
				rbMarker.setBackgroundResource(R.drawable.qiehuan_biaozhu_n);
				layout_vhc_or_marker.removeAllViews();
				layout_vhc_or_marker.addView(show_vhc_view);
				load();
				editText_search.setText("");
				vhcViewFlag = 1;
				markViewFlag = 0;
				isVhc = true;
				break;
			case R.id.rbMarker:
				rbMarker.setBackgroundResource(R.drawable.qiehuan_biaozhu_s);
				rbVhc.setBackgroundResource(R.drawable.qiehuan_car_n);
				layout_vhc_or_marker.removeAllViews();
				layout_vhc_or_marker.addView(show_mark_view);
				this.loadMarkView();
				editText_search.setText("");
				vhcViewFlag = 0;
				markViewFlag = 1;
				isVhc = false;
				break;
				
			case R.id.btnSubmit:
				submitSugg();// 意见反馈
				break;
			// The static flags and UtilData caches outlive this activity, so tracking state and
			// cached data are reset here before the next login.
			case R.id.tv_logout:
				Intent intent = new Intent(VhcMonitorActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
				UtilData.isLogined = true;
				//清内存数据
				UtilData.clearData();
				trackFlag = 0;
				isTrack = false;
				break;
		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stops refreshing and location updates while the screen is hidden. onRestart restores both
	 * and uses a new Timer, because the cancelled one cannot be reused.
	 */
	@Override
	protected void onStop() {
		mTimer.cancel();
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mTimer = new Timer();
		timerTask();
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
	}
	
	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.11f, 
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(350);
		
		Animation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 1.11f,
				Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(350);
		// Back closes the innermost open layer first: a search, settings or feedback sub-panel,
		// then the menu, then the group picker. Each of these returns false without reaching
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(flag == 1 && searchFlag == 1){
				searchMore.startAnimation(mHiddenAction);
				searchMore.setVisibility(View.GONE);
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				searchFlag = 0;
				return false;
			}else if(flag == 1 && settingFlag == 1){
				System.out.println("设置页面存在，菜单页面存在");
				settingMore.startAnimation(mHiddenAction);
				settingMore.setVisibility(View.GONE);
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				settingFlag = 0;
				return false;
			}else if(flag == 1 && sugFlag ==1){
				System.out.println("意见页面存在，菜单页面存在");
				sugMore.startAnimation(mHiddenAction);
				sugMore.setVisibility(View.GONE);
				operateMore.setVisibility(View.VISIBLE);
				flag = 1;
				sugFlag = 0;
				return false;
			}else if(flag == 1){
				Animation animation = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.vhc_operate_hidden);
				operateMore.startAnimation(animation);
				tv_setting.setBackgroundResource(R.drawable.list_setting_n);
				tv_suggestion.setBackgroundResource(R.drawable.list_fankui_n);
				tv_search.setBackgroundResource(R.drawable.list_search_n);
				operateMore.setVisibility(View.GONE);
				flag = 0;
				return false;
			}else if(markGroupFlag == 1 ){
				Animation hiddenAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.pull_left_in);
				ll_markadd_group_view.startAnimation(hiddenAni);
				ll_markadd_group_view.setVisibility(View.GONE);
				markGroupFlag = 0;
				return false;
			}
			// With nothing open, the first press stores its time and shows a hint; a second press
			// within waitTime (2000 ms) ends the process. touchTime starts at 0, so the first
			// press always shows the hint. Presses at t and t+1500 exit; t+2500 shows the hint
			// again.
			if (this.flag == 0 && event.getAction() == KeyEvent.ACTION_DOWN
					&& KeyEvent.KEYCODE_BACK == keyCode) {
				long currentTime = System.currentTimeMillis();
				if ((currentTime - touchTime) >= waitTime) {
					Toast.makeText(this, R.string.exitAgain, Toast.LENGTH_SHORT)
							.show();
					touchTime = currentTime;
				} else {
					// 退出程序
					android.os.Process.killProcess(android.os.Process.myPid());
					this.finish();
					this.overridePendingTransition(
							0,R.anim.pull_left_in);
					System.exit(0);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Window, in ms, within which a second back press exits.
	 */
	private long waitTime = 2000;
	private long touchTime = 0;

	private void search(String text) {
		System.out.println("------VhcMonitor.search-----");
		// Blank text restores the full grouped tree through load.
		if (text == null || "".equals(text.trim())) {
			load();
			return;
		}
		// The result adds one group holding every vehicle in UtilData.all_vehicles whose name
		// contains the text, ignoring case, so "ab" matches "CAB-1". The outer loop runs exactly
		// once.
		vhcAdapter = new TreeViewAdapter(this, 40, UtilData.all_vehicles);
		List<TreeViewAdapter.TreeNode> searchNode = vhcAdapter.GetTreeNode();
		for (int i = 0; i < 1; i++) {
			TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
			node.parent = "搜索车辆";
			for (int ii = 0; ii < UtilData.all_vehicles.size(); ii++) {
				Vehicle vhc = UtilData.all_vehicles.get(ii);
				String name = vhc.getName();
				if (name.toUpperCase().indexOf(text.toUpperCase()) > -1) {
					node.childs.add(vhc);
				}
			}
			searchNode.add(node);
		}
		vhcAdapter.UpdateTreeNode(searchNode);
		expandableListView.setAdapter(vhcAdapter);
		// 展开所有子项
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Searches on every change in whichever list is active. With neither flag set, the text is
	 * ignored.
	 */
	public void onTextChanged(CharSequence s, final int start, int before,
			int count) {// 开始查询
		if (vhcViewFlag == 1) {
			search(s.toString());
			return;
		} else if (markViewFlag == 1) {
			searchMarker(s.toString());
			return;
		}
	}

	/**
	 * Rebuilds the vehicle tree from groups stored in the local database and vehicles in
	 * vehicle__map. Each group label is the name, three spaces, then (online/total), e.g. "Fleet
	 * (3/10)", with null counts shown as 0. A vehicle joins every group whose name equals its
	 * gname or whose id equals its gid.
	 */
	private void load() {// 获取全局列表
		allGroups = new VhcGroupDAO(new LantariaDB(this), UtilData.id)
				.selectAll();
		List<Vehicle> allVehicles = new ArrayList<Vehicle>(
				UtilData.vehicle__map.values());
		UtilData.groupList = allGroups;
		vhcAdapter = new TreeViewAdapter(this, 50, allVehicles);
		List<TreeViewAdapter.TreeNode> treeNode = vhcAdapter.GetTreeNode();
		for (int i = 0; i < allGroups.size(); i++) {
			System.out.println("加载全部车辆--组的数据："+ allGroups.get(i).getName());
			TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
			Group group = allGroups.get(i);
			node.parent = group.getName()+"   " +"("
					+(group.getOnlines()==null?0:group.getOnlines())
					+"/"+(group.getTotal()==null?0:group.getTotal())
					+")";
			for (int k = 0; k < allVehicles.size(); k++) {
				Vehicle vhc = allVehicles.get(k);
				if (group.getName().equals(vhc.getGname())
						|| group.getId() == vhc.getGid()) {
					node.childs.add(allVehicles.get(k));
					System.out.println("车辆名称"+allVehicles.get(k).getName()+"匹配的组名"+group.getName());
				}
			}
			treeNode.add(node);
		}
		vhcAdapter.UpdateTreeNode(treeNode);
		expandableListView.setAdapter(vhcAdapter);
	}

	/**
	 * Loads the user's marker tree on a background thread. Each group in data becomes a
	 * MarkerGroup and each of its markers a Marker cached in marker__map. The group list replaces
	 * UtilData.markerGroups and the markers go to myMarkHandler to be drawn. A null response or a
	 * false success flag sends nothing; a JSON error abandons the rest.
	 */
	class MyMarkThread implements Runnable {

		public MyMarkThread() {
		}

		@Override
		public void run() {
			System.out.println("MyMarkThread");
			MD5 md5 = new MD5();
			String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);
			String params = GpsEvent.marker + "&" + "method=" + "loadMarkerTreeInUser" + "&" + "uid=" + UtilData.id + "&" + "key=" + key;
			// Built by hand for port 89 with the parameters in the query string, then sent by
			// posturl as a POST with no body.
			String url = "http://" + UtilData.address + ":89/gpsonline/NBAPI?version=" + params;
			String result = posturl(url);
			if (result != null) {
				System.out.println("查询到的标注result" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean isSuc = jsonObject.getBoolean("success");
					if (isSuc) {
						List<Marker> allMarkers = new ArrayList<Marker>();
						List<MarkerGroup> markerGroups = new ArrayList<MarkerGroup>();
						JSONArray jsonArray = jsonObject.getJSONArray("data");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject everyJsonObject = jsonArray
									.getJSONObject(i);
							int group_id = everyJsonObject.getInt("id");
							String group_name = everyJsonObject
									.getString("name");
							MarkerGroup group = new MarkerGroup();
							group.setId(group_id);
							group.setName(group_name);
							markerGroups.add(group);

							JSONArray markJsonArray = everyJsonObject
									.getJSONArray("markers");
							for (int k = 0; k < markJsonArray.length(); k++) {
								JSONObject everyMarkJsonObject = markJsonArray
										.getJSONObject(k);
								int mark_id = everyMarkJsonObject.getInt("id");
								String mark_name = everyMarkJsonObject
										.getString("name");
								int mark_gid = everyMarkJsonObject
										.getInt("gid");
								boolean mark_op = everyMarkJsonObject
										.getBoolean("op");
								String mark_remark = everyMarkJsonObject
										.getString("remark");
								Float mark_lat = Float
										.valueOf(everyMarkJsonObject
												.getString("lat"));
								Float mark_lng = Float
										.valueOf(everyMarkJsonObject
												.getString("lng"));
								Marker marker = new Marker();
								//为marker设置值，将该集合记录发送出去
								marker.setId(mark_id);
								marker.setName(mark_name);
								marker.setRemark(mark_remark);
								marker.setOp(mark_op);
								marker.setLat(mark_lat);
								marker.setLng(mark_lng);
								marker.setGid(mark_gid);
								System.out.println("marker.isOp()"+ marker.isOp());
								allMarkers.add(marker);
								UtilData.marker__map.put(String.valueOf(mark_id), marker);
							}
						}
						// Replaces the group list in one step. The group picker, loadMarkView and
						// the mark_update case read it.
						UtilData.markerGroups = markerGroups;
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
						b.putSerializable("markers", (Serializable)allMarkers);
						msg.setData(b);
						// Sent after markerGroups is replaced, so the UI thread already has the
						// new groups when it draws the markers.
						myMarkHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				System.out.println("*******************************loadMarker.result==null");
			}
		}
	}

	/**
	 * Loads the vehicle tree grouped by the server and stores the flat list in the App object
	 * through setAllVhcs. Any exception, including a bad record, abandons the load.
	 */
	class MyThread implements Runnable {

		public MyThread() {

		}

		@Override
		public void run() {
			System.out.println("MyThread");
			MD5 md5 = new MD5();
			String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);
			String param = (GpsEvent.vehicle + "&" + "method=" + "loadVehicleTreeInUser" + "&" + "uid=" + UtilData.id + "&" + "key=" + key);
			String resultForVhc = UtilData.search(param, UtilData.address);
			System.out.println("address:::::" + UtilData.address + param);
			System.out.println("resultForVhc" + resultForVhc);
			try {
				if (resultForVhc != null) {
					JSONObject jsonObject = new JSONObject(VhcMonitorActivity.JSONTokener(resultForVhc));
					boolean isSuc = jsonObject.getBoolean("success");
					if (isSuc == true) {
						List<Vehicle> allShowVhcs = new ArrayList<Vehicle>();
						JSONArray jsonArray = jsonObject.getJSONArray("groups");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject everyJsonObject = jsonArray.getJSONObject(i);
							int vhcInGroup_total = everyJsonObject.getInt("total");
							JSONArray vhcJsonArray = everyJsonObject.getJSONArray("vehicles");

							// Each group's total, not its array length, decides how many of its
							// vehicles are read.
							for (int k = 0; k < vhcInGroup_total; k++) {
								JSONObject everyVhcJsonObject = vhcJsonArray.getJSONObject(k);
								int vhc_id = everyVhcJsonObject.getInt("id");
								String vhc_name = everyVhcJsonObject.getString("name");
								boolean isOnline = everyVhcJsonObject.getBoolean("isOnline");
								Float vhc_speed = (float) everyVhcJsonObject.getDouble("speed");
								Float vhc_lat = (float) everyVhcJsonObject.getDouble("lat");
								Float vhc_lat_xz = (float) everyVhcJsonObject.getDouble("lat_xz");
								Float vhc_lng = (float) everyVhcJsonObject.getDouble("lng");
								Float vhc_lng_xz = (float) everyVhcJsonObject.getDouble("lng_xz");
								int vhc_direct = everyVhcJsonObject.getInt("direct");
								Float vhc_dis = (float) everyVhcJsonObject.getDouble("distance");
								Float vhc_totaldis = (float) everyVhcJsonObject.getDouble("totalDis");
								String vhc_moblie = everyVhcJsonObject.getString("mobile");
								Float vhc_temp = (float) everyVhcJsonObject.getDouble("temp");
								double vhc_oil = everyVhcJsonObject.getDouble("oil");
								String vhc_state = everyVhcJsonObject.getString("state");
								String vhc_info = everyVhcJsonObject.getString("info");
								String vhc_recvetime = everyVhcJsonObject.getString("recvtime");
								String vhc_gpstime = everyVhcJsonObject.getString("gpstime");								
								long acc = everyVhcJsonObject.getLong("acc");
								long acc2 = everyVhcJsonObject.getLong("acc2");
								Vehicle vhc = new Vehicle();
								// 为vehicle设置值
								vhc.setId(vhc_id);
								vhc.setOnline(isOnline);
								vhc.setName(vhc_name);
								vhc.setSpeed(vhc_speed);
								vhc.setLat(vhc_lat);
								vhc.setLat_xz(vhc_lat_xz);
								vhc.setLng(vhc_lng);
								vhc.setLng_xz(vhc_lng_xz);
								vhc.setDirect(vhc_direct);
								vhc.setDistance(vhc_dis);
								vhc.setTotalDistance(vhc_totaldis);
								vhc.setMobile(vhc_moblie);
								vhc.setTemp(vhc_temp);
								vhc.setOil(vhc_oil);
								vhc.setState(vhc_state);
								vhc.setInfo(vhc_info);
								vhc.setRecvtime(vhc_recvetime);
								vhc.setGpstime(vhc_gpstime);
								vhc.setAcc(acc);
								vhc.setAcc2(acc2);
								allShowVhcs.add(vhc);
							}
						}
						((App) getApplication()).setAllVhcs(allShowVhcs);// 保存车辆信息
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handler shell that keeps the activity when built with a context; its handleMessage adds
	 * nothing to the default.
	 */
	class MyShowVhcHandler extends Handler {
		private VhcMonitorActivity context;// 上下文对象

		public MyShowVhcHandler(Context conn, int type) {
			this.context = (VhcMonitorActivity) conn;
		}

		public MyShowVhcHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Loads vehicles once at start-up with a fixed centre and a very large radius. It keeps the
	 * first 52 in vhc_now_map and sends them to myVhcHandler to draw. Unlike the timer path, it
	 * does not touch vehicle__map.
	 */
	class MyVhcThread implements Runnable {

		@Override
		public void run() {
			System.out.println("MyVhcThread");
			MD5 md5 = new MD5();
			String key = md5.md5String("LANTARIA_NBAPI" + UtilData.id);
			// The radius of 1000000000 and the fixed centre make this request independent of the
			// current screen.
			String param = (GpsEvent.vehicle + "&" + "method=" + "loadVehiclesByRangeInUser" + "&" + "uid=" + UtilData.id + "&" + "key=" + key
					+ "&" + "radius=" + 1000000000 + "&" + "lng=" + 116.46506
					+ "&" + "lat=" + 39.933983 + "&" + "timestamp=" + 0);
			String url = "http://" + UtilData.address + ":89/gpsonline/NBAPI?version=" + param;
			String resultForVhc = posturl(url);
			try {
				if (resultForVhc != null) {
					JSONObject jsonObject = new JSONObject(resultForVhc);
					// The response must contain version; without it, getInt throws and nothing is
					// drawn.
					jsonObject.getInt("version");
					boolean isSuc = jsonObject.getBoolean("success");
					int vhc_total = jsonObject.getInt("total");
					System.out.println("vhc_total" + vhc_total);
					if (isSuc) {
						System.out.println("获取到车辆数据");
						JSONArray vhcJsonArray = jsonObject.getJSONArray("data");
						System.out.println("vhc_total" + vhc_total);
						System.out.println("vhcJsonArray" + vhcJsonArray);
						if (vhcJsonArray != null || !"".equals(vhcJsonArray)) {
							List<Vehicle> allMapVhcs = new ArrayList<Vehicle>();
							for (int k = 0; k < vhc_total; k++) {
								JSONObject everyVhcJsonObject = vhcJsonArray.getJSONObject(k);
								int vhc_id = everyVhcJsonObject.getInt("id");
								String vhc_name = everyVhcJsonObject.getString("name");
								boolean isOnline = everyVhcJsonObject.getBoolean("isOnline");
								Float vhc_speed = (float) everyVhcJsonObject.getDouble("speed");
								Float vhc_lat = (float) everyVhcJsonObject.getDouble("lat");
								Float vhc_lat_xz = (float) everyVhcJsonObject.getDouble("lat_xz");
								Float vhc_lng = (float) everyVhcJsonObject.getDouble("lng");
								Float vhc_lng_xz = (float) everyVhcJsonObject.getDouble("lng_xz");
								int vhc_direct = everyVhcJsonObject.getInt("direct");
								Float vhc_dis = (float) everyVhcJsonObject.getDouble("distance");
								Float vhc_totaldis = (float) everyVhcJsonObject.getDouble("totalDis");
								String vhc_moblie = everyVhcJsonObject.getString("mobile");
								Float vhc_temp = (float) everyVhcJsonObject.getDouble("temp");
								double vhc_oil = everyVhcJsonObject.getDouble("oil");
								String vhc_state = everyVhcJsonObject.getString("state");
								String vhc_info = everyVhcJsonObject.getString("info");
								String vhc_recvetime = everyVhcJsonObject.getString("recvtime");
								String vhc_gpstime = everyVhcJsonObject.getString("gpstime");
								long acc = everyVhcJsonObject.getLong("acc");
								long acc2 = everyVhcJsonObject.getLong("acc2");
								Vehicle vhc = new Vehicle();
								vhc.setId(vhc_id);
								vhc.setName(vhc_name);
								vhc.setOnline(isOnline);
								vhc.setSpeed(vhc_speed);
								vhc.setLat(vhc_lat);
								vhc.setLat_xz(vhc_lat_xz);
								vhc.setLng(vhc_lng);
								vhc.setLng_xz(vhc_lng_xz);
								vhc.setDirect(vhc_direct);
								vhc.setDistance(vhc_dis);
								vhc.setTotalDistance(vhc_totaldis);
								vhc.setMobile(vhc_moblie);
								vhc.setTemp(vhc_temp);
								vhc.setOil(vhc_oil);
								vhc.setState(vhc_state);
								vhc.setInfo(vhc_info);
								vhc.setRecvtime(vhc_recvetime);
								vhc.setGpstime(vhc_gpstime);
								vhc.setAcc(acc);
								vhc.setAcc2(acc2);
								// Records after index 51 are parsed but neither drawn nor cached.
								if (k <= 51) {
									allMapVhcs.add(vhc);
									UtilData.vhc_now_map.put(String.valueOf(vhc_id), vhc);
								}
							}
							System.out.println("allMapVhcs" + allMapVhcs);
							Message msg = new Message();
							Bundle b = new Bundle();// 存放数据
							b.putSerializable("allMapVhcs", (Serializable) allMapVhcs);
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
	 * Reuses trackTask while it exists, and starts a thread only when none is running, so repeated
	 * refreshes do not add playback threads.
	 */
	private void startPlayBack() {
		if (trackTask == null) {
			trackTask = new TrackTask(this, mMapView, allTrackVhc, playOverlay); // 这里加入用户点击的的list
			trackTask.setDoRemoveOverlay(isLinePlayBack);
		}
		if (playBackThread == null || !playBackThread.isAlive()) {
			playBackThread = new Thread(trackTask);
			playBackThread.start();
		}
		isRun = true;
	}

	/**
	 * Redraws the track: clears lineOverlay, then adds one blue point per vehicle at lat+lat_xz,
	 * lng+lng_xz, skipping null entries. The map pans to each point from the second one on, so it
	 * ends on the latest.
	 */
	private void showLine(List<Vehicle> allVhc) {
		if (allVhc == null || allVhc.size() == 0) {
			System.out.println("轨迹追踪获取的list为空！");
			return;
		}
		System.out.println("list.size():" + allVhc.size());
		lineOverlay.clear();
		for (int i = 0; i < allVhc.size(); i++) {
			Vehicle vhc = allVhc.get(i);
			if (vhc == null) {
				continue;
			}
			double lat = 0;
			if (vhc.getLat() != null) {
				lat += vhc.getLat();
			}
			double lng = 0;
			if (vhc.getLng() != null) {
				lng += vhc.getLng();
			}

			// Example: lat 30.5 with lat_xz 0.25 gives 30.75, stored as 30750000 microdegrees.
			if (vhc.getLat_xz() != null) {
				lat += vhc.getLat_xz();
			}
			if (vhc.getLng_xz() != null) {
				lng += vhc.getLng_xz();
			}
			System.out.println("lat_xz:" + vhc.getLat_xz());
			System.out.println("lng_xz:" + vhc.getLng_xz());

			GeoPoint point = new GeoPoint((int) (lat * 1E6),
					(int) (lng * 1E6));
			if (i >= 1) {
				mMapView.getController().animateTo(point);
			}
			OverlayItem overlayitem = new OverlayItem(point, null, null);
			// The icon's bounds are shifted 15 dp left and 20 dp up, so that spot in the image
			// sits on the coordinate.
			int leftZx = PhoneEnvUtils.dpTopx(this,15);
			int topZx = PhoneEnvUtils.dpTopx(this,20);
			if(i<=allVhc.size()-1){
				Drawable drawable = this.getResources().getDrawable(R.drawable.history_point_blue);
				drawable.setBounds(-leftZx, -topZx, drawable.getIntrinsicWidth()-leftZx,drawable.getIntrinsicHeight()-topZx);
				System.out.println(drawable);
				overlayitem.setMarker(drawable);
			}
			lineOverlay.addOverlay(overlayitem);
		}
	}

	/* 初始化底部车辆信息 */
	public void initShowVhc(View view) {
		// Rebinds every card field to the given view. The fling handler points the fields at the
		// spare card, fills it, then rebinds them to the main card. ll_showother always comes from
		// scrollayout_bottom.
		ll_function = (LinearLayout) view.findViewById(R.id.ll_function);
		ll_showother = (LinearLayout) scrollayout_bottom.findViewById(R.id.ll_showother);
		iv_location = (ImageView) view.findViewById(R.id.iv_location);
		iv_track = (CheckBox) view.findViewById(R.id.iv_track);
		iv_play = (ImageView) view.findViewById(R.id.iv_play);

		showvhc_name = (TextView) view.findViewById(R.id.showvhc_name);
		showvhc_time = (TextView) view.findViewById(R.id.showvhc_time);
		showvhc_state = (TextView) view.findViewById(R.id.showvhc_state);
		showvhc_position = (TextView) view.findViewById(R.id.showvhc_position);
		showvhc_speed = (TextView) view.findViewById(R.id.showvhc_speed);

		showvhc_temp = (TextView) view.findViewById(R.id.showvhc_temp);
		showvhc_dis = (TextView) view.findViewById(R.id.showvhc_dis);
		showvhc_totaldis = (TextView) view.findViewById(R.id.showvhc_totaldis);
		showvhc_oil = (TextView) view.findViewById(R.id.showvhc_oil);
		showvhc_num = (TextView) view.findViewById(R.id.showvhc_num);

		vhc_temp = (TextView) view.findViewById(R.id.tempreture);// 温度描述
		vhc_oil = (TextView) view.findViewById(R.id.vhcoil);// 油量描述		
	}

	/**
	 * Fills the bound card from the vehicle at UtilData.page in vehicle__map's value order,
	 * refreshes UtilData.all_vehicles, and rebinds the card buttons to that vehicle. It returns
	 * early when there are no vehicles; page must be below the vehicle count.
	 */
	public void showVhcInfo() {
		int page = UtilData.page;
		List<Vehicle> list = new ArrayList<Vehicle>(
				UtilData.vehicle__map.values());
		UtilData.all_vehicles = list;
		if (list.isEmpty()) {// 账号下没有车辆
			return;
		}
		// Kept as finals so the listeners below act on the vehicle shown when they were bound,
		// until the next call rebinds them.
		final int vid = list.get(page).getId();
		final String vname = list.get(page).getName();
		final Float lat = list.get(page).getLat();
		final Float lng = list.get(page).getLng();
		showvhc_name.setText(list.get(page).getName().toString());
		showvhc_time.setText(list.get(page).getRecvtime().toString());
		showvhc_state.setText(list.get(page).getState().toString());
		showvhc_position.setText(list.get(page).getInfo().toString());
		showvhc_speed.setText(list.get(page).getSpeed().toString()+ "km/h");
		// The temperature row shows when bit 0x10000 of acc is clear and hides when that bit is
		// set.
		if ((list.get(page).getAcc() & 0X10000) == 0) {
			// 安装无车辆传感器与温度显示
			vhc_temp.setVisibility(View.VISIBLE);
			showvhc_temp.setVisibility(View.VISIBLE);
			showvhc_temp.setText(list.get(page).getTemp().toString() + "C");
		} else {
			vhc_temp.setVisibility(View.GONE);
			showvhc_temp.setVisibility(View.GONE);
		}

		showvhc_dis.setText(list.get(page).getDistance().toString() + "km");
		showvhc_totaldis.setText(list.get(page).getTotalDistance().toString()
				+ "km");
		// The oil row shows if acc has bit 0x20000 or 0x80000000 set, or acc2 has bit 0x40000. The
		// L suffix makes the high mask the positive long 2147483648 instead of a negative int.
		if ((((list.get(page).getAcc() & 0X20000) > 0) || ((list.get(page)
				.getAcc() & 0X80000000L) > 0))
				|| ((list.get(page).getAcc2() & 0X40000) > 0)) {
			vhc_oil.setText(R.string.oil);
			showvhc_oil.setVisibility(View.VISIBLE);
			showvhc_oil.setText(list.get(page).getOil().toString() + "L");
																								
		} else {
			vhc_oil.setText("");
			showvhc_oil.setVisibility(View.GONE);
		}
		// One-based position in the list: page 0 of 5 reads 1/5.
		showvhc_num.setText((page + 1) + "/"+ list.size());

		ll_showother.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageFlag == 1) {
					scrollayout_bottom_left.setVisibility(View.GONE);
					Animation hiddenAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.mark_hidden_fromtop);
					scrollayout_bottom.startAnimation(hiddenAni);
					scrollayout_bottom.setVisibility(View.GONE);
					view_message.setVisibility(View.VISIBLE);
					mapButton.scrollBy(0, -360);
					messageFlag = 0;
				}
			}
		});
		// Opens TrackActivity with the shown vehicle's id and name.
		iv_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intentToTrack = new Intent(VhcMonitorActivity.this,TrackActivity.class);
				intentToTrack.putExtra("vhcId", vid);
				intentToTrack.putExtra("vhcName", vname);
				startActivity(intentToTrack);
			}
		});

		// Centres on the shown vehicle, redraws its marker and opens its info bubble.
		iv_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Vehicle vhc = new Vehicle();
				
				int vhcid = vid;
				animateTo(UtilData.all_vehicles, vhcid);
				vhc.setLat(lat);
				vhc.setLng(lng);
				vhc.setId(vhcid);
				NBAPIService.addMarkerById(UtilData.all_vehicles, vhcid, vhcOverlay, 0,false);
				vhcOverlay.viewShow(vhcid);
			}
		});
		// Toggles live tracking of this vehicle through trackFlag and records track_id in both
		// branches. Turning it on drops the old trackTask, centres on the vehicle and opens its
		// bubble. Turning it off clears the gathered points and both track overlays. Points are
		// collected only by later timer refreshes.
		iv_track.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Vehicle vhcs = new Vehicle();
				int vhcTrackId = vid;
				UtilData.track_id = vhcTrackId;
				System.out.println("UtilData.track_id"+UtilData.track_id);
				if (trackFlag == 0) {
					Toast.makeText(
							VhcMonitorActivity.this,
							getResources().getString(R.string.trackparams0)+ vname + getResources().getString(R.string.trackparams1),
							Toast.LENGTH_SHORT).show();
					isTrack = true;
					trackTask = null;
					animateTo(UtilData.all_vehicles, vhcTrackId);
					vhcs.setLat(lat);
					vhcs.setLng(lng);
					vhcs.setName(vname);
					vhcs.setId(vhcTrackId);
					NBAPIService.addMarkerById(UtilData.all_vehicles, vhcTrackId, vhcOverlay, 0,false);
					if(vhcTrackId != 0 || vhcs!=null){
						vhcOverlay.viewShow(vhcTrackId);
					}
					trackFlag = 1;
				} else {
					Toast.makeText(
							VhcMonitorActivity.this,
							getResources().getString(R.string.ctrackparams0)+ vname + getResources().getString(R.string.ctrackparams1),
							Toast.LENGTH_SHORT).show();
					allTrackVhc = new ArrayList<Vehicle>();
					isTrack = false;
					lineOverlay.clear();
					playOverlay.clear();
					trackFlag = 0;
				}
			}
		});
	}

	class MyGestureListener implements View.OnTouchListener, GestureDetector.OnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			// A swipe of more than 20 px from right to left at over 50 px/s goes to the previous
			// vehicle; left to right goes to the next. Both stay within the list and stop tracking
			// first. Example: on page 2 of 5, a right-to-left swipe moves to page 1.
			if (e1.getX() - e2.getX() > 20.0F
					&& Math.abs(velocityX) > 50.0F && UtilData.page > 0) { // 当手指从右往左滑动时
				iv_track.setChecked(false);
				isTrack = false;
				allTrackVhc = new ArrayList<Vehicle>();
				lineOverlay.clear();
				playOverlay.clear();
				trackFlag = 0;
				// The spare card is filled with the new vehicle and slides in while the main card
				// slides out. The map then centres on that vehicle, and the main card is refilled
				// so both show the same one.
				initShowVhc(scrollayout_bottom_left);
				UtilData.page--;
				showVhcInfo();
				Animation am = new TranslateAnimation(0, -scrollayout_bottom.getWidth(), 0,0);
				am.setDuration(300);
				scrollayout_bottom.startAnimation(am);

				Animation am2 = new TranslateAnimation(
						scrollayout_bottom_left.getWidth(), 0, 0, 0);
				am2.setDuration(300);
				scrollayout_bottom_left.startAnimation(am2);
				// The new page is turned into a vehicle id by position in vehicle__map's key set.
				List<String> l = new ArrayList<String>(UtilData.vehicle__map.keySet());//根据页面查询vhcid
				int getvhcId = Integer.parseInt(l.get(UtilData.page));
				NBAPIService.addMarkerById(UtilData.all_vehicles, getvhcId, vhcOverlay, 0,false);							
				animateTo(UtilData.all_vehicles, getvhcId);
				vhcOverlay.viewShow(getvhcId);
				initShowVhc(scrollayout_bottom);
				showVhcInfo();
			} else if (e2.getX() - e1.getX() > 20.0F// 当手指从左往右滑动时
					&& Math.abs(velocityX) > 50.0F
					&& UtilData.page < UtilData.vehicle__map.size() - 1) {
				iv_track.setChecked(false);
				isTrack = false;
				allTrackVhc = new ArrayList<Vehicle>();
				lineOverlay.clear();
				playOverlay.clear();
				trackFlag = 0;
				initShowVhc(scrollayout_bottom_left);
				UtilData.page++;
				showVhcInfo();
				Animation am = new TranslateAnimation(0,scrollayout_bottom.getWidth(), 0, 0);
				am.setDuration(300);
				scrollayout_bottom.startAnimation(am);

				Animation am2 = new TranslateAnimation(
						-scrollayout_bottom_left.getWidth(), 0, 0, 0);
				am2.setDuration(300);
				scrollayout_bottom_left.startAnimation(am2);
				List<String> l = new ArrayList<String>(UtilData.vehicle__map.keySet());
				int getvhcId = Integer.parseInt(l.get(UtilData.page));
				NBAPIService.addMarkerById(UtilData.all_vehicles, getvhcId, vhcOverlay, 0,false);							
				animateTo(UtilData.all_vehicles, getvhcId);
				vhcOverlay.viewShow(getvhcId);
				initShowVhc(scrollayout_bottom);
				showVhcInfo();
			} else if (e1.getY() - e2.getY() < -50.0F) {// 当手指从上往下滑动时
				if (messageFlag == 1) {
					scrollayout_bottom_left.setVisibility(View.GONE);
					Animation hiddenAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.mark_hidden_fromtop);
					scrollayout_bottom.startAnimation(hiddenAni);
					scrollayout_bottom.setVisibility(View.GONE);
					view_message.setVisibility(View.VISIBLE);
					mapButton.scrollBy(0, -360);
					messageFlag = 0;
				}
			} else if ((e1.getY() - e2.getY()) > 50.0F) {// 当手指从下往上滑动时
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {

			return false;
		}

		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {

			return false;
		}

		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {

			return false;
		}

		/**
		 * Passes every touch to gesture_detector and returns false, so the view's own click
		 * handling still runs.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			gesture_detector.onTouchEvent(event);
			return false;
		}
	}

	/**
	 * Overlay callback for a tapped marker. For marker_update it shows the edit/delete bar and
	 * stores the pop-up, overlay item and marker fields that updateMkdata, delMkdata and the
	 * mark_update case read later. Other ids are ignored.
	 */
	@Override
	public void onClick(View item, View widget, int which, OverlayItem overlay, int id, int gid, String name, String remark,double mkLat,double mkLng) {
		switch (which) {
		case R.id.marker_update://标注点击
			Animation showAni = AnimationUtils.loadAnimation(VhcMonitorActivity.this, R.anim.mark_show_fromb);
			ll_mark_updateAndDel.startAnimation(showAni);
			ll_mark_updateAndDel.setVisibility(View.VISIBLE);
			
			this.popViewForTheMark = item;
			this.overlayForDel = overlay;
			this.markId = id;
			this.markGid = gid;
			this.markName = name;
			this.markRemark = remark;
			this.markLat = mkLat;
			this.markLng = mkLng;
			break;
		default:
			break;
		}
	}

	/**
	 * Vehicle tap on the map: finds the tapped id's position in vehicle__map's key set and shows
	 * that page on the card. An unknown id falls back to page 0. Moving to another page stops
	 * tracking.
	 */
	@Override
	public void onTap(int vhcId) {
		int toWhichPage=0;
		List<String> l = new ArrayList<String>(UtilData.vehicle__map.keySet());
		for(int i=0;i<l.size();i++){
			if(vhcId == Integer.parseInt(l.get(i))){
				toWhichPage=i;
				break;
			}
		}
		if(UtilData.page != toWhichPage){
			iv_track.setChecked(false);
			allTrackVhc = new ArrayList<Vehicle>();
			isTrack = false;
			lineOverlay.clear();
			playOverlay.clear();
			trackFlag = 0;			
		}
		UtilData.page = toWhichPage;
		initShowVhc(scrollayout_bottom);
		showVhcInfo();
	}

	// “车辆列表”页面搜索车辆图标按钮
	class OnChildClickListenerImpl implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			System.out.println("点击了ExpandableListView的子项");
			// Gets the tapped vehicle from vhcAdapter, centres on it and opens its bubble, moves
			// the card to it as onTap does, then closes the search panel. Returning true consumes
			// the click.
			int gCount = vhcAdapter.getGroupCount();
			Vehicle vhcIn = (Vehicle) vhcAdapter.getChild(groupPosition,childPosition);// 获得点击的车辆id
			int getvhcId = vhcIn.getId();
			NBAPIService.addMarkerById(UtilData.all_vehicles, getvhcId,vhcOverlay, 0,false);
			animateTo(UtilData.all_vehicles, getvhcId);
			vhcOverlay.viewShow(getvhcId);
			
		    int toWhichPage=0;
			List<String> l = new ArrayList<String>(UtilData.vehicle__map.keySet());
			for(int i=0;i<l.size();i++){
				if(vhcIn.getId() == Integer.parseInt(l.get(i))){
					toWhichPage=i;
					break;
				}
			}
			if(UtilData.page != toWhichPage){
				iv_track.setChecked(false);
				isTrack = false;
				allTrackVhc = new ArrayList<Vehicle>();
				lineOverlay.clear();
				playOverlay.clear();
				trackFlag = 0;			
			}
			UtilData.page = toWhichPage;
			initShowVhc(scrollayout_bottom);
			showVhcInfo();
			searchMore.setVisibility(View.GONE);
			searchFlag = 0;

			return true;
		}
	}
    
	/**
	 * Marker version of search. Blank text rebuilds the grouped list; otherwise one group holds
	 * the markers in UtilData.all_markers whose names contain the text, ignoring case.
	 */
	private void searchMarker(String text) {
		System.out.println("------VhcMonitor.searchMarker-----");
		if (text == null || "".equals(text.trim())) {
			loadMarkView();
			return;
		}
		mkAdapter = new MarkerAdapter(this, 40, UtilData.all_markers);
		List<MarkerAdapter.TreeNode> searchNode = mkAdapter.GetTreeNode();
		for (int i = 0; i < 1; i++) {
			MarkerAdapter.TreeNode node = new MarkerAdapter.TreeNode();
			node.parent = "搜索标注";
			for (int ii = 0; ii < UtilData.all_markers.size(); ii++) {
				Marker mk = UtilData.all_markers.get(ii);
				String name = mk.getName();
				if (name.toUpperCase().indexOf(text.toUpperCase()) > -1) {
					node.childs.add(mk);
				}
			}
			searchNode.add(node);
		}
		mkAdapter.UpdateTreeNode(searchNode);
		expandableListView_marker.setAdapter(mkAdapter);
		// 展开所有子项
		int groupCount = expandableListView_marker.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView_marker.expandGroup(i);
		}
	}

	
	/**
	 * Replaces anything in frameLayout_amap with the given view, sized to fill the frame.
	 */
	private void initMapViewLayout(View view) {
		frameLayout_amap.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout_amap.addView(view, params);
	}

	private GestureDetector gestureDetecotor;
	/**
	 * Current marker adapter, rebuilt by loadMarkView and searchMarker and read by
	 * OnMarkChildClickListenerImpl.
	 */
	private MarkerAdapter mkAdapter;
	
	// “标注列表”页面搜索标注地点图标按钮
	class OnMarkChildClickListenerImpl implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			System.out.println("点击了expandableListView_marker的子项");
			// Centres on the tapped marker and closes the search panel; unlike the vehicle list,
			// it leaves the card as it is.
			Marker marker = (Marker) mkAdapter.getChild(groupPosition, childPosition);
			int getMkId = marker.getId();
			System.out.println("点击的标注name："+marker.getName());
			animateToMarker(UtilData.all_markers, getMkId);
			searchMore.setVisibility(View.GONE);
			searchFlag = 0;
			return true;
		}
	}

	/**
	 * load方法用于在搜索标注地点时，加载标注数据
	 */

	private void loadMarkView() {
		// 刷新数据
		List<Marker> allMarkers = new ArrayList<Marker>(
				UtilData.marker__map.values());
		// The cached markers also become UtilData.all_markers, which animateToMarker and
		// searchMarker read.
		UtilData.all_markers = allMarkers;// 为全局点标注遍历赋值
		mkAdapter = new MarkerAdapter(this, 50, allMarkers);
		List<MarkerAdapter.TreeNode> treeNode = mkAdapter.GetTreeNode();
		for (int i = 0; i < UtilData.markerGroups.size(); i++) {
			MarkerAdapter.TreeNode node = new MarkerAdapter.TreeNode();
			MarkerGroup markerGroup = UtilData.markerGroups.get(i);
			node.parent = markerGroup.getName();
			for (int k = 0; k < allMarkers.size(); k++) {
				Marker marker = allMarkers.get(k);
				// Each marker goes under the group whose id equals its gid; a marker with no
				// matching group does not appear in the tree.
				if (markerGroup.getId() == marker.getGid()) {
					node.childs.add(allMarkers.get(k));
				}
			}
			treeNode.add(node);
		}
		mkAdapter.UpdateTreeNode(treeNode);
		expandableListView_marker.setAdapter(mkAdapter);
		// 展开所有子项
		int groupCount = expandableListView_marker.getCount();
		for (int i = 0; i < groupCount; i++) {
			expandableListView_marker.expandGroup(i);
		}

	}

	/**
	 * POSTs to the URL with no body and returns the response as UTF-8 text, each line followed by
	 * a newline, so a one-line reply ends in one. It returns null when the request or the read
	 * fails, and shuts down the connection manager on every path.
	 */
	public String posturl(String url) {
		InputStream is = null;
		String result = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			System.out.println("Fail to establish http connection!" + e.toString());
			httpclient.getConnectionManager().shutdown();
			return null;
		}

		try {
			// save server response
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			System.out.println("Fail to convert net stream!");
			result = null;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}	
	/**
	 * Removes one leading U+FEFF byte-order mark, which org.json's parser would not accept at the
	 * start of a value. Null and all other strings come back unchanged.
	 */
	public static String JSONTokener(String in) {
		// consume an optional byte order mark (BOM) if it exists
		if (in != null && in.startsWith("\ufeff")) {
			in = in.substring(1);
		}
		return in;
	}
	
}

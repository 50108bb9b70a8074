/*
 * Plays back one vehicle's recorded positions for a chosen time range on an AMap map, and charts
 * its speed and fuel over that range. The user picks start and end times with a wheel picker, then
 * presses play. At seek-bar position 0, play swaps in the chart panel and calls startQueryData,
 * which fetches on a ProgressThread into playBackResult. readDataHandler then parses the result
 * into allPoint, shares it through App, posts initChart, draws the start/end line with showLine
 * and calls startPlayBack. Playback either drops every point at once or lets a Timer step the seek
 * bar, which doubles as the index into allPoint. Static flags carry the mode and running state and
 * are reset on exit.
 */
package cn.lantaria.layout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.App;
import cn.lantaria.map.PlayBackOverlay;
import cn.lantaria.overlay.PlayBackLineOverlay;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.thread.PlayBackTask;
import cn.lantaria.timepicker.JudgeDate;
import cn.lantaria.timepicker.ScreenInfo;
import cn.lantaria.timepicker.WheelMain;
import cn.lantaria.ui.ToastThread;
import cn.lantaria.util.GpsEvent;
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.ProgressThread;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.poisearch.PoiSearch;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button and radio clicks, the seek bar, and the map's gesture callbacks; the
 * gesture callbacks all return false or do nothing.
 */
public class TrackActivity extends MapActivity implements View.OnClickListener,GestureDetector.OnGestureListener,SeekBar.OnSeekBarChangeListener  {
		
		private LinearLayout ll_track_showother;
		private GestureDetector gestureDetecotor;
		private LinearLayout layout_show_twopage;
		
		/**
		 * These flags are static, so they outlive a single instance in the same process; only
		 * isRun and isShowTowPage are reset, in onDestroy and on the exit paths.
		 */
		private static boolean isChangeProgress = false;
		/**
		 * isPoint true clears the play overlay before each tick so only the current marker shows;
		 * isAllTrack true draws every point in one pass instead of on a timer.
		 */
		private static boolean isPoint = true;
		private static boolean isAllTrack = false;
		private static boolean isRun = false;
		private static boolean isTypeChanged = false;
		private static int playflag = 0;
		/**
		 * Period in milliseconds between timer ticks, so playback advances one point per second.
		 */
		private static int EXECUTE_DELAY = 1000;
		/**
		 * timePickerFlag is 1 while the wheel picker is open; typeFlag records which field it
		 * edits, 1 for start and 2 for end.
		 */
		private static int timePickerFlag = 0;
		private static int satementFlag = 0;
		private static int stypeTimeFlag = 0;
		private static int finishFlag = 0;
		private static int typeFlag = 0;
		private static boolean isShowTowPage = true;
		
		private int vhcId = -1;
		private String vhcName = null;
		private String date = null;
		private String startTime = null;
		private String endTime = null;
		/**
		 * A fresh Timer is made on each play press, because a java.util.Timer cannot schedule new
		 * tasks after cancel().
		 */
		private Timer timer = null;
		private int amMapZoomLevel = 12;
		private boolean change = false;
		/**
		 * Parsed points in server order; the seek bar's progress is used directly as an index into
		 * this list.
		 */
		private List<Vehicle> allPoint = null;
		private SeekBar skBar = null;
		private Thread playBackThread = null;
		private PlayBackTask task = null;
		private int playBackType = 0;
		private boolean isPuase = false;
		
	    //views
		private View time_type_view;
		private View statement_view;
		private MapView mapView = null;
	    private View amap = null;
	    private PlayBackOverlay playOverlay;
	    private PlayBackLineOverlay lineOverlay = null;
		
	    private View iv_track_play;
	    private View iv_track_stop;
	    private ImageView iv_track_finish;
	    private ImageView iv_track_left;
	    private ImageView iv_track_right;
	    private RadioButton rb_line_track;
	    private RadioButton rb_point_track;
	    private RadioButton rb_all_track;
	    FrameLayout frameLayout_amap;
	    
		private LayoutInflater inflater = null;
		private TextView track_starttime;
		private TextView track_endtime;
		
		private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	    private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    private TimeSeries series = null;
	    /**
	     * Parses each point's recvtime for the chart's time range.
	     */
	    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    private LinearLayout chartLayout = null;
	    private GraphicalView chartView = null;
	    private int fontSize = 13;
	    private int titleFontSize = 15;
	    private Drawable drawable;
		private MapController mMapController;
		private GeoPoint point;
		WheelMain wheelMain;
		/**
		 * Format of the time text fields; startTime and endTime add ":00" or ":59" to that text to
		 * reach seconds.
		 */
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");	
		private boolean hasTime=true;
		
		private Handler chartHandler = null;
		/**
		 * Written by the query thread and read by readDataHandler once that thread posts its
		 * message.
		 */
		private String playBackResult = null;// 轨迹回放接口获取的数据
		
		/**查询历史轨迹数据*/
		private Handler readDataHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {	
	            String result = playBackResult;
	        	System.out.println("readDataHandler。。轨迹回放接口获取的数据result : "+result);
	        	// An empty reply only shows a toast; parsing then leaves the list empty and the
	        	// else branch below reports no data.
	        	if ("".equals(result)) {
	        		new ToastThread(R.string.noPlaybackData,TrackActivity.this,Toast.LENGTH_LONG).start();
				}
	        	allPoint = new ArrayList<Vehicle>();
	        	parseJSONTOList(result,allPoint);
	        	((App)getApplication()).setAllPoint(allPoint);
	        	// Posted rather than called, so initChart runs after this handler returns; it
	        	// reads the list back from App.
	        	chartHandler.post(runnableUi);
	        	skBar.setMax(allPoint.size());
	        	showLine(allPoint);// 在地图上绘制路线	
	        	
	        	ProgressDialog pd = (ProgressDialog) msg.obj;
	            pd.dismiss();//关闭等待框
	            
	            // 位置点回放
	            if(allPoint !=null && allPoint.size() != 0){
	 	    	  // The maximum is size - 1 so progress always indexes a real element, e.g. 5
	 	    	  // points gives positions 0 to 4.
	 	    	  skBar.setMax(allPoint.size() -1); 	    	
	 	    	  startPlayBack();
	 	    	  super.handleMessage(msg);
	 	    	}else{
	 	    	  // Playback never starts here, so the Timer created on the play press is
	 	    	  // cancelled unused.
	 	    	  timer.cancel();
	 	    	  Toast.makeText(TrackActivity.this, R.string.noPlaybackDataInTime, Toast.LENGTH_SHORT).show();
	 	    	}
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.vhc_track);
			Intent intent = this.getIntent();
			vhcId = intent.getIntExtra("vhcId", -1);
			vhcName = intent.getStringExtra("vhcName");

			frameLayout_amap = (FrameLayout) super.findViewById(R.id.frameLayout_amap_track);
			inflater = this.getLayoutInflater();
			amap = inflater.inflate(R.layout.mapvew_amap, null);
			// Must run before initMap, which finds R.id.mapView inside the map layout this adds to
			// the frame.
			initMapViewLayout(amap);
			
			
			gestureDetecotor = new GestureDetector(this);	
			initview();
			
			// initview has just filled the fields with today's 00:00 and 23:59, so the default
			// range covers the whole day.
			startTime = track_starttime.getText().toString() + ":00";
			endTime = track_endtime.getText().toString() + ":59";
			System.out.println("startTime+endTime:" + startTime + " + "+ endTime);
			initMap(); // 初始化地图信息

			// 图表控件                                          
			chartLayout = (LinearLayout)
			statement_view.findViewById(R.id.layoutChartView);
			
			// Chart font sizes are given in dp and converted to pixels once here.
			fontSize = PhoneEnvUtils.dpTopx(this,fontSize);
			titleFontSize = PhoneEnvUtils.dpTopx(this,titleFontSize);
			
			// Main-thread handler that readDataHandler uses to queue initChart.
			chartHandler = new Handler(); 
			
		}

		

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// isRun is only true once startPlayBack has run, which is also when a Timer exists to
			// cancel.
			if (isRun) {
				timer.cancel();
			}
			isRun = false;
			// Resets the static panel flag so the next instance starts with the bottom panel
			// shown.
			isShowTowPage = true;
			mapView = null;
		}

		/**
		 * 初始化地图控件的布局
		 */
		private void initMapViewLayout(View amap) {
			// Clears the frame first so the map layout is its only child, filling it in both
			// directions.
			frameLayout_amap.removeAllViews();
			FrameLayout.LayoutParams ll_lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			frameLayout_amap.addView(amap, ll_lp);
			
		}

		/**
		 * 初始化地图信息
		 */
		private void initMap() {
			// Finds the map view inside the map layout added in onCreate.
			mapView = (MapView) findViewById(R.id.mapView);
			mapView.setBuiltInZoomControls(true);// 设置显示内置的缩放控件
			mMapController = mapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
			// GeoPoint takes latitude then longitude in millionths of a degree.
			point = new GeoPoint(39982378, 116304923);// 用给定的经度和纬度创建一个新的对象
			mMapController.setCenter(point);// 设置地图中心点
			mMapController.setZoom(amMapZoomLevel);// 设置地图zoom级别
			drawable = getResources().getDrawable(R.drawable.one_alpha_icaon);
			lineOverlay = new PlayBackLineOverlay(drawable, this);
			// lineOverlay goes into the overlay list before playOverlay, so the moving markers
			// come later in the list than the route markers.
			mapView.getOverlays().add(lineOverlay);
			playOverlay = new PlayBackOverlay(drawable, this);
			mapView.getOverlays().add(playOverlay);

			// Forwards each touch to the gesture detector, then returns false so the map still
			// handles panning and zooming itself.
			mapView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					gestureDetecotor.onTouchEvent(event);
					final int action = event.getAction();
					switch (action) {
						case MotionEvent.ACTION_UP:
							new Thread(){
								public void run() {
								};
							}.start();
							
							break;
					}
					return false;
				}
			});
		}
		
		public void initview(){
			// Two bottom panels are inflated: the time/type panel is shown first and the chart
			// panel replaces it when a query starts.
			layout_show_twopage = (LinearLayout) super.findViewById(R.id.layout_show_twopage);
			
			statement_view =inflater.inflate(R.layout.chart_track_showbottom, null);
			time_type_view = inflater.inflate(R.layout.chart_track_time_type_bottom, null);
			layout_show_twopage.addView(time_type_view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			stypeTimeFlag = 1;
	         // The picker view is captured by the click listeners below, which show and hide it.
	         View timepickerview =  findViewById(R.id.timePicker1);
			ll_track_showother = (LinearLayout) super.findViewById(R.id.ll_track_showother);
				//控制隐藏显示的界面
				ll_track_showother.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// While the picker is closed a tap toggles the bottom panel with an
						// animation; while it is open the tap instead confirms the picked time
						// below.
						if (isShowTowPage && timePickerFlag == 0) {
							isShowTowPage = false;
							Animation hiddenAni = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.mark_hidden_fromtop);
							layout_show_twopage.startAnimation(hiddenAni);
							layout_show_twopage.setVisibility(View.GONE);
						} else if (timePickerFlag == 0){
							isShowTowPage = true;
							Animation showAni = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.mark_show_fromb);
							layout_show_twopage.startAnimation(showAni);
							layout_show_twopage.setVisibility(View.VISIBLE);
						}
						
						// Confirms the open picker into the field it was opened for and appends
						// seconds to build the query time.
						if (timePickerFlag == 1 && typeFlag == 1) {
							track_starttime.setText(wheelMain.getTime());
							track_starttime.setTextColor(Color.parseColor("#000000"));
							startTime = track_starttime.getText().toString() + ":00";
							timepickerview.setVisibility(View.GONE);
							timePickerFlag = 0;
							typeFlag = 0;
						} else if (timePickerFlag == 1 && typeFlag == 2) {
							track_endtime.setText(wheelMain.getTime());
							track_endtime.setTextColor(Color.parseColor("#000000"));
							endTime = track_endtime.getText().toString() + ":59";
							timepickerview.setVisibility(View.GONE);
							timePickerFlag = 0;
							typeFlag = 0;
						}
					}
				});
				ll_track_showother.setOnTouchListener(new MyGestureListener());
			track_starttime = (TextView) time_type_view.findViewById(R.id.track_starttime);
			track_endtime = (TextView) time_type_view.findViewById(R.id.track_endtime);
			rb_line_track = (RadioButton) time_type_view.findViewById(R.id.rb_line_track);
			rb_point_track = (RadioButton) time_type_view.findViewById(R.id.rb_point_track);
			rb_all_track = (RadioButton) time_type_view.findViewById(R.id.rb_all_track);
			
			iv_track_play = super.findViewById(R.id.iv_track_play);
			iv_track_stop = super.findViewById(R.id.iv_track_stop);
			iv_track_finish = (ImageView) super.findViewById(R.id.iv_track_finish);
			iv_track_right = (ImageView) findViewById(R.id.iv_track_right);
			iv_track_left = (ImageView) findViewById(R.id.iv_track_left);
			
			// These registrations are replaced further down, since a view keeps only its last
			// click listener; the time fields end up with the anonymous listeners.
			track_starttime.setOnClickListener(this);
			track_endtime.setOnClickListener(this);

			iv_track_play.setOnClickListener(this);
			iv_track_stop.setOnClickListener(this);
			iv_track_finish.setOnClickListener(this);
			rb_line_track.setOnClickListener(this);
			rb_point_track.setOnClickListener(this);
			rb_all_track.setOnClickListener(this);
			skBar = (SeekBar) super.findViewById(R.id.skBar);
			skBar.setOnSeekBarChangeListener(this);
			
			iv_track_left.setOnClickListener(this);
			iv_track_right.setOnClickListener(this);
			
			//设置开始时间和结束时间
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the +1; month and day are not zero-padded, so
			// March 5 shows as "-3-5".
			track_starttime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" 00:00");
			track_endtime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" 23:59");
			
			//设置开始时间
			track_starttime.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The first tap opens the picker seeded from the field's text; a second tap
					// while it is open confirms the value.
					if (timePickerFlag == 0) {
						ScreenInfo screenInfo = new ScreenInfo(TrackActivity.this);
						wheelMain = new WheelMain(timepickerview,hasTime);
						wheelMain.screenheight = screenInfo.getHeight();
						String time = track_starttime.getText().toString();
						Calendar calendar = Calendar.getInstance();
						// The wheels are seeded from the text only when JudgeDate accepts it;
						// otherwise the calendar keeps the current date and time.
						if (JudgeDate.isDate(time, "yyyy-MM-dd hh:ss")) {
							try {
								calendar.setTime(dateFormat.parse(time));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DATE);								
						// HOUR_OF_DAY gives the 24-hour value that the time format and the wheels
						// use.
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int min = calendar.get(Calendar.MINUTE);	
						
						if (hasTime) {
							wheelMain.initDateTimePicker(year,month,day,hour,min);
						} else {
							wheelMain.initDateTimePicker(year, month, day);
						}
						timepickerview.setVisibility(View.VISIBLE);
						timePickerFlag = 1;
						typeFlag = 1;
						track_starttime.setTextColor(getResources().getColor(R.color.gray));
					} else if (timePickerFlag == 1 && typeFlag == 1){
						// Confirms the start time and closes the picker; typeFlag stays 1 here.
						track_starttime.setText(wheelMain.getTime());
						track_starttime.setTextColor(Color.parseColor("#000000"));
						startTime = track_starttime.getText().toString() + ":00";
						timepickerview.setVisibility(View.GONE);
						timePickerFlag = 0;
						typeFlag = 1;
					}
				}
			});
			
			//设置结束时间
			track_endtime.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same open/confirm cycle as the start field, but with typeFlag 2 and ":59"
					// appended on confirm.
					if (timePickerFlag == 0) {
						ScreenInfo screenInfo = new ScreenInfo(TrackActivity.this);
						wheelMain = new WheelMain(timepickerview,hasTime);
						wheelMain.screenheight = screenInfo.getHeight();
						String timeEnd = track_endtime.getText().toString();
	                    System.out.println("得到的初始轨迹回放结束时间为："+timeEnd);
						Calendar calendar = Calendar.getInstance();
						if (JudgeDate.isDate(timeEnd, "yyyy-MM-dd hh:ss")) {
							try {
								calendar.setTime(dateFormat.parse(timeEnd));
							} catch (ParseException e) {
								e.printStackTrace();
							}						
						}
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DATE);								
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int min = calendar.get(Calendar.MINUTE);										
						
						
						if (hasTime) {
							wheelMain.initDateTimePicker(year,month,day,hour,min);
						} else {
							wheelMain.initDateTimePicker(year, month, day);
						}
						timepickerview.setVisibility(View.VISIBLE);
						timePickerFlag = 1;
						typeFlag = 2;
						track_endtime.setTextColor(getResources().getColor(R.color.gray));
					} else if (timePickerFlag == 1 && typeFlag == 2){
						track_endtime.setText(wheelMain.getTime());
						track_endtime.setTextColor(Color.parseColor("#000000"));
						endTime = track_endtime.getText().toString() + ":59";
						timepickerview.setVisibility(View.GONE);
						timePickerFlag = 0;
						typeFlag = 0;
					}
				}
			});
			
		}
		
		/**
		 * Gesture callbacks for the panel container; only onFling acts, and it is attached here
		 * only as a touch listener whose onTouch returns false.
		 */
		class MyGestureListener implements View.OnTouchListener,GestureDetector.OnGestureListener {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				
				// e1 is the press and e2 the release, so a negative difference is a downward
				// swipe; pressing at y=100 and releasing at y=200 gives -100, which hides the
				// panel and scrolls the container up 360 px.
				if(e1.getY()-e2.getY()<-50){
					isShowTowPage = false;
					Animation hiddenAni = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.mark_hidden_fromtop);
					layout_show_twopage.startAnimation(hiddenAni);
					layout_show_twopage.setVisibility(View.GONE);
					ll_track_showother.scrollBy(0, -360);
				}else{
					// Any other fling toasts the vertical distance, e.g. an upward swipe from 300
					// to 200 shows "--100.0".
					Toast.makeText(TrackActivity.this, "--"+(e1.getY()-e2.getY()),Toast.LENGTH_SHORT).show();
				}
				
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
								
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}
			
		}
		
		
		private void startQueryData(){
			// The dialog is handed to the thread so that readDataHandler can dismiss it from
			// msg.obj.
			ProgressDialog pd = new ProgressDialog(this);
	        pd.setMessage(this.getResources().getString(R.string.loading));
	        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        pd.show();
	        // The query runs on the progress thread; readDataHandler then shows its result.
            new ProgressThread(readDataHandler, pd) {
            	@Override
            	public void run() {
		            // Fields are joined with "&" in a fixed order: command, start, end, vehicle
		            // id, then 0; vehicle 7 gives "...&<start>&<end>&7&0".
		            String params=GpsEvent.playback+ "&" + startTime + "&" + endTime + "&" + vhcId + "&" + 0;
		            playBackResult = UtilData.searchForPlayBack(params, UtilData.address);
            		super.run();
            	}
            }.start();
	}
	
		/**
		 * 解析JSON数据到list集合中。
		 * 
		 * @param json
		 *            服务器返回的JSON数据
		 * @param list
		 *            存放的list
		 */
		private void parseJSONTOList(String json, List<Vehicle> list) {

			// Expects an object with a "topics" array and maps each element to a Vehicle tagged
			// with this activity's vehicle name and id; null or blank input leaves the list
			// unchanged, and a bad element stops parsing but keeps the points already added.
			if (json != null && !"".equals(json.trim())) {
				System.out.println("轨迹回放数据解析……");
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonTopics = jsonObject.getJSONArray("topics");
					int size = jsonTopics.length();
					for (int i = 0; i < size; i++) {
						JSONObject js = jsonTopics.getJSONObject(i);
						Vehicle vhc = new Vehicle();
						vhc.setName(vhcName);
						vhc.setAv(js.getInt("av"));
						vhc.setDirect(js.getInt("dir"));
						vhc.setGpstime(js.getString("gpst"));
						// Raw coordinates and their correction values (lat_xz, lng_xz) are stored
						// apart; drawing code adds them together.
						Double lat = js.getDouble("lat");
						Double lat_xz = js.getDouble("lat_xz");
						vhc.setLat_xz(lat_xz.floatValue());
						vhc.setLat(lat.floatValue());
						Double lng_xz = js.getDouble("lng_xz");
						Double lng = js.getDouble("lng");
						vhc.setLng_xz(lng_xz.floatValue());
						vhc.setLng(lng.floatValue());
						vhc.setInfo(js.getString("posinfo"));
						vhc.setRecvtime(js.getString("recvt"));
						vhc.setState(js.getString("state"));
						// temp, veo and totaldistance arrive as strings and go through
						// Float.valueOf, so malformed text ends parsing via NumberFormatException.
						vhc.setTemp(Float.valueOf(js.getString("temp")));
						vhc.setOil(js.getDouble("oil"));
						vhc.setSpeed(Float.valueOf(js.getString("veo")));
						vhc.setTotalDistance(Float.valueOf(js
								.getString("totaldistance")));
						vhc.setId(vhcId);
						list.add(vhc);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		private void startPlayBack() {
			// All-track mode places every marker in one pass on the calling thread; otherwise a
			// timer shows one point per tick.
			if(isAllTrack){
				//--------显示全部轨迹-------------
				for (int i = 0; i  < allPoint.size(); i++) {
					Vehicle onePoint = allPoint.get(i);
					// Each coordinate is raw plus correction, with null parts counting as 0: lat
					// 30.1 plus lat_xz 0.002 gives 30.102, stored as GeoPoint value 30102000.
					float lat = 0;
					float lng = 0;
					if (onePoint.getLat() != null) {
						lat += onePoint.getLat();
					}
					if (onePoint.getLng() != null) {
						lng += onePoint.getLng();
					}
					if (onePoint.getLat_xz() != null) {
						lat += onePoint.getLat_xz();
					}
					if (onePoint.getLng_xz() != null) {
						lng += onePoint.getLng_xz();
					}
					String msg = getString(R.string.times)+ onePoint.getRecvtime()+"\n";
					msg += getString(R.string.speed) + onePoint.getSpeed()+"\n";
					msg += getString(R.string.dir) + UtilData.discriptionToString(onePoint.getDirect()) + "\n";
					System.out.println("TrackTask...int 方向"+onePoint.getDirect());
					msg += getString(R.string.oil) + onePoint.getOil() + "\n";
					msg += getString(R.string.temp)+ onePoint.getTemp() + "\n";
					msg += getString(R.string.state)+ (onePoint.getState()==null?"":onePoint.getState()) + "\n";
					msg += getString(R.string.position)+ (onePoint.getInfo()==null?"":onePoint.getInfo());
					final GeoPoint point = new GeoPoint((int) (lat * 1E06),(int) (lng * 1E06));
					
					// 判断点是否越界
					if(isOverFlow(mapView, point)) {
						mapView.post(new Runnable(){
							public void run() {
								TrackActivity.this.mapView.getController().setCenter(point);
							}});
					}
					
					// The ternary covers the whole title: a named point gets "name&id&0", e.g.
					// "A&7&0", and an unnamed one gets just "".
					OverlayItem overlayitem = new OverlayItem(point,onePoint.getName()==null?"":onePoint.getName()+"&" +
							vhcId+"&0",msg);
						Drawable drawable = getDrawable(onePoint);
						overlayitem.setMarker(drawable);
						
					playOverlay.addOverlay(overlayitem);
					mapView.postInvalidate();
					
					// Moves the seek bar once per point, so it ends at the last index after the
					// loop.
					skBar.setProgress(skBar.getProgress()+1);
				}
			}else{	

			// Runs on the Timer's thread, first tick at once and then every EXECUTE_DELAY ms; each
			// tick reads the point at the current progress, so playback resumes from wherever the
			// seek bar stands.
			timer.schedule(new TimerTask() {
				public void run() {
					//------------定时器实现-----
						Vehicle onePoint = allPoint.get(skBar.getProgress());
						// In point mode only the current marker stays; in line mode markers build
						// up along the route.
						if(isPoint){
							playOverlay.clear();
						}
						float lat = 0;
						float lng = 0;
						if (onePoint.getLat() != null) {
							lat += onePoint.getLat();
						}
						if (onePoint.getLng() != null) {
							lng += onePoint.getLng();
						}
						if (onePoint.getLat_xz() != null) {
							lat += onePoint.getLat_xz();
						}
						if (onePoint.getLng_xz() != null) {
							lng += onePoint.getLng_xz();
						}
						String msg = getString(R.string.times)
								+ onePoint.getRecvtime() + "\n";
						msg += getString(R.string.speed) + onePoint.getSpeed()
								+ "\n";
						msg += getString(R.string.dir)+ UtilData.discriptionToString(onePoint.getDirect()) + "\n";
						System.out.println("TrackTask...int 方向"+onePoint.getDirect());
						msg += getString(R.string.oil) + onePoint.getOil() + "\n";
						msg += getString(R.string.temp) + onePoint.getTemp() + "\n";
						msg += getString(R.string.state) + (onePoint.getState()==null?"":onePoint.getState()) + "\n";
						msg += getString(R.string.position) + (onePoint.getInfo()==null?"":onePoint.getInfo());

						final GeoPoint point = new GeoPoint((int) (lat * 1E06),
								(int) (lng * 1E06));

						// 判断点是否越界
						if (isOverFlow(TrackActivity.this.mapView, point)) {
							TrackActivity.this.mapView.post(new Runnable() {
								public void run() {
									TrackActivity.this.mapView.getController()
											.setCenter(point);
								}
							});
						}

						OverlayItem overlayitem = new OverlayItem(point,
								onePoint.getName() == null ? "" : onePoint
										.getName()+ "&" + vhcId + "&0",
								msg);

						Drawable drawable = getDrawable(onePoint);
						overlayitem.setMarker(drawable);

						playOverlay.addOverlay(overlayitem);
						mapView.postInvalidate();
						
						// Advances until the last index and cancels on the tick that shows it:
						// with 3 points the ticks show 0, 1 and 2, and the tick at 2 cancels.
						if (skBar.getProgress() < allPoint.size() - 1) {
							skBar.setProgress(skBar.getProgress() + 1);
						} else {
							timer.cancel();
						}
				}
			}, 0, EXECUTE_DELAY);
			}
			// Set in both modes; the seek bar handler and the exit paths act only when it is true.
			isRun = true;
		}
		
		
		
		private void showLine(List<Vehicle> allVhc){
			// Leaves the previous route untouched when there are no points.
			if(allVhc == null || allVhc.size() == 0){
				System.out.println("轨迹回放获取的list为空！");
				return;
			}
			
			System.out.println("list.size():"+allVhc.size());
			// Clears the previous route so each query shows only its own markers.
			lineOverlay.clear();
			Vehicle curr = null;
			
			for (int i = 0; i < allVhc.size(); i++) {
				
				curr = allVhc.get(i);
				if(curr == null){
					// Null entries add no marker but still take their index, so i stays aligned
					// with the list.
					continue;
				}else{
					double lat = 0;
					double lng = 0;
					if (curr.getLat() != null) {
						lat += curr.getLat();
					}
					if (curr.getLng() != null) {
						lng += curr.getLng();
					}
					if (curr.getLat_xz() != null) {
						lat += curr.getLat_xz();
					}
					if (curr.getLng_xz() != null) {
						lng += curr.getLng_xz();
					}
					System.out.println("lat_xz:"+curr.getLat_xz());
					System.out.println("lng_xz:"+curr.getLng_xz());
					GeoPoint point = new GeoPoint((int) (lat * 1000000),
							(int) (lng * 1000000));
					
					// The map animates to the second point, so a one-point list never moves the
					// map here.
					if(i == 1){
						mapView.getController().animateTo(point);// 移动到给定点
					}
					
					OverlayItem overlayitem = new OverlayItem(point,null,null);
					int leftZx = PhoneEnvUtils.dpTopx(this, 15.0F);
					int topZx = PhoneEnvUtils.dpTopx(this, 20.0F);
						// Only the first and last points get visible markers; with a single point
						// both tests match and the end marker, set last, wins.
						if(i == 0){
							Drawable star = getResources().getDrawable(R.drawable.marker_start);
							// Negative left/top bounds place the map point leftZx px in from the
							// image's left edge and topZx px down from its top.
							star.setBounds(-leftZx, -topZx, star.getIntrinsicWidth() - leftZx,star.getIntrinsicHeight() - topZx);// 需要设置上下左右出去的距离
							System.out.println(star);
							overlayitem.setMarker(star);
						}
						if(i == allVhc.size() - 1){
							Drawable star = getResources().getDrawable(R.drawable.marker_end);
							star.setBounds(-leftZx, -topZx, star.getIntrinsicWidth() - leftZx,star.getIntrinsicHeight() - topZx);
							System.out.println(star);
							overlayitem.setMarker(star);
						}
					
					lineOverlay.addOverlay(overlayitem);
				}
				
			}
		}
		
		
		private void initChart(){
			// Reads the points stored on App by readDataHandler and rebuilds the dataset and
			// renderer so each query charts only its own data.
			List<Vehicle> allPoint = ((App)getApplication()).getAllPoint();
			System.out.println("initChart()...allPoint"+allPoint);
			Date startDate = null;
			Date endDate = null;
			
			System.out.println("initChart中的数据"+allPoint);
			if(allPoint == null || allPoint.size() == 0)
				return;
			// 每次查询的图表只显示本次的数据
			dataset = new XYMultipleSeriesDataset();
			renderer = new XYMultipleSeriesRenderer();
		    
			// 设置数据   
			try {
				startDate = sdf.parse(allPoint.get(0).getRecvtime());
			} catch (ParseException e3) {
				e3.printStackTrace();
			} 
			System.out.println("ChartActivity.开始时间："+sdf.format(startDate));
			
			for (int k = 0; k < 2; k++) {
				
				if (k == 0) {
					series = new TimeSeries(getString(R.string.veos));	
					
					for (int i = 0; i < allPoint.size(); i++) {
						// Each x value i takes point i+10's speed; once i+10 passes the end, the
						// last point is added once more and the loop stops. With 15 points, x=0..4
						// use points 10..14 and x=5 repeats point 14; with 11 or fewer points only
						// x=0 is added.
						if((i+10)<= allPoint.size() -1){
							Date date = null;
							try {
								date = sdf.parse(allPoint.get(i+10).getRecvtime());
								System.out.println("ChartActivity.结束时间："+sdf.format(date));
							} catch (ParseException e2) {
								e2.printStackTrace();
							} 
							series.add(i, allPoint.get(i+10).getSpeed());
						
						
						} else {
							try {
								endDate = sdf.parse(allPoint.get(allPoint.size() -1).getRecvtime());
								System.out.println("endDate=====" + endDate);
							} catch (ParseException e3) {
								e3.printStackTrace();
							} 
							series.add(i, allPoint.get(allPoint.size() -1).getSpeed());
							System.out.println("++++++++++速度的值+++++++++"+allPoint.get(allPoint.size() -1).getSpeed());
							break;
						}
					}
					dataset.addSeries(series);
				} else {
					series = new TimeSeries(getString(R.string.oils));
					for (int i = 0; i < allPoint.size(); i++) {
						// Same offset of 10 for fuel, with a null oil reading plotted as 0.
						if((i+10)>allPoint.size()-1){
							series.add(i, allPoint.get(allPoint.size() -1).getOil()==null?0:allPoint.get(allPoint.size() -1).getOil());
							break;
						} else {
							series.add(i, allPoint.get(i+10).getOil()==null?0:allPoint.get(i+10).getOil());
						}
					}
					dataset.addSeries(series);
				}
			}
			

			// 设置Y轴刻度
			for (int n = -1; n < 50; n++) {
				renderer.addYTextLabel(n*15, n*15+"");
			}
			
			renderer.setMarginsColor(Color.WHITE);// 设置边距区域颜色
			renderer.setApplyBackgroundColor(false);
			renderer.setBackgroundColor(Color.WHITE);// 设置背景颜色
			renderer.setChartTitle(getString(R.string.chartTitle));// 设置标题
			renderer.setChartTitleTextSize(titleFontSize);// 设置标题字体大小
			renderer.setPanEnabled(true,false);//滑动
			// series now holds the fuel series, so panning runs from just below 0 to 10 past its
			// last x, and from -0.1 to 500 vertically.
			renderer.setPanLimits(new double[] { -0.05, series.getMaxX()+10, -0.1, 500 });  
			
			renderer.setMargins(new int[] { PhoneEnvUtils.dpTopx(this,20.0F),PhoneEnvUtils.dpTopx(this,35.0F), PhoneEnvUtils.dpTopx(this,5.0F),PhoneEnvUtils.dpTopx(this,15.0F) });// 设置初始边距
			renderer.setXTitle(getString(R.string.time));// 设置X轴标题
			renderer.setYTitle(getString(R.string.veoOil));// 设置Y轴标题
			renderer.setYAxisMin(0);// 设置y轴最小值
			renderer.setXAxisMin(0);// 设置X轴最小值
			renderer.setYLabelsAlign(Paint.Align.RIGHT);// 设置y轴标示的对齐方式
			renderer.setXLabelsAlign(Paint.Align.LEFT);// 设置X轴标示的对齐方式
			// The first view shows x 0 to 50 and y 0 to 120; the rest is reached by horizontal
			// panning only.
			renderer.setYAxisMax(120);// 设置Y轴最大值
			renderer.setXAxisMax(50);// 设置X轴最大值
			renderer.setAxisTitleTextSize(fontSize);// 设置坐标轴标题字体大小
			renderer.setPointSize(2f);// 设置点的大小
			renderer.setShowGrid(false);  
			renderer.setShowLabels(true);
			renderer.setShowCustomTextGrid(true);
			renderer.setLabelsTextSize(fontSize);// 轴文本字体大小
			renderer.setShowLegend(false);// 不显示图例
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
			// Automatic axis labels are turned off so only the custom Y text labels appear.
			renderer.setXLabels(0);
			renderer.setYLabels(0);
			renderer.setClickEnabled(true);
			renderer.setSelectableBuffer(2); 
			

			// Series renderers pair with series by order: blue for speed, added first, and green
			// for fuel.
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setLineWidth(3f);
			r.setColor(Color.BLUE);
			r.setPointStyle(PointStyle.CIRCLE);
			r.setFillPoints(true);
			r.setChartValuesTextSize(fontSize);  
			renderer.addSeriesRenderer(r);

			r = new XYSeriesRenderer();
			r.setLineWidth(3f);
			r.setColor(Color.GREEN);
			r.setPointStyle(PointStyle.CIRCLE);
			r.setFillPoints(true);
			r.setChartValuesTextSize(fontSize);// 点线的字体大小
			renderer.addSeriesRenderer(r);

			System.out.println("参数设置结束____________________________________________________________________END");
			chartView = ChartFactory.getLineChartView(this, dataset, renderer);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 把 布局中原有的view去掉，然后重新添加view
			chartLayout.removeAllViews();
			chartLayout.addView(chartView, lp);

			// A tap toasts a Y value, to two decimals, only when achartengine reports a selected
			// point near the touch.
			chartView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint(); 
					// Converts the last touch position to chart coordinates on scale 0.
					double[] xy = chartView.toRealPoint(0);
					if (seriesSelection == null) {
						System.out.println("没有选中点");
					} else { 
						// 显示点击了哪个点
						System.out.println("X:" + xy[0] + "、Y：" + xy[1]);
						Toast.makeText(TrackActivity.this,
								String.format("%.2f", xy[1]), Toast.LENGTH_SHORT).show();
					}
					chartView.repaint();
				}
			});
		}
		
		/**
		 * Posted by readDataHandler through chartHandler, so the chart is built on the main
		 * thread.
		 */
		Runnable runnableUi = new Runnable() {
			
			public void run() {
				
				//在这里调用图表
				initChart();
			}
		};



		

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}


		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}


		@Override
		public void onLongPress(MotionEvent arg0) {

		}


		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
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
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// 滑块的位置改变
		}


		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// 滑块开始触摸
		}


		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			System.out.println("onStopTrackingTouch---");
			Float lat = 0f;
			Float lng = 0f;
			// Play/stop icons switch even when playback is not running.
			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			int pg = seekBar.getProgress();//滑块目前的位置
			int vid = 0;
			if(isRun){
				// The loop body only reads index pg and breaks on its first pass once lng is
				// non-null, so lat and lng become that point's raw values with no correction
				// added.
				for(int i=0;i<allPoint.size();i++){
						vid = allPoint.get(pg).getId();					
						if(allPoint.get(pg).getLat()!=null){
							lat += allPoint.get(pg).getLat();
							System.out.println("onProgressChanged..lat:"+lat);
						}
						if(allPoint.get(pg).getLng()!=null){
							lng += allPoint.get(pg).getLng();
							System.out.println("onProgressChanged..lng:"+lng);	 
							break;
						}
				}
				// The progress is written back unchanged before the map moves.
				skBar.setProgress(pg);
				isChangeProgress = true;
				
				final GeoPoint point = new GeoPoint((int) (lat.floatValue() * 1E06),(int) (lng.floatValue() * 1E06));
				mapView.getController().animateTo(point);// 移动到给定点
				System.out.println("正在定位："+point);	
				mapView.getController().setCenter(point);
				// The zoom is reset to amMapZoomLevel on every jump, discarding any zoom the user
				// had set.
				mapView.getController().setZoom(amMapZoomLevel);
					
				// The marker's popup is shown for the vehicle id in all-track and line modes,
				// where earlier markers stay on the map.
				if((vid!=0&&isAllTrack) || (vid!=0&&!isPoint)){
					playOverlay.viewShow(vid);
				}
			}
		}
		
		
		public void onClick(View v) {
			// The radio cases only change flags and button images; the next startPlayBack, and
			// each tick through isPoint, picks up the change.
			switch (v.getId()) {
				
			case R.id.rb_point_track:
				isPoint = true;
				isAllTrack = false;
				rb_line_track.setBackgroundResource(R.drawable.line_track_n);
				rb_point_track.setBackgroundResource(R.drawable.points_track_s);
				rb_all_track.setBackgroundResource(R.drawable.all_track_n);
				break;

			case R.id.rb_line_track:
				isPoint = false;
				isAllTrack = false;
				rb_line_track.setBackgroundResource(R.drawable.line_track_s);
				rb_point_track.setBackgroundResource(R.drawable.points_track_n);
				rb_all_track.setBackgroundResource(R.drawable.all_track_n);
					break;
				
			case R.id.rb_all_track:
					isAllTrack = true;
					isPoint = false;
					rb_line_track.setBackgroundResource(R.drawable.line_track_n);
					rb_point_track.setBackgroundResource(R.drawable.points_track_n);
					rb_all_track.setBackgroundResource(R.drawable.all_track_s);
					break;
				
			case R.id.iv_track_stop:
				// Stopping keeps the seek bar position, so the next play takes the startPlayBack
				// branch and continues.
				timer.cancel();// 停止播放
				iv_track_play.setVisibility(View.VISIBLE);
				iv_track_stop.setVisibility(View.GONE);
				break;

			case R.id.iv_track_play:// 播放
				iv_track_play.setVisibility(View.GONE);
				iv_track_stop.setVisibility(View.VISIBLE);
				timer = new Timer();
				// Progress 0 means no playback yet, so the chart panel is shown and the history is
				// fetched; any other position resumes with the loaded points.
				if (skBar.getProgress() == 0) {// 开始查历史记录
					layout_show_twopage.removeAllViews();
					layout_show_twopage.addView(statement_view);
					satementFlag = 1;
					
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.statement_view_show);
					statement_view.startAnimation(animation);
					// 图表界面
					startQueryData();

				} else {
					startPlayBack();
				}
				break;

			// Returns to the time/type panel; if playback ran, the points, progress and both
			// overlays are cleared so the next play queries again.
			case R.id.iv_track_finish:// 点击终点按钮事件
				iv_track_play.setVisibility(View.VISIBLE);
				iv_track_stop.setVisibility(View.GONE);
				layout_show_twopage.removeAllViews();
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.style_time_show);
				
				layout_show_twopage.addView(time_type_view);
				time_type_view.startAnimation(animation);
				
				if (isRun) {
					timer.cancel();
					// Removing a list's own elements from itself empties it.
					allPoint.removeAll(allPoint);
					skBar.setProgress(0);
					lineOverlay.clear();
					playOverlay.clear();
				}
				break;

			case R.id.iv_track_left:
				// The left arrow exits the same way as the back key.
				if (isRun) {
					timer.cancel();
				}
				mapView = null;
				TrackActivity.this.finish();
				isShowTowPage = true;
				isRun = false;
				break;
			default:
				break;
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Cancels playback, resets the static flags and finishes, then still passes the key on
			// to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isRun) {
					timer.cancel();
				}
				mapView = null;
				TrackActivity.this.finish();
				isShowTowPage = true;
				isRun = false;
			}
			return super.onKeyDown(keyCode, event);
		}
		/**
		 * 判断点是否越过了地图的边界
		 */
		private boolean isOverFlow(MapView mapView,GeoPoint point){
			// Tests the point against the map's visible rectangle taken from a SearchBound; a null
			// map or point counts as inside.
			boolean reValue = false;
			if(mapView == null || point == null){
				return reValue;
			}
			PoiSearch.SearchBound bound = new PoiSearch.SearchBound(mapView);
			GeoPoint leftBottom = bound.getLowerLeft();
			GeoPoint rightTop =  bound.getUpperRight();
			if(point.getLongitudeE6()<leftBottom.getLongitudeE6() || point.getLatitudeE6() < leftBottom.getLatitudeE6() 
					|| point.getLongitudeE6() > rightTop.getLongitudeE6() || point.getLatitudeE6() > rightTop.getLatitudeE6()) {
				reValue = true;
				System.out.println("。。。出边界了");
			}
			
			return reValue;
		}
		
		private Drawable getDrawable(Vehicle vhc) {
			// Falls back to "red_0" if working out the icon name throws.
			String drawbleStr = "red_0";
			try {
				// The icon name comes from the point's state, speed and direction.
				int status = UtilData.getIconState(vhc.getState(), vhc.getSpeed());
				int discript = UtilData.getDiscriptionInt(vhc.getDirect());
				drawbleStr = UtilData.getVhcIcon(status, discript, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("PlayBackTask获得的图片名称:"+drawbleStr);
			// The icon is looked up by its name in the cn.syrovel package.
			int id = getResources().getIdentifier(drawbleStr, "drawable", "cn.syrovel");
			Drawable drawable = this.getResources().getDrawable(id);
			// Left/top of -10 with right/bottom at the full intrinsic size both shifts and
			// enlarges the icon: a 40×40 image gets bounds (-10,-10,40,40), drawn 50×50 px.
			drawable.setBounds(-10, -10,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());// 需要设置上下左右出去的距离
			return drawable;
		}
}

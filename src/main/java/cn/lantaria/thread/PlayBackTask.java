/*
 * Replays a vehicle's recorded points one at a time on an AMap overlay. Each point becomes a
 * marker carrying an info text, and the seek bar moves along with it. run walks allVhc from index.
 * Before each point it can clear the overlay, it recenters the map when a point falls outside the
 * visible bounds, and it sleeps a second between points unless all points are to be shown at once.
 * Other threads steer the loop through flags: doStop ends it, doRun false parks it in wait() on
 * this object, and isChangeProgress lets the seek bar position overwrite index.
 */
package cn.lantaria.thread;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.SeekBar;

import cn.lantaria.map.PlayBackOverlay;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.poisearch.PoiSearch;

import java.util.List;

/**
 * 播放回顾运行线程
 */
public class PlayBackTask implements Runnable 
{
	private Context context = null;
	// 处理的车辆列表
	private List<Vehicle> allVhc = null;
	// 播放内容显示webView的信息
	private WebView webView = null;
	private SeekBar skBar = null;// 播放进度条
	
	/**
	 * Position of the next point to draw. run advances it, the seek bar can overwrite it, and
	 * setIndex sets it. run never resets it, so a second run on the same task continues where the
	 * first stopped.
	 */
	private int index = 0;
	// 执行线程时间间隔
	private final static int EXECUTE_DELAY = 1000;
	
	// 地图视图
	private MapView mapView = null;
	/**
	 * Overlay shared with the map. run adds one item per drawn point, and when doRemoveOverlay is
	 * true it clears the overlay before each point, which leaves only the current position
	 * visible.
	 */
	private PlayBackOverlay playOverlay = null;
	
	// 线程是否运行
	private volatile boolean doRun = true;
	// 是否全部播放
	private boolean isAllTrack = false;
	// 是否改变播放进度
	private volatile boolean isChangeProgress = false;
	// 是否移除原有Overlay
	private boolean doRemoveOverlay = true;
	
	public PlayBackTask(Context context, MapView mapView, List<Vehicle> allVhc,
			PlayBackOverlay playOverlay, SeekBar skBar) {
		this.context = context;
		this.skBar = skBar;
		this.allVhc = allVhc;
		this.playOverlay = playOverlay;
		this.mapView = mapView;
	}
	public List<Vehicle> getAllVhc() {
		return allVhc;
	}
	public void setAllVhc(List<Vehicle> allVhc) {
		this.allVhc = allVhc;
	}
	/**
	 * Empties the list in place by removing all of its own elements. The list object stays the
	 * same, so the loop sees size 0 at its next check.
	 */
	public void removeAllVhc() {
		this.allVhc.removeAll(allVhc);
	}
	public boolean isAllTrack() {
		return isAllTrack;
	}
	public void setAllTrack(boolean isAllTrack) {
		this.isAllTrack = isAllTrack;
	}
	public boolean isChangeProgress() {
		return isChangeProgress;
	}
	public void setChangeProgress(boolean isChangeProgress) {
		this.isChangeProgress = isChangeProgress;
	}
	public boolean isDoRemoveOverlay() {
		return doRemoveOverlay;
	}
	public void setDoRemoveOverlay(boolean doRemoveOverlay) {
		this.doRemoveOverlay = doRemoveOverlay;
	}
	/**
	 * Checked only at the top of each pass, so a stop takes effect after the current point,
	 * including its one-second sleep.
	 */
	private volatile boolean doStop = false;
	public void setDoStop(boolean stop) {
		this.doStop = stop;
	}
	public boolean isDoRun() {
		return doRun;
	}
	public void setDoRun(boolean doRun) {
		this.doRun = doRun;
	}

	@Override
	public void run() {
		// 如果allVhc为空,返回
		if (allVhc == null || allVhc.size() == 0) {
			return;
		}
		// Taken from the first point and used in every marker title, so all titles carry this id
		// even if later entries differ.
		int vhcId = allVhc.get(0).getId();
		while (index < allVhc.size() && !doStop) {
			if (isChangeProgress) {
				// While the flag is set, the seek bar overrides the index on every pass. Progress
				// k resumes at index k, because progress is set to index + 1 after each point is
				// drawn.
				index = skBar.getProgress();
				System.out.println("isChangeProgress" + isChangeProgress
						+ "And_I==" + index);
				// A bar at its end has every point drawn.
				if (index >= allVhc.size()) {
					break;
				}
			}
			/**
			 * 实现播放暂停
			 */
			if (!doRun) {
				// wait() needs this object's monitor, and the loop stays blocked until another
				// thread calls notify on this task. An interrupt is only printed, and the pass
				// goes on to draw its point.
				synchronized (this) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// 是否删除原有地图上图像
			System.out.println("是否删除doRemoveOverlay" + doRemoveOverlay);
			if (doRemoveOverlay) {
				playOverlay.clear();
			}
			Vehicle vhc = allVhc.get(index);
			if (vhc != null) {
				// The coordinate is the base value plus the _xz correction, with each null part
				// counted as 0. For example, lat 30.5 and lat_xz 0.002 give about 30.502.
				float lat = 0.0f;
				float lng = 0.0f;
				if (vhc.getLat() != null) {
					lat += vhc.getLat();
				}
				if (vhc.getLng() != null) {
					lng += vhc.getLng();
				}
				if (vhc.getLat_xz() != null) {
					lat += vhc.getLat_xz();
				}
				if (vhc.getLng_xz() != null) {
					lng += vhc.getLng_xz();
				}
				
				// 添加地图信息提示层
				String msg = context.getString(R.string.times)
						+ vhc.getRecvtime() + "\n";
				msg += context.getString(R.string.speed) + vhc.getSpeed()
						+ "\n";
				msg += context.getString(R.string.dir) + "" +
				UtilData.discriptionToString(vhc.getDirect()) + "\n";
				System.out.println("TrackTask...int 方向"+vhc.getDirect());
				msg += context.getString(R.string.oil) + vhc.getOil() + "\n";
				msg += context.getString(R.string.temp) + vhc.getTemp()
						+ "\n";
				msg += context.getString(R.string.state)
						+ (vhc.getState() == null ? "" : vhc.getState()) + "\n";
				msg += context.getString(R.string.position)
						+ (vhc.getInfo() == null ? "" : vhc.getInfo());
				// GeoPoint takes micro-degrees, so about 30.502 becomes about 30502000, and the
				// int cast drops any fraction.
				final GeoPoint point = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));
				// 判断是否超过边界,如果超过,重新定位
				if (isOverFlow(mapView, point)) {
					// post hands the recentering to the map view's UI thread, so this loop need
					// not run on it.
					mapView.post(new Runnable() {
						@Override
						public void run() {
							// 重新定位
							mapView.getController().setCenter(point);
						}
					});
				}
				// 标题由车辆名称和车辆ID组成,用于区分车辆
				OverlayItem overlayitem = new OverlayItem(point, vhc.getName() == null ? "" : (vhc.getName() + "&"+vhcId+"&0"), msg);
				Drawable drawable = getDrawable(vhc);
				overlayitem.setMarker(drawable);
				playOverlay.addOverlay(overlayitem);
				// postInvalidate requests a redraw from any thread so the new marker shows.
				mapView.postInvalidate();
				// 更新进度
				skBar.setProgress(index + 1);
				
				// With isAllTrack set there is no pause, and the remaining points are drawn as
				// fast as the loop runs. An interrupt during the sleep is printed and playback
				// goes on.
				try {
					// 如果是全部播放，就不用睡眠
					if (!isAllTrack) {
						Thread.sleep(EXECUTE_DELAY);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// A null point is skipped, on the bar too.
				skBar.setProgress(index + 1);
			}
			// Advanced once per pass, whether the point was drawn or skipped. With
			// isChangeProgress still set, the next pass replaces it with the bar value again.
			index++;
		}
	}
	/**
	 * 获得对应的图片信息
	 * @param vehicle
	 * @return Drawable
	 */
	private Drawable getDrawable(Vehicle vehicle){
		// Fallback icon name, kept when any UtilData call below throws.
		String iconName = "red_0";
		try {
			// The icon is chosen from state with speed and from direction, always with the online
			// flag passed as true.
			int iconState = UtilData.getIconState(vehicle.getState(), vehicle.getSpeed());
			int discription = UtilData.getDiscriptionInt(vehicle.getDirect());
			iconName = UtilData.getVhcIcon(iconState, discription, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("PlayBackTask获得的图片名称:"+iconName);
		// The name must exist as a drawable in package cn.syrovel. Otherwise getIdentifier returns
		// 0 and getDrawable throws.
		int resID = context.getResources().getIdentifier(iconName, "drawable", "cn.syrovel"); 
		Drawable d1= context.getResources().getDrawable(resID);
		// Bounds start at -10,-10, which shifts the marker up and left by 10 pixels and makes it
		// 10 pixels larger than its intrinsic size on each axis.
		d1.setBounds(-10, -10, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
		return d1;
	}
	
	/**
	 * 获得对应的图片名称
	 * @param vehicle
	 * @return
	 */
	private String getMarkerName(Vehicle vehicle){
		// Same lookup as getDrawable, but it passes the vehicle's own online flag and returns only
		// the name.
		String iconName = "red_0";
		
		try {
			Boolean isOnline = vehicle.isOnline();
			int iconState = UtilData.getIconState(vehicle.getState(), vehicle.getSpeed());
			int discription = UtilData.getDiscriptionInt(vehicle.getDirect());
			iconName = UtilData.getVhcIcon(iconState, discription, isOnline);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iconName;
	}
	/**
	 * 判断当前定位是否在边界内
	 * @param mapView
	 * @param geoPoint
	 * @return true边界外
	 */
	private boolean isOverFlow(MapView mapView,GeoPoint geoPoint){
		// Returns true only when the point lies strictly outside the visible rectangle. A point on
		// an edge counts as inside, and a null map or point gives false. For example, with
		// longitudes 116000000 to 117000000 shown, 117000001 is outside.
		if(mapView!=null && geoPoint!=null){
			// 获取地图范围  
	        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(mapView);  
	        // 返回地图范围左下角点坐标  
	        GeoPoint leftP = bound.getLowerLeft();  
	        // 返回地图范围右上角点坐标  
	        GeoPoint rightP = bound.getUpperRight();
	        // 判断点是否在地图范围中
	        if(geoPoint.getLongitudeE6()<leftP.getLongitudeE6() 
				  || geoPoint.getLatitudeE6()<leftP.getLatitudeE6() 
				  || geoPoint.getLongitudeE6()>rightP.getLongitudeE6()
				  || geoPoint.getLatitudeE6()>rightP.getLatitudeE6()){
				  System.out.println("。。。出边界了");
				  return true;
			}
		}
		return false;
	}
	
	public int getIndex() {
		return index;
	}
	/**
	 * Sets where run starts or resumes. run reads the field without locking.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	public WebView getWebView() {
		return webView;
	}
	public void setWebView(WebView webView) {
		this.webView = webView;
	}
}

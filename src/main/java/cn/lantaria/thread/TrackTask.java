/*
 * Draws a list of vehicle points onto an AMap overlay in one pass, each as a marker with an info
 * text, and recenters the map when a point lies outside the visible bounds. It follows the same
 * steps as the playback task but has no seek bar, no delay and no progress jump. It keeps old
 * markers unless doRemoveOverlay is set. doStop ends the loop, and doRun false parks it in wait()
 * on this object.
 */
package cn.lantaria.thread;

import android.content.Context;
import android.graphics.drawable.Drawable;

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
 * 车辆跟踪运行线程
 */
public class TrackTask implements Runnable 
{
	// 上下文
	private Context context = null;
	// 处理的车辆列表
	private List<Vehicle> allVhc = null;
	
	/**
	 * Position of the next point. run never resets it, so starting the task again resumes after
	 * the last drawn point unless setIndex is called.
	 */
	private int index = 0;
	
	// 地图视图
	private MapView mapView = null;
	/**
	 * Overlay items build up here across passes. With doRemoveOverlay true, each pass clears the
	 * overlay first, leaving only the latest point.
	 */
	private PlayBackOverlay playOverlay = null;
	
	// 线程是否运行
	private volatile boolean doRun = true;
	// 是否执行移除操作
	private boolean doRemoveOverlay = false;
	
	public TrackTask(Context context, MapView mapView, List<Vehicle> allVhc,
			PlayBackOverlay playOverlay) {
		this.context = context;
		this.allVhc = allVhc;
		this.playOverlay = playOverlay;
		this.mapView = mapView;
	}
	
	
	public boolean isDoRemoveOverlay() {
		return doRemoveOverlay;
	}
	public void setDoRemoveOverlay(boolean doRemoveOverlay) {
		this.doRemoveOverlay = doRemoveOverlay;
	}
	/**
	 * Read at the top of each pass, so a stop lands between two points.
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
		// Taken from the first point and put into every marker title, whatever the later entries
		// hold.
		int vhcId = allVhc.get(0).getId();
		while (index < allVhc.size() && !doStop) {
			/**
			 * 实现播放暂停
			 */
			if (!doRun) {
				// The loop blocks on this task's monitor until another thread calls notify on it.
				// An interrupt is printed and the point is drawn anyway.
				synchronized (this) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// 是否删除原有地图上图像
			if (doRemoveOverlay) {
				playOverlay.clear();
			}
			Vehicle vhc = allVhc.get(index);
			if (vhc != null) {
				// The coordinate is the base plus the _xz correction, with null parts counted as
				// 0. For example, lng 116.4 and lng_xz 0.006 give about 116.406.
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
				// The point is held in micro-degrees, so about 116.406 becomes about 116406000,
				// with the fraction truncated.
				final GeoPoint point = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));
				// 判断是否超过边界,如果超过,重新定位
				if (isOverFlow(mapView, point)) {
					// Recentering is posted to the map view's UI thread rather than done in this
					// loop.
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
				// With no sleep between passes, all points are drawn back to back, and each one
				// requests a redraw.
				mapView.postInvalidate();
			}
			// A null point is skipped.
			index++;
		}
	}
	/**
	 * 获得对应的图片信息
	 * @param vehicle
	 * @return Drawable
	 */
	private Drawable getDrawable(Vehicle vehicle){
		String iconName = "red_0";
		try {
			// Here the icon reflects the vehicle's own online flag. Any exception keeps the red_0
			// fallback.
			Boolean isOnline = vehicle.isOnline();
			int iconState = UtilData.getIconState(vehicle.getState(), vehicle.getSpeed());
			int discription = UtilData.getDiscriptionInt(vehicle.getDirect());
			iconName = UtilData.getVhcIcon(iconState, discription, isOnline);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("PlayBackTask获得的图片名称:"+iconName);
		// The name must exist as a drawable in package cn.syrovel, or getDrawable throws.
		int resID = context.getResources().getIdentifier(iconName, "drawable", "cn.syrovel"); 
		Drawable d1= context.getResources().getDrawable(resID);
		// Bounds start at -5,-5, which enlarges the marker by 5 pixels per axis and shifts it up
		// and left by 5.
		d1.setBounds(-5, -5, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
		return d1;
	}
	
	/**
	 * 判断当前定位是否在边界内
	 * @param mapView
	 * @param geoPoint
	 * @return true边界外
	 */
	private boolean isOverFlow(MapView mapView,GeoPoint geoPoint){
		// True only when the point is strictly outside the visible corners. Edge points count as
		// inside, and a null map or point yields false.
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
				  System.out.println("出边界了");
				  return true;
			}
		}
		return false;
	}
	
	public int getIndex() {
		return index;
	}
	/**
	 * Sets where run starts or resumes. For example, setIndex(0) redraws the whole list.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}

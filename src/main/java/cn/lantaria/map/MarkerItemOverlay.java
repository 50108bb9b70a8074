/*
 * Displays vehicles and markers as an AMap itemized overlay backed by its own list of items.
 * Titles may be encoded as "label&id&type". onTap and viewShow parse that id to open a single
 * shared popup at the item, record it in UtilData.vhcInfoView and, on tap, report it to the
 * callback. draw paints each item's label inside a bordered yellow box beside its point, with a
 * transparent box for type 12. Every change to the list is followed by populate so the base class
 * reads size and createItem again.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

public class MarkerItemOverlay extends ItemizedOverlay<OverlayItem>{
	/**
	 * Supplies createItem and size. It is set here and never reassigned.
	 */
	private List<OverlayItem> allOverlays = new ArrayList<OverlayItem>();	//当前在地图上面的所有标注对应的覆盖物
	/**
	 * One popup is shared by every item. Showing it for another item only moves its anchor point
	 * and replaces its text.
	 */
	private View popView;					//详细信息弹出框
	/**
	 * Id of the item last tapped or shown. The popup's click listener reads it when clicked, so
	 * closing removes whichever id is current at that moment.
	 */
	private int id = 0;
	private MapView.LayoutParams params = null;
	private MapView mapView;	//地图对象
	private Activity activity;
	private VhcOverlayClickHelp callback;
	/**
	 * Stays -1 until a title with three '&' fields has been parsed.
	 */
	private int type = -1;
	
	/**
	 * Leaves activity, popup, map view and callback unset. With no map view, onTap returns false.
	 */
	public MarkerItemOverlay(Drawable drawable) {
		super(drawable);
	}
	
	public MarkerItemOverlay(Drawable drawable,Activity activity) {
		super(drawable);
		this.activity = activity;
		popView = LayoutInflater.from(activity).inflate(R.layout.vhcmarker_show_top,null);
		popView.getBackground().setAlpha(200);
		mapView = (MapView)activity.findViewById(R.id.mapView);
		// Anchored at the bottom centre with no point yet. The point is filled in when an item is
		// shown.
		params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,MapView.LayoutParams.WRAP_CONTENT,null,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		// The popup is attached only if the activity's layout has a map view with this id.
		if(mapView!=null)
		mapView.addView(popView,params);
		popView.setVisibility(View.GONE);
		// Populating the empty list at once lets the base class start with zero items.
		populate();
	}
	
	/**
	 * Same set-up as the constructor above, plus a callback that receives the id of each tapped
	 * item.
	 */
	public MarkerItemOverlay(Drawable drawable,Activity activity,VhcOverlayClickHelp callback) {
		super(drawable);
		this.activity = activity;
		this.callback = callback;
		popView = LayoutInflater.from(activity).inflate(R.layout.vhcmarker_show_top,null);
		popView.getBackground().setAlpha(200);
		mapView = (MapView)activity.findViewById(R.id.mapView);
		params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,MapView.LayoutParams.WRAP_CONTENT,null,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		if(mapView!=null)
		mapView.addView(popView,params);
		popView.setVisibility(View.GONE);
		populate();
	}

	//添加车辆对应的覆盖物
	public void addOverlay( List<OverlayItem> overLayList ){
		// populate must follow the change, or the base class keeps drawing and hit-testing against
		// the old item count.
		if(overLayList!=null&&this.allOverlays!=null){
			this.allOverlays.addAll(overLayList);	//添加覆盖物
			populate();
		}
	}
	
	/**
	 * Adds one item and repopulates, just as the list form does.
	 */
	public void addOverlay(OverlayItem overLay){
		if(overLay!=null&&this.allOverlays!=null){
			this.allOverlays.add(overLay);
			populate();
		}
	}
	
	//移除当前覆盖
	public void removeOverlay(OverlayItem overlay){
		// Resetting the focused index before populate stops the base class keeping a focus index
		// past the end of the shorter list.
		if(this.size()>0&&overlay!=null){
			this.allOverlays.remove(overlay);
			setLastFocusedIndex(-1);
			populate();
		}		
	}
	
	@Override
	protected OverlayItem createItem(int index) {
		// index runs from 0 to size() - 1, as reported by size below.
		return this.allOverlays.get(index);
	}

	@Override
	public int size() {
		return this.allOverlays.size();
	}
	
	@Override
	protected boolean onTap(int i){
		System.out.println("onTap...i"+i);
		if(allOverlays!=null&&allOverlays.size()>0 && i < allOverlays.size() && allOverlays.get(i)!=null){
			GeoPoint point = allOverlays.get(i).getPoint();
			// Only reached without params when the one-argument constructor was used.
			if(params==null) 
				params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,MapView.LayoutParams.WRAP_CONTENT,point,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			params.point = point;
			if(mapView==null){
				return false;
			}
			// Moves the shared popup to the tapped item's point.
			mapView.updateViewLayout(popView, params);
			TextView text = (TextView)popView.findViewById(R.id.marker_message);
			// A title with three '&' fields also gives the id and type. For example, "Bus 7&42&3"
			// gives id 42 and type 3; a plain title only shows its snippet.
			String[] args = allOverlays.get(i).getTitle().split("&");
			if(args.length>2){
				id = Integer.parseInt(args[1]);
				System.out.println("aaaaaaaaaaaaaaaaaaaaa---------------------------"+id);
				// The callback runs before type is parsed, so it gets the new id while type still
				// holds its earlier value.
				if(callback!=null)
					callback.onTap(id);
				type = Integer.parseInt(args[2]);
			}
			System.out.println(type);
			text.setText(allOverlays.get(i).getSnippet());
			popView.setVisibility(View.VISIBLE);
			// When the title lacks the id field, id keeps its earlier value and the popup is filed
			// under that.
			UtilData.vhcInfoView.put(id, popView);
			//被点击弹出框隐藏
			popView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.setVisibility(View.GONE);
					UtilData.vhcInfoView.remove(id);
				}
			});
		}
		// Returns true, consuming the tap, even when the index check above fails.
		return true;
		
	}
	
	/**
	 * Opens the popup for the first item whose title id equals vhcId, without calling the
	 * callback.
	 */
	public void viewShow(int vhcId){
		if(allOverlays!=null&&allOverlays.size()>0){
			GeoPoint point = null;
			String info = null;
			for(OverlayItem oi : allOverlays){
				// Titles with fewer than three fields are skipped. A non-numeric id field makes
				// parseInt throw out of this method.
				String[] args = oi.getTitle().split("&");
				if(args.length>2&&Integer.parseInt(args[1])==vhcId){
					point = oi.getPoint();
					info = oi.getSnippet();
					id = Integer.parseInt(args[1]);
					type= Integer.parseInt(args[2]);
					break;
				}
			}
			if(point!=null&&mapView!=null){
				if(params==null) 
					params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,MapView.LayoutParams.WRAP_CONTENT,point,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
				params.point = point;
				mapView.updateViewLayout(popView, params);
				TextView text = (TextView)popView.findViewById(R.id.marker_message);
				text.setText(info);
				popView.setVisibility(View.VISIBLE);
				// Filed under vhcId, which matches id after a successful search.
				UtilData.vhcInfoView.put(vhcId, popView);
				//被点击弹出框隐藏
				popView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popView.setVisibility(View.GONE);
						UtilData.vhcInfoView.remove(id);
					}
				});
			}
		}
	}
	
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow){
		if(allOverlays==null||allOverlays.size()<=0){
			return;
		}
		for(int x=0;x < allOverlays.size();x++){
			OverlayItem overlayItem = allOverlays.get(x);
			String name = overlayItem.getTitle();
			Projection projection = mapView.getProjection();
			Point point = projection.toPixels(overlayItem.getPoint(), null);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Rect rect = new Rect();
			//绘制框及带边框文字
			String[] args = new String[]{};
			boolean sign = false;
			if(name.indexOf("&")>-1){
				args = name.split("&");
				sign = true;
			}
			if(sign){
				// Measured with the paint's default text size, which is set to 12dp only later for
				// drawing.
				paint.getTextBounds(args[0], 0, args[0].length(), rect);
			}else{
				paint.getTextBounds(overlayItem.getTitle(), 0, overlayItem.getTitle().length(), rect);
			}
			// The box starts 9dp right of the point and spans from 5dp above it to 10dp below it.
			// Its right edge adds the measured text width plus 16 through dpTopx, so a width of 40
			// is converted as 56.
			rect.set(point.x + PhoneEnvUtils.dpTopx(activity, 9)
					,point.y - PhoneEnvUtils.dpTopx(activity, 5)
					,point.x + PhoneEnvUtils.dpTopx(activity, rect.width() + 16)
					,point.y + PhoneEnvUtils.dpTopx(activity, 10));
			RectF rectF = new RectF(rect);
			float roundPx = PhoneEnvUtils.dpTopx(activity, 0);
			paint.setColor(Color.BLACK);	//黑色边框
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			try {
				// Type 12 marks a marker rather than a vehicle, and its box border is made
				// invisible.
				if(Integer.parseInt(args[2])==12){	//标注
					paint.setColor(Color.TRANSPARENT);
				}	
			} catch (Exception e) {
			}
			paint.setAntiAlias(true);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setColor(Color.YELLOW);		//黄色背景
			paint.setStyle(Paint.Style.FILL);
			try {
				// For type 12 the yellow fill is made transparent as well, leaving only the text.
				if(Integer.parseInt(args[2])==12){	//标注
					paint.setColor(Color.TRANSPARENT);
				}	
			} catch (Exception e) {
			}
			paint.setAntiAlias(true);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);	//文字
			paint.setTextSize(PhoneEnvUtils.dpTopx(activity, 12));
			if(sign){
				// Labels from split titles use a 6.5dp baseline offset, and plain titles use 7dp.
				canvas.drawText(args[0],point.x + PhoneEnvUtils.dpTopx(activity, 13),point.y + PhoneEnvUtils.dpTopx(activity, 6.5f), paint);
			}else{
				canvas.drawText(overlayItem.getTitle(),point.x + PhoneEnvUtils.dpTopx(activity, 13),point.y + PhoneEnvUtils.dpTopx(activity, 7f), paint);
			}
		}		
		// The shadow argument is always false, so the base class draws only the marker images.
		super.draw(canvas, mapView, false);
	}
	
	//清空当前覆盖物
	public void clear(){
		// Empties the list, clears the focus and repopulates so the base class drops its cached
		// items.
		if(this.allOverlays.size()>=0){
			this.allOverlays.clear();
			setLastFocusedIndex(-1);
			populate();
		}
	}
}

/*
 * Builds list rows from a list of per-vehicle maps, each row showing a vehicle's name, time,
 * state, position text, speed, temperature, distances, oil and an index-over-amount figure. Both
 * constructors copy the maps into the adapter's own list, one taking all of them and the other
 * only the slice for one page. getView inflates the row layout once per new row, caches its child
 * views in a VhcItem tag, then on every bind fills the text and rewires the buttons. The play
 * button opens TrackActivity for the row's vehicle, while the location, track and ll_showother
 * views hand the click to the ListItemClickHelp callback with the row view, parent, position and
 * the clicked view's id.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lantaria.layout.TrackActivity;
import cn.lantaria.pojo.Vehicle;
import cn.syrovel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleAdapter extends BaseAdapter implements OnClickListener{

	/** item显示条目数 **/
	public static final int VHC_PAGE_SIZE = 1;
	/** 上下文 **/
	private Context mContext;
	private List<Vehicle> vehicles;
	private PackageManager pm;
	private List<Map> mapList;		//车辆信息
	private View view;
	private LinearLayout ll_showother;
	
	private ListItemClickHelp callback; // 自定义listview点击接口
	/**
	 * Adds all the caller's maps to a new list, so later adding or removing entries in the
	 * caller's list leaves this adapter unchanged, though the maps themselves are shared.
	 */
	public VehicleAdapter(Context context, List<Map> vhcDrawerList,ListItemClickHelp callback){
		mContext = context;
		this.callback = callback;
		pm = context.getPackageManager();
		
		mapList = new ArrayList<Map>();
		mapList.addAll(vhcDrawerList);
	}
	  // 只取第page页的车辆
	public VehicleAdapter(Context context, List<Map> vhcDrawerList, int page, ListItemClickHelp callback) {
		mContext = context;
		this.callback = callback; // 点击事件监听器
		pm = context.getPackageManager();

		mapList = new ArrayList<Map>();	//车辆信息列表
		// Takes the index range from VHC_PAGE_SIZE * page up to VHC_PAGE_SIZE * page +
		// VHC_PAGE_SIZE, clipped to the list size; with a page size of 1, page 3 of a five-entry
		// list yields only index 3, and page 5 or higher yields an empty adapter whose getCount is
		// 0.
		for (int i = VHC_PAGE_SIZE * page, count = VHC_PAGE_SIZE * page + VHC_PAGE_SIZE; i < vhcDrawerList
				.size() && i < count; i++) {
			mapList.add(vhcDrawerList.get(i));
		}

	}

	@Override
	public int getCount() {
		return mapList.size();
	}

	@Override
	public Object getItem(int position) {
		return mapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id names a slot in mapList rather than a
		// particular vehicle.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		VhcItem vhcItem;
		
		// Read before the recycle check and kept final so the click listeners below capture this
		// bind's map.
		final Map vhcInfos = mapList.get(position);
		if (convertView == null) {
			// The view field is overwritten on each inflation and holds only the most recently
			// inflated row.
			view=LayoutInflater.from(mContext).inflate(R.layout.item_vhc_showbottom, null);
			vhcItem = new VhcItem();
			
			// 最下面显示车辆信息的linearlayout
			vhcItem.ll_function=(LinearLayout) view.findViewById(R.id.ll_function);
			// 定位  轨迹  播放按钮   （地图界面最上面的一个横条）
			vhcItem.iv_location=(ImageView) view.findViewById(R.id.iv_location);
			vhcItem.iv_track=(CheckBox) view.findViewById(R.id.iv_track);
			vhcItem.iv_play=(ImageView) view.findViewById(R.id.iv_play);
			
			//点击collapse 后  往下拉出来一个LinearLayout
			vhcItem.ll_showother=(LinearLayout) view.findViewById(R.id.ll_showother);
			vhcItem.ll_showother.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("点击了横条按钮in..  Adapter");
				}
			});
			// 车辆信息：3行
			vhcItem.showvhc_name = (TextView) view.findViewById(R.id.showvhc_name);
			vhcItem.showvhc_time = (TextView) view.findViewById(R.id.showvhc_time);
			vhcItem.showvhc_state = (TextView) view.findViewById(R.id.showvhc_state);
			vhcItem.showvhc_position = (TextView) view.findViewById(R.id.showvhc_position);
			vhcItem.showvhc_speed = (TextView) view.findViewById(R.id.showvhc_speed);
			vhcItem.showvhc_temp = (TextView) view.findViewById(R.id.showvhc_temp);
			vhcItem.showvhc_dis = (TextView) view.findViewById(R.id.showvhc_dis);
			vhcItem.showvhc_totaldis = (TextView) view.findViewById(R.id.showvhc_totaldis);
			vhcItem.showvhc_oil = (TextView) view.findViewById(R.id.showvhc_oil);
			vhcItem.showvhc_num = (TextView) view.findViewById(R.id.showvhc_num);
			
			// The tag lets a recycled row skip every findViewById; the else branch casts the tag,
			// so each convertView must come from this adapter's own inflation.
			view.setTag(vhcItem);
			convertView=view;
		}else {
			vhcItem = (VhcItem) convertView.getTag();
		}

		// These listeners are set on every bind, not only on inflation, so a recycled row reports
		// its current position and plays its current vehicle. This also replaces the ll_showother
		// listener set at inflation.
		vhcItem.iv_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// The "vhcid" value must be an Integer: a null fails on unboxing and any other
				// type fails the cast.
				int vhcId=(Integer) vhcInfos.get("vhcid");
				String vhcName=(String) vhcInfos.get("name");
				intent = new Intent(mContext,TrackActivity.class);
				intent.putExtra("vhcId",vhcId);
				intent.putExtra("vhcName",vhcName);
				mContext.startActivity(intent);
			}
		});
		// Final copies for the anonymous listeners; the ids come from the cached views so the
		// callback can tell which control was pressed.
		final View theView=convertView;
		final int id_location=vhcItem.iv_location.getId();
		final int id_track=vhcItem.iv_track.getId();
		final int id_show_hid=vhcItem.ll_showother.getId();
		vhcItem.iv_location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(theView, parent, position, id_location);
			}
		});
		vhcItem.iv_track.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(theView, parent, position, id_track);
			}
		});
		vhcItem.ll_showother.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(theView, parent, position, id_show_hid);
			}
		});
		// 设置车辆信息:3行 包括车牌号  状态....
		vhcItem.showvhc_name.setText(vhcInfos.get("name").toString());
		vhcItem.showvhc_time.setText(vhcInfos.get("time").toString());
		vhcItem.showvhc_state.setText(vhcInfos.get("state").toString());
		vhcItem.showvhc_position.setText(vhcInfos.get("info").toString());
		vhcItem.showvhc_speed.setText(vhcInfos.get("speed").toString());
		
		vhcItem.showvhc_temp.setText(vhcInfos.get("temp").toString());
		vhcItem.showvhc_dis.setText(vhcInfos.get("distance").toString());
		vhcItem.showvhc_totaldis.setText(vhcInfos.get("totalDistance").toString());
		vhcItem.showvhc_oil.setText(vhcInfos.get("oil").toString());
		// For example posionNum 2 and vhcAmount 7 display as "2/7".
		vhcItem.showvhc_num.setText(vhcInfos.get("posionNum").toString()+"/"+vhcInfos.get("vhcAmount").toString());
		return convertView;
	}

	/**
	 * Holder for a row's child views, filled once when the row is inflated and reused on each
	 * later bind.
	 */
	public static class VhcItem {
		LinearLayout ll_function;
		ImageView iv_location;
		CheckBox iv_track;
		ImageView iv_play;
		LinearLayout ll_showother;
		
		
		TextView showvhc_name;
		TextView showvhc_time;
		TextView showvhc_state;
		TextView showvhc_position;
		
		TextView showvhc_speed;
		RelativeLayout rl_s_temp;
		TextView showvhc_temp;
		
		RelativeLayout rl_dis_totaldis;
		TextView showvhc_dis;
		TextView showvhc_totaldis;
		
		RelativeLayout rl_oil;
		TextView showvhc_oil;
		TextView showvhc_num;
	}

	/**
	 * Row clicks go through the per-view listeners set in getView, not through this method, whose
	 * body is empty.
	 */
	@Override
	public void onClick(View v) {
	}

}

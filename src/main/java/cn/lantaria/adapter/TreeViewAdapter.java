/*
 * Feeds an expandable list with groups of vehicles. Each TreeNode pairs a group object, shown
 * through its toString, with a list of Vehicle children, set through UpdateTreeNode or the live
 * list from GetTreeNode. A child row takes its status icon from the tree's own Vehicle. Its name,
 * receive time, direction, speed and location text come from the entry in the constructor's
 * vehicles list with the same id. Group rows show an open or closed arrow according to expansion
 * state.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.VhcAllDAO;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TreeViewAdapter extends BaseExpandableListAdapter implements
		CompoundButton.OnCheckedChangeListener {

	private Context context;

	private List<Group> group;

	private List<Vehicle> vehicles;

	/**
	 * Built in the constructor over a new LantariaDB, using whatever UtilData.id holds at that
	 * moment.
	 */
	private VhcAllDAO allDAO = null;

	private int selectedItem = -1;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Backs every count and view method: the group index picks a node, the child index picks
	 * within its childs list.
	 */
	List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	public TreeViewAdapter() {
	}

	public TreeViewAdapter(Context context, int myPaddingLeft,
			List<Vehicle> vehicles) {
		this.context = context;
		this.allDAO = new VhcAllDAO(new LantariaDB(this.context), UtilData.id);
		this.vehicles = vehicles;
		if(this.vehicles==null)
			new Vector<Vehicle>();
	}

	public static class TreeNode {
		public Object parent;
		public List<Vehicle> childs = new ArrayList<Vehicle>();
	}

	// 获得TreeNodes。
	public List<TreeNode> GetTreeNode() {
		// Returns the live list, not a copy, so edits made through it show on the next refresh.
		return treeNodes;
	}

	// 替换TreeNode数据。
	public void UpdateTreeNode(List<TreeNode> nodes) {
		// Takes the caller's list by reference; nothing here notifies the list view, so the caller
		// has to trigger a refresh.
		treeNodes = nodes;
	}

	// 清除所有TreeNode数据。
	public void RemoveAll() {
		// Clears in place, which also empties any list handed in earlier through UpdateTreeNode.
		treeNodes.clear();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	public TextView getTextView(Context context) {

		// The height is sized with this.context, while the TextView is built on the passed
		// context.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				PhoneEnvUtils.dpTopx(this.context, 45));
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setBackgroundResource(R.drawable.list_bg);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no old icon or text
		// carries over.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_allvhc_s, parent, false);
		ImageView vhc_ico = (ImageView) view.findViewById(R.id.vhc_ico);
		
		// Fallback icon name, kept whenever computing the real one throws.
		String iconName = "gray_0";
		TextView childTitle1_name = (TextView) view
				.findViewById(R.id.tv_vhcname);//名称
		TextView childTitle2_recvtime = (TextView) view
				.findViewById(R.id.tv_recvtime);// 接收时间
		TextView childTitle3_dir = (TextView) view.findViewById(R.id.tv_direct);// 方向
		TextView childTitle4_speed = (TextView) view
				.findViewById(R.id.tv_speed);// 速度
		TextView childTitle5_info = (TextView) view.findViewById(R.id.tv_info);// 位置描述
		Vehicle vhc = (Vehicle) this.getChild(groupPosition,
				childPosition);//当前车辆对象
		// Ids are matched by intValue and the first match wins. With no match, or a null vehicles
		// list, the icon and every text field stay as inflated.
		if (vehicles != null) {
			for(int i=0;i<vehicles.size();i++){
				if (vehicles.get(i).getId().intValue()==vhc.getId().intValue()) {
					try {
						try{
							// The icon state from getIconState(state, speed) is passed with
							// direction and online flag to getVhcIcon. Any exception is swallowed
							// and leaves gray_0.
							iconName = UtilData.getVhcIcon(UtilData.getIconState(vhc
									.getState(), vhc.getSpeed()), vhc.getDirect(),
									vhc.isOnline());
						}catch(Exception e){
						}
						// Resolved by name from the cn.syrovel package resources, so the drawable
						// must exist under exactly that name.
						int iconId = view.getResources().getIdentifier(iconName,
								"drawable", "cn.syrovel");
						vhc_ico.setImageResource(iconId);
						childTitle1_name.setText(vehicles.get(i).getName());
						childTitle2_recvtime.setText(vehicles.get(i).getRecvtime());
						// Direction is shown as the text UtilData.discriptionToString returns for
						// it, not as the raw value.
						String direct = UtilData.discriptionToString(vehicles.get(i).getDirect());
						childTitle3_dir.setText(direct);
						// Speed is shown through toString, so a null speed throws here and leaves
						// the location text unset.
						childTitle4_speed.setText(vehicles.get(i).getSpeed().toString());
						childTitle5_info.setText(vehicles.get(i).getInfo());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				}
			}
			
			
		}

		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View thisRow = convertView;
		// Group rows are recycled when convertView is given, so the title, arrow, padding and size
		// are all set again below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			thisRow = infalInflater.inflate(
					R.layout.item_allvhc_p, null);
		}

		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				PhoneEnvUtils.dpTopx(context, 45));

		TextView title = null;

		// 把Item里的组件找出来
		title = (TextView) thisRow.findViewById(R.id.textView_group_item);

		title.setText(getGroup(groupPosition).toString() + "");
		title.setTextColor(Color.BLACK);
		ImageView img = (ImageView) thisRow
				.findViewById(R.id.group_item_show_flag);

		// Expanded groups show ico_close and collapsed ones ico_open, which overrides this first
		// call.
		img.setImageResource(R.drawable.ico_close);

		if (!isExpanded) {
			img.setImageResource(R.drawable.ico_open);
		}

		thisRow.setPadding(PhoneEnvUtils.dpTopx(context, 5), 0, 0, 0);
		thisRow.setLayoutParams(lp);
		return thisRow;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and hasStableIds is false, so ids shift whenever the tree
		// changes.
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returns false once a vehicle in all has an id equal to id, and true for a null or empty list
	 * or no match. With ids [3, 7], id 3 gives false and id 4 gives true.
	 */
	public boolean isCanAdd(List<Vehicle> all, int id) {
		boolean flag = true;
		if (all != null) {
			Vehicle vhc = null;
			for (int i = 0; i < all.size(); i++) {
				vhc = all.get(i);
				if (vhc.getId() == id) {
					flag = false;
					break;
				}
			}
		} else {
			return true;
		}
		return flag;
	}
}

/*
 * Feeds an expandable list with groups of map markers. Each TreeNode pairs a group object, shown
 * through its toString, with a list of Marker children. The tree is set through UpdateTreeNode or
 * by editing the live list from GetTreeNode, and the framework then asks for counts and views by
 * position. A child row's label comes from the entry in the constructor's markers list with the
 * same id, so the tree decides which rows exist and that list supplies their text.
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

import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.PhoneEnvUtils;
import cn.syrovel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MarkerAdapter extends BaseExpandableListAdapter implements
        CompoundButton.OnCheckedChangeListener {

    private Context context;

    private List<Group> group;

    private List<Marker> markers;

    private int selectedItem = -1;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Backs every count and view method: the group index picks a node, the child index picks
     * within its childs list.
     */
    List<TreeNode> treeNodes = new ArrayList<TreeNode>();

    public MarkerAdapter() {
    }

    public MarkerAdapter(Context context, int myPaddingLeft,
                      List<Marker> markers) {
        this.context = context;
        this.markers = markers;
        if(this.markers==null)
            new Vector<Marker>();
    }

    public static class TreeNode {
        public Object parent;
        public List<Marker> childs = new ArrayList<Marker>();
    }

    // 获得TreeNodes。
    public List<TreeNode> GetTreeNode() {
        // Returns the live list, not a copy, so edits made through it show on the next refresh.
        return treeNodes;
    }

    // 替换TreeNode数据。
    public void UpdateTreeNode(List<TreeNode> nodes) {
        // Takes the caller's list as the adapter's state by reference. Nothing here notifies the
        // list view, so the caller has to trigger a refresh.
        treeNodes = nodes;
    }

    // 清除所有TreeNode数据。
    public void RemoveAll() {
        // Clears in place, which also empties any list handed in earlier through UpdateTreeNode,
        // since the adapter holds that same reference.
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

    /**
     * The row height is sized with this.context, while the TextView is built on the passed
     * context; the text is left-aligned, vertically centred and black on list_bg.
     */
    public TextView getTextView(Context context) {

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
        // A new row is inflated on every call and convertView is ignored, so no old text carries
        // over between children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_mark_s, parent, false);


        TextView childTitle1_name = (TextView) view
                .findViewById(R.id.tv_markname);//名称
        Marker marker = (Marker) this.getChild(groupPosition,
                childPosition);//当前标注对象



        // Ids are compared by intValue, so equal ids held in different Integer objects still
        // match, and the first match wins. With no match, or a null markers list, the name stays
        // as inflated.
        if (this.markers != null) {
            for(int i=0;i<markers.size();i++){
                if (markers.get(i).getId().intValue()==marker.getId().intValue()) {
                    try {
                        childTitle1_name.setText(markers.get(i).getName());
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
                    R.layout.item_mark_p, null);
        }

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                PhoneEnvUtils.dpTopx(context, 45));

        TextView title = null;

        // 把Item里的组件找出来
        title = (TextView) thisRow.findViewById(R.id.textView_group_mark);

        title.setText(getGroup(groupPosition).toString() + "");
        title.setTextColor(Color.BLACK);
        ImageView img = (ImageView) thisRow
                .findViewById(R.id.group_item_show_mark);

        // Expanded groups show ico_close and collapsed ones ico_open, which overrides the first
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
     * or no match. With ids [3, 7], id 7 gives false and id 5 gives true.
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

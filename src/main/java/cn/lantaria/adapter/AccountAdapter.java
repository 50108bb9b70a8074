/*
 * Shows previously used login accounts in a list, one row per User with the name, a server line
 * and a delete button. A confirmed delete removes the user from the database through a UserDAO
 * created on first use. It then removes the user from the items list and redraws. The adapter
 * works on the caller's list directly, so setItems or outside edits show on the next redraw.
 */
package cn.lantaria.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.pojo.User;
import cn.syrovel.R;

import java.util.List;

/**
 * 展示历史使用过的用户
 */
public class AccountAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<User> items = null;
	private UserDAO db = null;
	/**
	 * When true, rows leave out the server name and show only the server IP and account type.
	 */
	private boolean isCustom = false;

	public AccountAdapter(Context c, List<User> items, boolean isCustom) {
		super();
		this.context = c;
		inflater = LayoutInflater.from(c);
		this.items = items;
		this.isCustom = isCustom;
	}

	public List<User> getItems() {
		return items;
	}

	public void setItems(List<User> items) {
		this.items = items;
	}

	public int getCount() {
		// The count reads the live list, so a removal in the delete handler shrinks it at once; a
		// null list makes this throw.
		return items.size();
	}

	public User getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
		// A fresh row has its views looked up once and kept as a Holder tag; a recycled row reuses
		// that tag instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_history_user, null);
			holder = new Holder();
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.tvServerInfo = (TextView) convertView.findViewById(R.id.tvServerInfo);
			holder.imgBtnDelUser = (ImageView) convertView.findViewById(R.id.imgDelUser);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (holder != null) {
			// The row and each of its child views take the position as their view ID.
			convertView.setId(position);
			holder.setId(position);
			//填充数据
			User user = items.get(position);
			holder.tvUserName.setText(user.getUserName());
			if(isCustom){//定制客户
				holder.tvServerInfo.setText(user.getServerIp()+"["+context.getString((user.getUserType() == 0 ? R.string.business : R.string.personal))+"]");
			}else{
				holder.tvServerInfo.setText(user.getServerName()+"("+user.getServerIp()+")["+context.getString((user.getUserType()==0?R.string.business:R.string.personal))+"]");
			}

			holder.imgBtnDelUser.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					final String userName = items.get(position).getUserName();
					final Integer userType = items.get(position).getUserType();
					System.out.println("要删除的用户："+userName+",用户类型："+userType);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.DEL);
					builder.setMessage(R.string.delUserConfirm);
					builder.setCancelable(true);
					builder.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialogInterface, int i) {
									// The UserDAO is built on the first confirmed delete and kept
									// for later ones.
									if (db == null) {
										db = new UserDAO(new LantariaDB(context));
									}
									// The database row goes first, then the list entry at this
									// row's captured position. notifyDataSetChanged then redraws
									// so the row disappears.
									db.delete(userName, userType);
									items.remove(position);
									AccountAdapter.this.notifyDataSetChanged();
								}
							});
					builder.setNegativeButton(R.string.CANCEL,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							});
					builder.create().show();
				}
			});
		}
		return convertView;
	}

	class Holder {
		TextView tvUserName;
		TextView tvServerInfo;
		ImageView imgBtnDelUser;

		void setId(int position) {
			tvUserName.setId(position);
			tvServerInfo.setId(position);
			imgBtnDelUser.setId(position);
		}
	}
}

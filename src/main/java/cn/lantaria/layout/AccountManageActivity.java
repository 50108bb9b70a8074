/*
 * Shows the login accounts saved in the user table and lets the user pick one. onCreate loads
 * every saved user through UserDAO and binds them to the list. A tap on a row packs that account's
 * type, name, password and server details into an Intent. It returns that Intent to the calling
 * activity with result code 1 and closes with a slide animation. The back button and back key
 * close the screen without setting a result.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.lantaria.adapter.AccountAdapter;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.pojo.User;
import cn.syrovel.R;

import java.util.List;

/**
 * 账号管理界面
 */
public class AccountManageActivity extends Activity implements android.view.View.OnClickListener,AdapterView.OnItemClickListener{
	private Button btnBack = null;					//返回按钮
	private ListView lvAllUsers = null;				//所有用户列表
	private List<User> allUsers = null;				//已保存的所有用户
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_acctout_manage);
		initView();
		// The same list is kept in allUsers, so list positions in onItemClick index straight into
		// it.
		allUsers = new UserDAO(new LantariaDB(this)).selectAll();
		setAdapter(allUsers);
	}
	
	//初始化
	private void initView(){
		btnBack = (Button)super.findViewById(R.id.btnBack);
		lvAllUsers = (ListView)super.findViewById(R.id.lvAllUsers);
		btnBack.setOnClickListener(this);
		lvAllUsers.setOnItemClickListener(this);
	}
	
	private void setAdapter(List<User> allUsers){
		// With no saved users, no adapter is set and the list stays empty.
		if(allUsers!=null&&allUsers.size()!=0){
			lvAllUsers.setAdapter(new AccountAdapter(this, allUsers,false));
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btnBack:
			finish();
			overridePendingTransition(0,R.anim.pull_left_in);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view , int position, long id) {
		if(allUsers!=null){
			User user = allUsers.get(position);	
			if(user!=null){
				int userType = user.getUserType();
				String selectedUserName = user.getUserName();
				String selectedUserPass = user.getUserPass();
				String selectedServerName = user.getServerName();
				// parseInt throws NumberFormatException when the stored server id is null or not
				// numeric. That exception is not caught here.
				Integer selectedServerId = Integer.parseInt(user.getServerId());
				String selectedServerIp = user.getServerIp();
				Intent intent = new Intent();
				intent.putExtra("userType", userType);
				intent.putExtra("selectedUserName", selectedUserName);
				intent.putExtra("selectedUserPass", selectedUserPass);
				intent.putExtra("selectedServerName", selectedServerName);
				intent.putExtra("selectedServerId", selectedServerId);
				intent.putExtra("selectedServerIp", selectedServerIp);
				// Result code 1 carries the extras above. The caller reads them under these exact
				// key names.
				setResult(1,intent);
				finish();
				overridePendingTransition(0,R.anim.pull_left_in);
			}			
		}
	}
	
	/**
	 * 响应按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(0,R.anim.pull_left_in);
			break;

		}
		// The event is still passed to the superclass after finish.
		return super.onKeyDown(keyCode, event);
	}
}

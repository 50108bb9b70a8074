/*
 * Logs a user in and opens the matching monitor screen. The form is filled by hand or from a saved
 * account that AccountManageActivity hands back through onActivityResult. login() checks the form,
 * puts the credentials into UtilData's static fields and calls UtilData.login, then reads the JSON
 * reply. A business login (type 0) also fetches the group and vehicle tree as XML, saves the
 * groups and fills UtilData.vehicle__map. A personal login only records vid and vname. Only a
 * login that reaches a monitor screen is saved as a User.
 */
package cn.lantaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.lantaria.analysis.XMLContentHandler;
import cn.lantaria.analysis.XMLVHCHandler;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.db.VhcGroupDAO;
import cn.lantaria.layout.AccountManageActivity;
import cn.lantaria.layout.MonitorActivityForPersonal;
import cn.lantaria.layout.VhcMonitorActivity;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.User;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.GpsEvent;
import cn.lantaria.util.MD5;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private RadioButton rbBusiness = null;
	private RadioButton rbPersonal = null;
	private EditText etUserName = null;
	private EditText etPassword = null;
	private EditText etServerIp = null;
	/**
	 * Set only when a saved account is picked; stays null for a hand-typed login, and then the IP
	 * is saved as the server name.
	 */
	private String serverName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Allows every operation on the main thread, so login() can make its server calls from the
		// click handler; otherwise Android stops network use there with
		// NetworkOnMainThreadException.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		rbBusiness = (RadioButton) findViewById(R.id.button_business);
		rbPersonal = (RadioButton) findViewById(R.id.button_personal);
		etUserName = (EditText) findViewById(R.id.editText_userName_business);
		etPassword = (EditText) findViewById(R.id.editText_password_business);
		etServerIp = (EditText) findViewById(R.id.textView_ipserver_business);
		findViewById(R.id.btnSelectUserBus).setOnClickListener(this);
		findViewById(R.id.button_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSelectUserBus:
			// Request code 1; onActivityResult checks only the result code, not this request code.
			startActivityForResult(new Intent(this, AccountManageActivity.class), 1);
			break;
		case R.id.button_login:
			login();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The account screen answers with result code 1. Any other result, for example backing
		// out, leaves the form as it was.
		if (resultCode == 1 && data != null) {
			(data.getIntExtra("userType", 0) == 0 ? rbBusiness : rbPersonal).setChecked(true);
			// A userType of 0 checks the business button and any other value checks the personal
			// one; the fields below fill the rest of the form.
			etUserName.setText(data.getStringExtra("selectedUserName"));
			etPassword.setText(data.getStringExtra("selectedUserPass"));
			etServerIp.setText(data.getStringExtra("selectedServerIp"));
			serverName = data.getStringExtra("selectedServerName");
			// Defaults to 0 when the account carries no server id; this value is later saved with
			// the User.
			UtilData.serverId = data.getIntExtra("selectedServerId", 0);
		}
	}

	private void login() {
		String name = etUserName.getText().toString().trim();
		String pass = etPassword.getText().toString().trim();
		String ip = etServerIp.getText().toString().trim();
		// Fields are checked in form order, so only the first empty one is reported.
		if (name.length() == 0) {
			toast(R.string.userNameEmpty);
			return;
		} else if (pass.length() == 0) {
			toast(R.string.userPassEmpty);
			return;
		} else if (ip.length() == 0) {
			toast(R.string.serverIPEmpty);
			return;
		}
		// UtilData.login takes no arguments, so these static fields are filled before it is
		// called; userType is 1 for personal and 0 for business.
		UtilData.address = ip;
		UtilData.loginName = name;
		UtilData.loginPass = pass;
		UtilData.userType = rbPersonal.isChecked() ? 1 : 0;
		String result = UtilData.login();
		// A null reply is treated as a network error, so no JSON is parsed.
		if (result == null) {
			toast(R.string.networkError);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// A reply without a "success" key throws JSONException and ends in the loginError
			// toast, not nameOrPassError.
			if (!json.getBoolean("success")) {
				toast(R.string.nameOrPassError);
				return;
			}
			LantariaDB db = new LantariaDB(this);
			// The personal monitor is the default; only a business login switches it to
			// VhcMonitorActivity.
			Class<?> monitor = MonitorActivityForPersonal.class;
			if (UtilData.userType == 0) {
				UtilData.id = json.getInt("id");
				// The request key is the MD5 hex of the fixed prefix followed by the user id, e.g.
				// id 7 hashes "LANTARIA_NBAPI7".
				String key = new MD5().md5String("LANTARIA_NBAPI" + UtilData.id);
				UtilData.groups_vehicles_xml = UtilData.search(GpsEvent.vehicle + "&method=loadVehicleTreeInUser&uid="
						+ UtilData.id + "&key=" + key, ip);
				if (UtilData.groups_vehicles_xml == null) {
					toast(R.string.networkError);
					return;
				}
				// The same XML is parsed twice, once for groups and once for vehicles; a failed
				// fetch has already returned above.
				XMLContentHandler groupHandler = new XMLContentHandler(UtilData.version);
				UtilData.parseXML(UtilData.groups_vehicles_xml, groupHandler);
				VhcGroupDAO groupDAO = new VhcGroupDAO(db, UtilData.id);
				for (Group group : groupHandler.getGroups()) {
					groupDAO.insert(group);
				}
				XMLVHCHandler vhcHandler = new XMLVHCHandler();
				UtilData.parseXML(UtilData.groups_vehicles_xml, vhcHandler);
				for (Vehicle vehicle : vhcHandler.getVehicles()) {
					// Keyed by the id's text, so a vehicle listed twice keeps its last entry.
					UtilData.vehicle__map.put(vehicle.getId().toString(), vehicle);
				}
				UtilData.isLogined = true;
				monitor = VhcMonitorActivity.class;
			} else {
				UtilData.vid = json.getInt("vid");
				UtilData.vname = json.getString("vname");
				UtilData.isPersonalLogined = true;
			}
			// 只保存能进入监控界面的登录
			User user = new User();
			user.setUserName(name);
			user.setUserPass(pass);
			user.setUserType(UtilData.userType);
			// The User is filled only after the monitor type is settled, so failed logins never
			// reach the saved list.
			user.setServerName(serverName == null ? ip : serverName);
			user.setServerId(String.valueOf(UtilData.serverId));
			user.setServerIp(ip);
			// UserDAO.insert replaces any earlier row for this name and type, so the form values
			// replace the stored password and server.
			new UserDAO(db).insert(user);
			startActivity(new Intent(this, monitor));
		} catch (JSONException e) {
			// Also catches missing "id", "vid" or "vname" keys, after UtilData may already hold
			// the new address and credentials.
			toast(R.string.loginError);
		}
	}

	/**
	 * Short toast of a string resource; every failure path in login() reports through this.
	 */
	private void toast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}

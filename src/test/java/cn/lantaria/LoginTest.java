/*
 * Drives the login screen and checks where each kind of login lands and what it leaves behind. A
 * business login fills UtilData with the vehicle map and stores the groups locally. A personal
 * login sets the single vehicle id. Bad or unanswered input only produces a toast. The
 * saved-account list can be picked from and deleted from. Later assertions read the shared
 * UtilData statics and the local database through the DAOs, so each check depends on the login
 * that ran just before it. The private helpers flatten a view tree so list rows can be read
 * without knowing their layout.
 */
package cn.lantaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;
import cn.lantaria.db.VhcGroupDAO;
import cn.lantaria.layout.AccountManageActivity;
import cn.lantaria.layout.MonitorActivityForPersonal;
import cn.lantaria.layout.VhcMonitorActivity;
import cn.lantaria.map.MarkerItemOverlay;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.User;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import com.amap.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTestBase {
	@Test
	public void businessLoginReachesMonitor() {
		// an account without vehicles opens the monitor with an empty panel
		LoginActivity login = loginScreen();
		// The login only queues an intent; open starts the monitor from it, and the count field is
		// expected to be blank rather than a zero.
		typeLogin(login, false, "newco", "111111", "127.0.0.1");
		VhcMonitorActivity empty = open(VhcMonitorActivity.class, shadowOf(login).getNextStartedActivity());
		assertEquals("", ((TextView) empty.findViewById(R.id.view_showVhc).findViewById(R.id.showvhc_num)).getText().toString());

		// A second login with the business account overwrites the UtilData state left by the
		// first; user 1001 and vehicles 201 to 204 come from this account's tree.
		VhcMonitorActivity monitor = loginAs(false);
		assertEquals(1001, UtilData.id);
		assertEquals(Set.of("201", "202", "203", "204"), UtilData.vehicle__map.keySet());
		// Groups are read back from the local database under user 1001 and sorted, because the
		// order selectAll returns is not what is checked.
		assertEquals(List.of("一车队", "二车队"), new VhcGroupDAO(new LantariaDB(monitor), 1001).selectAll().stream()
				.map(Group::getName).sorted().collect(Collectors.toList()));
		// The panel is expected to show whichever vehicle the map yields first, so the expectation
		// takes that same first value instead of a fixed name.
		assertEquals(UtilData.vehicle__map.values().iterator().next().getName(),
				((TextView) monitor.findViewById(R.id.view_showVhc).findViewById(R.id.showvhc_name)).getText().toString());
	}

	@Test
	public void personalLoginReachesPersonalMonitor() {
		MonitorActivityForPersonal monitor = loginAs(true);
		assertEquals(301, UtilData.vid);
		// vid is set by the time loginAs returns, but the name reaches the panel later, so this
		// one is polled.
		waitFor(() -> "京C30001".equals(((TextView) monitor.findViewById(R.id.showvhc_name)).getText().toString()));
	}

	@Test
	public void emptyFieldsWrongPasswordAndNoAnswerStayOnLogin() {
		LoginActivity login = loginScreen();
		// Forms pair with messages by index: empty name, empty password, a server of one space
		// (still reported as empty), and a wrong password.
		String[][] forms = { { "", "123456", "127.0.0.1" }, { "demo", "", "127.0.0.1" }, { "demo", "123456", " " },
				{ "demo", "654321", "127.0.0.1" } };
		int[] messages = { R.string.userNameEmpty, R.string.userPassEmpty, R.string.serverIPEmpty, R.string.nameOrPassError };
		for (int i = 0; i < forms.length; i++) {
			typeLogin(login, false, forms[i][0], forms[i][1], forms[i][2]);
			assertEquals(login.getString(messages[i]), lastToast());
		}
		// A failed personal login saves no account, which the empty user table confirms.
		typeLogin(login, true, "demo", "123456", "127.0.0.1");
		assertEquals(login.getString(R.string.loginError), lastToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(users(login).isEmpty());
		typeLogin(login, false, "demo", "123456", "127.0.0.2");
		assertEquals(login.getString(R.string.networkError), lastToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void personalLogoutLeavesNoVehicleForTheNextUser() {
		MonitorActivityForPersonal personal = loginAs(true);
		waitFor(() -> UtilData.vhc_now_map.containsKey("301"));
		// The personal monitor is logged out and destroyed before the business login, so anything
		// it left behind would show up in the next monitor.
		personal.findViewById(R.id.tv_logout).performClick();
		lifecycle(personal).pause().stop().destroy();
		VhcMonitorActivity monitor = loginAs(false);
		MapView map = monitor.findViewById(R.id.mapView);
		MarkerItemOverlay vehicles = (MarkerItemOverlay) map.getOverlays().stream().filter(o -> o instanceof MarkerItemOverlay)
				.findFirst().get();
		waitFor(() -> vehicles.size() == 4);
		monitor.findViewById(R.id.hiddenVhcname).performClick();
		// Hiding the names must leave exactly the account's four vehicles, with no extra marker
		// for the personal vehicle 301.
		assertEquals(4, vehicles.size());
	}

	@Test
	public void savedAccountIsListedPickedAndDeleted() {
		LoginActivity login = loginScreen();
		// Two logins save both accounts. The third, with empty fields, only fails validation and
		// leaves the fields empty, so the values checked after the pick must come from the picked
		// account.
		typeLogin(login, true, "car", "654321", "127.0.0.1");
		typeLogin(login, false, "demo", "123456", "127.0.0.1");
		typeLogin(login, false, "", "", "");
		AccountManageActivity accounts = openAccounts(login);
		ListView list = accounts.findViewById(R.id.lvAllUsers);
		// The row index is taken from the database order, on the assumption that the list rows
		// follow it.
		int car = users(login).indexOf("car");
		// A row reads as the name, then a "server(server)[type]" label.
		assertEquals(List.of("car", "127.0.0.1(127.0.0.1)[个人用户]"), texts(list.getChildAt(car)));
		list.performItemClick(list.getChildAt(car), car, car);
		assertTrue(accounts.isFinishing());
		Intent request = accounts.getIntent();
		// The result is handed over by hand: the request intent, the result code and the data all
		// go to the login through its shadow.
		shadowOf(login).receiveResult(request, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
		// Picking the personal account checks its radio button and fills the fields whose ids end
		// in _business.
		assertTrue(((RadioButton) login.findViewById(R.id.button_personal)).isChecked());
		assertEquals("car", text(login, R.id.editText_userName_business));
		assertEquals("654321", text(login, R.id.editText_password_business));
		assertEquals("127.0.0.1", text(login, R.id.textView_ipserver_business));

		accounts = openAccounts(login);
		list = accounts.findViewById(R.id.lvAllUsers);
		// The first ImageView in the row is the delete control. Confirming the dialog and idling
		// lets the list refresh before it is counted.
		views(list.getChildAt(car)).stream().filter(v -> v instanceof ImageView).findFirst().get().performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, list.getChildCount());
		assertEquals("demo", texts(list.getChildAt(0)).get(0));
		assertEquals(List.of("demo"), users(login));
	}

	/**
	 * Opens the account list from the intent queued for a result, which later serves as the
	 * request in receiveResult.
	 */
	private AccountManageActivity openAccounts(LoginActivity login) {
		login.findViewById(R.id.btnSelectUserBus).performClick();
		AccountManageActivity accounts = open(AccountManageActivity.class,
				shadowOf(login).getNextStartedActivityForResult().intent);
		idle();
		return accounts;
	}

	private static List<String> users(LoginActivity login) {
		return new UserDAO(new LantariaDB(login)).selectAll().stream().map(User::getUserName).collect(Collectors.toList());
	}

	private static String text(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	private static List<String> texts(View root) {
		return views(root).stream().filter(v -> v instanceof TextView).map(v -> ((TextView) v).getText().toString())
				.collect(Collectors.toList());
	}

	/**
	 * Returns v and all its descendants in depth-first pre-order; for a non-group view the loop
	 * never runs and the list holds v alone.
	 */
	private static List<View> views(View v) {
		List<View> all = new ArrayList<>(List.of(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) v).getChildAt(i)));
		}
		return all;
	}
}

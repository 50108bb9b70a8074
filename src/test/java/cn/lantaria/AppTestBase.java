package cn.lantaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.lantaria.util.HttpUtil;
import cn.lantaria.util.UtilData;
import cn.syrovel.R;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;

/** Starts the stand-in server and reaches the screens through LoginActivity, as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected TrackingServer server;
	private final java.util.List<ActivityController<?>> controllers = new java.util.ArrayList<>();

	@Before
	public void startServer() {
		server = TrackingServer.start();
		UtilData.clearData();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : controllers) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException ignored) {
			}
		}
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		controllers.add(c);
		return c.get();
	}

	/** The controller that runs the screen's lifecycle, as the system does when another screen covers it. */
	protected ActivityController<?> lifecycle(Activity a) {
		return controllers.stream().filter(c -> c.get() == a).findFirst().get();
	}

	protected LoginActivity loginScreen() {
		return open(LoginActivity.class, null);
	}

	/** Fills the login form and presses the login button. */
	protected void typeLogin(LoginActivity login, boolean personal, String name, String pass, String ip) {
		((RadioButton) login.findViewById(personal ? R.id.button_personal : R.id.button_business)).setChecked(true);
		((EditText) login.findViewById(R.id.editText_userName_business)).setText(name);
		((EditText) login.findViewById(R.id.editText_password_business)).setText(pass);
		((EditText) login.findViewById(R.id.textView_ipserver_business)).setText(ip);
		login.findViewById(R.id.button_login).performClick();
		idle();
	}

	/** Logs in with a seeded account and opens the screen that the login starts. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T loginAs(boolean personal) {
		LoginActivity login = loginScreen();
		typeLogin(login, personal, personal ? "car" : "demo", personal ? "654321" : "123456", "127.0.0.1");
		Intent next = shadowOf(login).getNextStartedActivity();
		try {
			return (T) open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the code's own threads have brought the condition about. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the action while the server keeps its answers back (20 s at most), then waits, without running the
	 * main looper, until a thread of the screen's own code waits on the server: the screen asks the server from a
	 * worker thread, and the main thread goes on meanwhile.
	 */
	protected void assertServerCalledOffMainThread(Class<?> screen, Runnable action) throws InterruptedException {
		CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
		Thread holder = new Thread(() -> {
			synchronized (server) {
				held.countDown();
				try {
					release.await(20, TimeUnit.SECONDS);
				} catch (InterruptedException ignored) {
				}
			}
		});
		holder.start();
		held.await();
		try {
			long start = System.currentTimeMillis();
			action.run();
			if (System.currentTimeMillis() - start > 10000)
				throw new AssertionError("the main thread waited on the server");
			long end = System.currentTimeMillis() + 20000;
			while (Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
					&& Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals(HttpUtil.class.getName()))
					&& Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(screen.getName())))) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("no call to the server off the main thread");
				Thread.sleep(20);
			}
		} finally {
			release.countDown();
			holder.join();
		}
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}

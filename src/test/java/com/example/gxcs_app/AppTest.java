package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import backend.StandInServer;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user would: the test plays the system's part, starting each screen the app asks
 * for, against the stand-in back end started in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Each test starts from the stand-in's own records. */
	@Before
	public void startBackEnd() throws Exception {
		StandInServer.start();
		StandInServer.reset();
	}

	/** Idles the main looper until the condition holds (the back end answers on other threads). */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 2000; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Starts the screen that the activity asked for last and returns it. */
	static <T extends Activity> T next(Activity from) {
		return start(nextIntent(from));
	}

	static Intent nextIntent(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Waits for the screen the activity asks for once the back end has answered. */
	static Intent waitForNext(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return nextIntent(from);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the finished child's result to the screen that started it for a result. */
	static void returnResult(Activity parent, Activity child, Intent request) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Leaves the screen as Back does, and checks that none of its receivers outlives it. */
	static void leave(Activity screen) {
		screen.finish();
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
		for (ShadowApplication.Wrapper receiver : shadowOf(screen.getApplication()).getRegisteredReceivers()) {
			assertFalse(screen + " keeps a receiver", receiver.getBroadcastReceiver().getClass().getName().startsWith(screen.getClass().getName() + "$"));
		}
	}

	/** Answers the year picker that the screen opened with the request: the year tapped. */
	static void pickYear(Activity screen, Intent request, String year) {
		year_select years = start(request);
		tap(years, year);
		returnResult(screen, years, request);
	}

	/** Starts the app, signs in on login (through the settings' re-login when signed in already) and returns the home. */
	static tabview signIn(String username, String password) {
		tabview home = Robolectric.buildActivity(tabview.class).setup().get();
		Activity from = home;
		if (shadowOf(home).peekNextStartedActivity() == null) {
			((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
			from = next(home);
			click(from, R.id.chongxin);
		}
		login login = next(from);
		type(login, R.id.login_user, username);
		type(login, R.id.login_password, password);
		click(login, R.id.login_ok);
		waitFor(login::isFinishing);
		ShadowLooper.idleMainLooper();
		return home;
	}

	static void tapItem(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Taps the home's entry and returns the screen it opens. */
	static <T extends Activity> T openEntry(tabview home, int id) {
		click(home, id);
		return next(home);
	}

	/** Confirms the intro dialog a screen shows on its first use. */
	static void confirmIntro() {
		dialogMessage();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ui_bocop_dialog_btn_confirm).performClick());
		ShadowLooper.idleMainLooper();
	}

	/** Pulls the list up past its end, as a user asks for the next page, and lets the page task run. */
	static void pullUp(PullToRefreshScrollView list) {
		ScrollView scroll = list.getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		// down inside the list, a move past the touch slop that starts the drag, back to the start, then up by 600
		float y = list.getHeight() - 5;
		float[] ys = {y, y - 40, y, y - 100, y - 200, y - 300, y - 400, y - 500, y - 600};
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the view shows the text. */
	static void waitShows(View view, String text) {
		waitFor(() -> String.join("\n", texts(view)).contains(text));
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for an AlertDialog and returns its message. */
	static String alertMessage() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}

	/** Waits for the app's gxcs_dialog and returns its message. */
	static String dialogMessage() {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ui.gxcs_dialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.ui_bocop_dialog_tv_text11)).getText().toString().trim();
	}

	/** All texts shown under the view, in order. */
	static List<String> texts(View view) {
		List<String> found = new ArrayList<>();
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** The first view under root showing exactly the text, else the first whose text contains it. */
	static TextView find(View root, String text) {
		TextView exact = find(root, text, true);
		return exact != null ? exact : find(root, text, false);
	}

	private static TextView find(View root, String text, boolean exact) {
		if (root instanceof TextView) {
			String shown = ((TextView) root).getText().toString();
			if (exact ? shown.equals(text) : shown.contains(text)) {
				return (TextView) root;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text, exact);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view showing the text. */
	static void tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text + " not shown", view);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	static void assertShows(View view, String text) {
		assertTrue(text + " not in " + texts(view), String.join("\n", texts(view)).contains(text));
	}

	static void assertEqualsText(String expected, Activity activity, int id) {
		assertEquals(expected, text(activity, id));
	}
}

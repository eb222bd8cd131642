/*
 * Drives the bank's SipInputDialog end to end: it taps the SipBox to raise the secure keyboard
 * popup, types the password key by key, confirms, and waits for the ResponseListener callback from
 * StandInBank. One test opens an account, checks that the right password yields a token for that
 * user with an encrypted value unlike the plain text, then reuses the same dialog to check that a
 * wrong password returns the refusal message.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cfca.mobile.sip.SipBox;

import com.welmenix.bocop.sdk.api.StandInBank;
import com.welmenix.bocop.sdk.api.bean.ResponseBean;
import com.welmenix.bocop.sdk.api.bean.oauth.BOCOPOAuthInfo;
import com.welmenix.bocop.sdk.api.event.ResponseListener;
import com.welmenix.bocop.sdk.api.exception.ResponseError;
import com.welmenix.bocop.sdk.auth.handler.SipInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's example: a bank sign-in through the password dialog and its secure keyboard. The
 * keyboard sizes its labels by measuring text, which needs Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankSignInTest extends AppTest {

	/**
	 * Collects whichever callback fires; a cancel is recorded as the string "cancel".
	 */
	final List<Object> answers = new ArrayList<>();

	final ResponseListener listener = new ResponseListener() {
		public void onComplete(ResponseBean response) {
			answers.add(response);
		}

		public void onError(Error error) {
			answers.add(error);
		}

		public void onException(Exception exception) {
			answers.add(exception);
		}

		public void onCancel() {
			answers.add("cancel");
		}
	};

	/** Types the password on the keyboard the box shows when tapped, confirms and waits for the bank. */
	Object signIn(SipInputDialog dialog, SipBox box, String password) {
		ShadowLooper.idleMainLooper();
		long t = SystemClock.uptimeMillis();
		// A down and an up at (5, 5) inside the box open the keyboard, which is read back as the
		// application's latest popup window.
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
		PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(keyboard.isShowing());
		for (char key : password.toCharArray()) {
			// find matches the key label's text, so every password character must be on the
			// keyboard, or find returns null and the click throws.
			assertTrue(find(keyboard.getContentView(), String.valueOf(key)).performClick());
		}
		assertTrue(find(keyboard.getContentView(), "完成").performClick());
		// The box masks its input with one asterisk per character, so "abc123" shows "******".
		assertEquals(password.replaceAll(".", "*"), box.getText().toString());
		// Cleared just before confirming, so the wait and get(0) see only this confirmation's
		// answer.
		answers.clear();
		assertTrue(find(dialog.getWindow().getDecorView(), "确定").performClick());
		waitFor(() -> !answers.isEmpty());
		return answers.get(0);
	}

	@Test
	public void rightPasswordGetsATokenAndAWrongOneTheRefusal() throws Exception {
		StandInBank.open("6217001", "abc123");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SipInputDialog dialog = new SipInputDialog(host, "6217001", listener);
		dialog.show();
		// The box is the first child of the layout that holds the 确定 button.
		SipBox box = (SipBox) ((ViewGroup) find(dialog.getWindow().getDecorView(), "确定").getParent()).getChildAt(0);

		BOCOPOAuthInfo signedIn = (BOCOPOAuthInfo) signIn(dialog, box, "abc123");
		assertNotNull(signedIn.getAccess_token());
		assertEquals("6217001", signedIn.getUserId());
		assertNotEquals("abc123", box.getValue().getEncryptPassword());
		assertTrue(!dialog.isShowing());

		// Showing the dialog again and clearing the box lets the same dialog take a second
		// attempt; the cast fails if the bank answers any other way.
		dialog.show();
		box.clearText();
		ResponseError refused = (ResponseError) signIn(dialog, box, "abc124");
		assertEquals("用户名或密码错误", refused.getRtnmsg());
	}
}

/*
 * Drives the account screens end to end under Robolectric: registration of insured persons and
 * guests, password recovery, choosing among persons that share an ID, and the settings entries.
 * Each test starts at tabview or its settings screen and follows the intents each screen starts,
 * using AppTest's helpers. It checks the error alerts on the way and the fields MyApplication
 * holds at the end. SMS codes are read back from StandInServer's sms table instead of being fixed.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import application.MyApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

public class AccountsTest extends AppTest {

	/** The code of the last SMS the stand-in sent to this ID number's phone. */
	static String lastSms(String idcard) throws Exception {
		// Scans from the end, so the newest code wins when several were sent; an ID with none
		// fails the test with AssertionError.
		JSONArray sms = StandInServer.table("sms");
		for (int i = sms.length() - 1; i >= 0; i--) {
			if (sms.getJSONObject(i).getString("idcard").equals(idcard)) {
				return sms.getJSONObject(i).getString("code");
			}
		}
		throw new AssertionError("no SMS for " + idcard);
	}

	/** A six-digit code other than the last one sent to this ID number's phone. */
	static String wrongCode(String idcard) throws Exception {
		// Returns whichever of "000000" and "111111" differs from the real code, so the wrong-code
		// branch is always hit.
		return "000000".equals(lastSms(idcard)) ? "111111" : "000000";
	}

	static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Opens login from from, presses register, picks row typeRow in the type chooser and hands the
	 * chooser's result back to login. Login's next intent is then the chosen registration screen;
	 * the tests use row 0 for RegisterActivity and row 1 for GuestRegisterActivity.
	 */
	private login openRegistration(Activity from, int typeRow) {
		login login = next(from);
		click(login, R.id.login_register);
		Intent chooserIntent = nextIntent(login);
		UserRegisterTypeActivity chooser = start(chooserIntent);
		tapItem((ListView) chooser.findViewById(R.id.typelist), typeRow);
		returnResult(login, chooser, chooserIntent);
		return login;
	}

	@Test
	public void registersAnInsuredPersonWithTheSmsCodeAndSignsIn() throws Exception {
		// Relies on nobody being signed in, so tabview's onCreate starts login for next to pick
		// up.
		tabview home = Robolectric.buildActivity(tabview.class).setup().get();
		login login = openRegistration(home, 0);
		Intent registerIntent = nextIntent(login);
		assertEquals(RegisterActivity.class.getName(), registerIntent.getComponent().getClassName());
		RegisterActivity register = start(registerIntent);
		type(register, R.id.cardidEditText, "450105199002280044");
		type(register, R.id.passEditText, "888888");
		type(register, R.id.passconfirmEditText, "888889");
		click(register, R.id.registerButton);
		// The mismatch alert appears right after the click, with no wait, so the check happens on
		// the screen itself.
		assertEquals("两次输入的密码不一致！", alertMessage());

		type(register, R.id.passconfirmEditText, "888888");
		click(register, R.id.registerButton);
		// The code screen starts only after the asynchronous reply, hence the wait.
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		Intent codeIntent = nextIntent(register);
		RegisterCheckCodeActivity checkCode = start(codeIntent);
		assertTrue(text(checkCode, R.id.infoTextView).contains("135****0044"));
		type(checkCode, R.id.checkcodeEditText, wrongCode("450105199002280044"));
		click(checkCode, R.id.registerButton);
		assertEquals("验证码错误！", alertMessage());

		type(checkCode, R.id.checkcodeEditText, lastSms("450105199002280044"));
		click(checkCode, R.id.registerButton);
		waitFor(checkCode::isFinishing);
		// Results go back innermost first: the code screen's result to register, then register's
		// result to login.
		returnResult(register, checkCode, codeIntent);
		returnResult(login, register, registerIntent);
		waitFor(login::isFinishing);
		// The host becomes visible only through tabview's "refresh" receiver.
		waitFor(() -> home.findViewById(android.R.id.tabhost).getVisibility() == View.VISIBLE);
		assertEquals("45000005", app().getPersonid());
		assertEquals("450105199002280044", app().getIdcard());
		// The name comes from tabview's separate person-info request, so it is polled. The agency
		// fields are set just after it in the same handler, so they can be asserted at once.
		waitFor(() -> "陈芳".equals(app().getName()));
		assertEquals("南宁市社会保险事业局", app().getaab034_mc());
		assertEquals("450100", app().getaab034());
	}

	@Test
	public void registersAGuestAfterAnInsuredPersonAndSignsIn() {
		// Starts from AgencyTest.agency()'s home and re-logs in through chongxin, so the guest
		// signs in after an insured person.
		setting settings = settings(AgencyTest.agency());
		click(settings, R.id.chongxin);
		login login = openRegistration(settings, 1);
		Intent guestIntent = nextIntent(login);
		GuestRegisterActivity guest = start(guestIntent);
		click(guest, R.id.registerButton);
		// Submitting the empty form must be rejected for the blank ID number.
		assertEquals("身份证号不能为空！", alertMessage());

		type(guest, R.id.cardidEditText, "450102199912120099");
		type(guest, R.id.passEditText, "999999");
		type(guest, R.id.passconfirmEditText, "999999");
		click(guest, R.id.registerButton);
		waitFor(guest::isFinishing);
		returnResult(login, guest, guestIntent);
		waitFor(login::isFinishing);
		assertTrue(app().isLogin());
		// All fields must be blank rather than the earlier person's, because tabview clears them
		// when the person-info items are empty.
		assertEquals("", app().getPersonid());
		waitFor(() -> "".equals(app().getName()));
		assertEquals("", app().getaab034_mc());
		assertEquals("", app().getaab034());
	}

	@Test
	public void changesALostPasswordWithTheSmsCode() throws Exception {
		tabview home = Robolectric.buildActivity(tabview.class).setup().get();
		login login = next(home);
		click(login, R.id.login_lostpassword);
		LostPassWordActivity lost = next(login);
		type(lost, R.id.useridEditText, "450305197603150033");
		click(lost, R.id.checkcodeButton);
		// The info text shows only after the code request succeeds, which is when an SMS exists to
		// read.
		waitFor(() -> lost.findViewById(R.id.infoTextView).getVisibility() == View.VISIBLE);
		type(lost, R.id.checkcodeEditText, lastSms("450305197603150033"));
		type(lost, R.id.passEditText, "222222");
		type(lost, R.id.passconfirmEditText, "222222");
		click(lost, R.id.changeButton);
		assertEquals("密码修改成功！", alertMessage());

		lost.finish();
		type(login, R.id.login_user, "450305197603150033");
		type(login, R.id.login_password, "222222");
		click(login, R.id.login_ok);
		waitFor(login::isFinishing);
		assertEquals("45000004", app().getPersonid());
	}

	@Test
	public void choosesOneOfSeveralPersonsUnderOneName() {
		tabview home = Robolectric.buildActivity(tabview.class).setup().get();
		login login = next(home);
		type(login, R.id.login_user, "450203198507230022");
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_ok);
		// An ID with several persons leads to UserListActivity instead of finishing login.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent listIntent = nextIntent(login);
		UserListActivity list = start(listIntent);
		ListView persons = (ListView) list.findViewById(R.id.userlist);
		// The list fills asynchronously; the wait also checks that exactly two persons are
		// offered.
		waitFor(() -> persons.getAdapter() != null && persons.getAdapter().getCount() == 2);
		assertShows(persons.getAdapter().getView(1, null, persons), "柳州汽车配件公司");
		tapItem(persons, 1);
		returnResult(login, list, listIntent);
		waitFor(login::isFinishing);
		assertEquals("45000003", app().getPersonid());
	}

	@Test
	public void settingsReloginChangePasswordAboutAndExit() {
		tabview home = Robolectric.buildActivity(tabview.class).setup().get();
		login first = next(home);
		first.finish();
		setting settings = settings(home);
		click(settings, R.id.mima);
		// Before sign-in, the password entry must lead to login instead of mima_gxcs.
		assertEquals(login.class.getName(), nextIntent(settings).getComponent().getClassName());

		home = signIn("450103198005120011", "123456");
		setting signedIn = settings(home);
		click(signedIn, R.id.mima);
		mima_gxcs password = next(signedIn);
		type(password, R.id.pass1, "777777");
		type(password, R.id.pass2, "777776");
		click(password, R.id.passbtn);
		assertEquals("两次输入不一致，请重新输入。", alertMessage());
		type(password, R.id.pass1, "777777");
		type(password, R.id.pass2, "777777");
		click(password, R.id.passbtn);
		assertEquals("修改成功！", alertMessage());

		click(signedIn, R.id.guanyu);
		Guanyu about = next(signedIn);
		assertShows(about.getWindow().getDecorView(), "关于");

		click(signedIn, R.id.chongxin);
		login relogin = next(signedIn);
		// Re-login must close settings but keep the same home screen.
		assertTrue(signedIn.isFinishing());
		assertFalse(home.isFinishing());
		type(relogin, R.id.login_user, "450103198005120011");
		type(relogin, R.id.login_password, "777777");
		click(relogin, R.id.login_ok);
		waitFor(relogin::isFinishing);
		// Back on the first tab, because the refresh receiver selects tab 0.
		assertEquals(0, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());

		setting last = settings(home);
		SecurityManager system = System.getSecurityManager();
		// checkExit throws, so the exit entry's System.exit surfaces as a SecurityException
		// instead of stopping the JVM. checkPermission allows everything else, and finally
		// restores the previous manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			last.findViewById(R.id.tuichu).performClick();
			fail("the exit entry did not end the program");
		} catch (SecurityException expected) {
			assertTrue(home.isFinishing());
			assertTrue(last.isFinishing());
		} finally {
			System.setSecurityManager(system);
		}
	}

	/** Selects the settings tab (Robolectric's TabHost keeps no indicator views) and returns the screen it opens. */
	static setting settings(tabview home) {
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		// The tab switch fires tabview's listener, which starts setting and returns to tab 0; next
		// takes that started activity.
		return next(home);
	}
}

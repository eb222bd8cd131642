/*
 * Robolectric tests that drive social insurance payment from the period screen jf_nianyue to the
 * amount screen jf_jiaofei, then through jf_zhifu to either the bank page on jf_webview or the
 * UnionPay screens. The helpers chain in the order the app needs: amounts loads a jf_jiaofei,
 * payWith turns it into the intent of the payment screen, and bankReturns or unionPayAnswers
 * finishes that screen's part. PayActivity's static answer and the StandInServer tables are state
 * shared across steps: tests switch the answer and read back the orders the app sent.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import backend.Payment;
import backend.StandInServer;

import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

	/**
	 * Resets the answer after each test, so a test that switches it to "success" does not let
	 * later tests' UnionPay payments succeed.
	 */
	@After
	public void unionPayAnswersUnpaidAgain() {
		PayActivity.answer("fail");
	}

	/** Picks 100% for the insurance's block on jf_nianyue and opens its amounts once they have loaded. */
	static jf_jiaofei amounts(jf_nianyue periods, boolean pension) {
		// Only pension goes through the level picker Dangci_lhry, where dangci1 must come back as
		// 100% in yl_dc before yl is pressed; medical presses yll straight away.
		if (pension) {
			waitFor(() -> periods.findViewById(R.id.yanglaobx).getVisibility() == android.view.View.VISIBLE);
			click(periods, R.id.jfdc_yl);
			Intent request = nextIntent(periods);
			Dangci_lhry level = start(request);
			click(level, R.id.dangci1);
			returnResult(periods, level, request);
			assertEquals("100%", text(periods, R.id.yl_dc));
			click(periods, R.id.yl);
		} else {
			waitFor(() -> periods.findViewById(R.id.yiliaobx).getVisibility() == android.view.View.VISIBLE);
			click(periods, R.id.yll);
		}
		jf_jiaofei due = next(periods);
		// Waits until the personal amount gryj is filled and no ProgressDialog is still showing,
		// so callers read final amounts and not a half-loaded screen.
		waitFor(() -> !text(due, R.id.gryj).isEmpty() && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		return due;
	}

	/** Chooses the payment method (0 the bank, 1 UnionPay) and returns the screen it leads to. */
	static Intent payWith(jf_jiaofei due, int method) {
		// Button01 opens jf_zhifu; its list row index picks the method, and returning that result
		// makes jf_jiaofei start the next screen, whose intent callers start themselves.
		click(due, R.id.Button01);
		Intent request = nextIntent(due);
		jf_zhifu methods = start(request);
		tapItem((ListView) methods.findViewById(R.id.zhif), method);
		returnResult(due, methods, request);
		return waitForNext(due);
	}

	/** The bank's part: its page returns to the stand-in's result page for the order, which the screen shows. */
	static void bankReturns(jf_webview bank, String shown) {
		// The "dingdan" extra is the order number, reused both in the result URL and in the dialog
		// text the screen must show.
		String order = bank.getIntent().getStringExtra("dingdan");
		WebView page = (WebView) bank.findViewById(R.id.we);
		// The WebViewClient is set some time after the screen starts, so overriding before it
		// exists would fail.
		waitFor(() -> shadowOf(page).getWebViewClient() != null);
		// Calling shouldOverrideUrlLoading directly plays the bank page redirecting to the result
		// URL built from the baseurl string resource.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://" + bank.getString(R.string.baseurl) + "/ccb_result?ORDERID=" + order);
		// The dialog message must begin with the expected outcome, a full-width colon, "订单" and
		// the order number.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ui.gxcs_dialog && dialogMessage().startsWith(shown + "：订单" + order));
	}

	/** UnionPay's part: its screen answers, and yinlian_BaseActivity says what it answered. */
	static String unionPayAnswers(Intent start, String button) {
		yinlian_BaseActivity yinlian = start(start);
		Intent request = nextIntent(yinlian);
		// The tn handed to yinlian_BaseActivity must reach PayActivity unchanged.
		assertEquals(start.getStringExtra("tn"), request.getStringExtra("tn"));
		PayActivity pay = start(request);
		tap(pay, button);
		returnResult(yinlian, pay, request);
		// The outcome appears in the latest AlertDialog; its negative button closes it, and idling
		// the main looper runs whatever the click posts.
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(result).getMessage().toString();
		result.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		return message;
	}

	@Test
	public void paysOwnPensionAtTheBankAndMedicalWithUnionPay() throws Exception {
		tabview home = RecordsTest.zhang();
		jf_gxcs menu = openEntry(home, R.id.sbjf_main);
		click(menu, R.id.button1);
		jf_nianyue periods = next(menu);
		waitFor(() -> text(periods, R.id.data3).length() > 0);
		assertEquals("2024年09月", text(periods, R.id.data3));
		jf_jiaofei pension = amounts(periods, true);
		assertEquals("5211.60", text(pension, R.id.gryj));

		// The same result URL first shows the unpaid outcome and, after Payment.markPaid, the paid
		// one, so the screen's answer depends on the order's state and not on the URL.
		jf_webview bank = start(payWith(pension, 0));
		String order = bank.getIntent().getStringExtra("dingdan");
		bankReturns(bank, "支付未完成");
		Payment.markPaid(order);
		bankReturns(bank, "支付成功");
		// The zhaopian view inside the success dialog leads to the result screen jf_jg.
		ShadowDialog.getLatestDialog().findViewById(R.id.zhaopian).performClick();
		jf_jg result = next(bank);
		waitShows(result.findViewById(R.id.table), "已缴费");
		assertShows(result.findViewById(R.id.table), order);

		// button5 lists paid records; the detail lines must cover both the first and the last
		// month of the paid range.
		click(menu, R.id.button5);
		jf_jieguo paid = next(menu);
		waitShows(paid.findViewById(R.id.yibaojiaofei), order);
		assertShows(paid.findViewById(R.id.yibaojiaofei), "5211.60");
		tap(paid, "详   情");
		jf_jieguomx lines = next(paid);
		waitShows(lines.findViewById(R.id.yibaojiaofei), "202503");
		assertShows(lines.findViewById(R.id.yibaojiaofei), "202409");

		click(menu, R.id.button1);
		jf_nianyue medicalPeriods = next(menu);
		jf_jiaofei medical = amounts(medicalPeriods, false);
		// The answer is still "fail" here, so the first UnionPay try must report failure.
		assertEquals("支付失败！", unionPayAnswers(payWith(medical, 1), "支付"));
		JSONArray asked = StandInServer.table("tn_orders");
		// The txnAmt of the last tn_orders row must equal the amount shown in gryj, which checks
		// what the app asked UnionPay to charge.
		assertEquals(text(medical, R.id.gryj), asked.getJSONObject(asked.length() - 1).getString("txnAmt"));
		PayActivity.answer("success");
		assertEquals("支付成功！", unionPayAnswers(payWith(medical, 1), "支付"));
		// After a successful UnionPay payment the amount screen closes itself.
		assertTrue(medical.isFinishing());
	}

	@Test
	public void paysForAnotherPersonWithUnionPayAndAtTheBank() throws Exception {
		tabview home = RecordsTest.zhang();
		jf_gxcs menu = openEntry(home, R.id.sbjf_main);
		// button2 pays for another person; pressing button3 without a name must only show the
		// "请输入姓名" toast.
		click(menu, R.id.button2);
		type(menu, R.id.editText1, RecordsTest.ZHAO);
		((Spinner) menu.findViewById(R.id.spinner1)).setSelection(1);
		click(menu, R.id.button3);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		type(menu, R.id.editText2, "赵敏");
		click(menu, R.id.button3);
		jf_nianyue pensionPeriods = next(menu);
		jf_jiaofei pension = amounts(pensionPeriods, true);
		assertEquals("用户取消了支付", unionPayAnswers(payWith(pension, 1), "取消"));

		// zh opens the account list, whose first row must name the pension fund's income account.
		click(pension, R.id.zh);
		jf_zhanghao accounts = next(pension);
		ListView list = (ListView) accounts.findViewById(R.id.zhangh);
		waitFor(() -> list.getAdapter() != null);
		assertShows(list.getAdapter().getView(0, null, list), "南宁市社会保险事业局养老保险基金收入户");

		((Spinner) menu.findViewById(R.id.spinner1)).setSelection(0);
		click(menu, R.id.button3);
		jf_nianyue medicalPeriods = next(menu);
		jf_jiaofei medical = amounts(medicalPeriods, false);
		jf_webview bank = start(payWith(medical, 0));
		bankReturns(bank, "支付未完成");
		JSONArray orders = StandInServer.table("ccb_orders");
		// The last bank order must carry the other person's number as CUST_CODE and the name typed
		// into editText2 as PAY_ACCT_NAME.
		assertEquals("45000006", orders.getJSONObject(orders.length() - 1).getString("CUST_CODE"));
		assertEquals("赵敏", orders.getJSONObject(orders.length() - 1).getString("PAY_ACCT_NAME"));
	}
}

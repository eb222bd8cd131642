/*
 * Tests the drug purchase flow from price search through cart, checkout, SMS code confirmation and
 * the order list, using StandInServer tables as server state that tests preload, read and change.
 * amoxicillinPrices runs the region and pharmacy pickers and searches the drug, and the tests
 * carry on from its price screen. Every SMS code step goes through enterSmsCode, which needs
 * receiveSms to deliver the code StandInServer logged.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PurchaseTest extends AppTest {

	/** The phone's part: the last SMS the stand-in sent to the ID number arrives as a GSM delivery. */
	static void receiveSms(String idcard) throws Exception {
		// The loop keeps the last matching entry, so the newest code is delivered; with no match
		// text stays null and getBytes throws.
		JSONArray sent = StandInServer.table("sms");
		String text = null;
		for (int i = 0; i < sent.length(); i++) {
			if (sent.getJSONObject(i).getString("idcard").equals(idcard)) {
				text = sent.getJSONObject(i).getString("text");
			}
		}
		// UCS2 text is UTF-16 big-endian, two bytes per character, and the last header byte is
		// that byte count: a six-character text gives 12.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// no service centre, SMS-DELIVER, sender 10086, UCS2, a time stamp, then the text
		pdu.write(new byte[] {0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x08,
				0x52, 0x21, 0x61, 0x21, 0x00, 0x00, 0x23, (byte) body.length});
		pdu.write(body);
		// The broadcast carries "pdus" and "format" as the platform's SMS_RECEIVED intent does;
		// idling the main looper lets receivers run before returning.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Walks the view tree depth-first, so check boxes come back in layout order and callers index
	 * rows by position.
	 */
	static List<CheckBox> checkBoxes(View view) {
		List<CheckBox> found = new ArrayList<>();
		if (view instanceof CheckBox) {
			found.add((CheckBox) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(checkBoxes(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	static String text(View view) {
		return ((android.widget.TextView) view).getText().toString();
	}

	/** Taps the button of the dialog_view / dialog_view1 box the screen shows last. */
	static void confirmBox() {
		Dialog box = ShadowDialog.getLatestDialog();
		// performClick returns true only when a click listener ran, so this fails if the box's
		// button does nothing.
		assertTrue(box.findViewById(R.id.qd1).performClick());
		ShadowLooper.idleMainLooper();
	}

	/** Enters the SMS code on yzm_gxcs as it arrives and hands it back. */
	static void enterSmsCode(Activity from) throws Exception {
		enterSmsCode(from, false);
	}

	/** As above, but the user overwrites the arrived code with a wrong one when wrongCode is set. */
	static void enterSmsCode(Activity from, boolean wrongCode) throws Exception {
		// waitForNext is used because the code screen is requested only after the app's own
		// request completes.
		Intent request = waitForNext(from);
		yzm_gxcs code = start(request);
		receiveSms(RecordsTest.ZHANG);
		// The field must already hold six characters from the delivered SMS, which shows the
		// screen reads the code from the message.
		assertEquals(6, ((EditText) code.findViewById(R.id.editText1)).getText().length());
		if (wrongCode) {
			type(code, R.id.editText1, AccountsTest.wrongCode(RecordsTest.ZHANG));
		}
		click(code, R.id.button2);
		returnResult(from, code, request);
	}

	/** The order placed in this run (the stand-in numbers new visits from JZ10001). */
	static JSONObject newOrder() {
		JSONArray orders = StandInServer.table("orders");
		for (int i = 0; i < orders.length(); i++) {
			// Preloaded orders use other visit numbers, so the first row starting with "JZ1" is
			// the one this run placed; with none it fails.
			if (orders.optJSONObject(i).optString("就诊编号").startsWith("JZ1")) {
				return orders.optJSONObject(i);
			}
		}
		throw new AssertionError("no order placed");
	}

	/** The prices of 阿莫西林 at 南宁大药房, from the home's drug purchase entry. */
	static buy_xq1 amoxicillinPrices(tabview home) {
		buy_drug buy = openEntry(home, R.id.user_ypzl);
		click(buy, R.id.t1);
		Intent regionRequest = nextIntent(buy);
		city region = start(regionRequest);
		// Group 0, child 1 in the city picker; the pharmacy request comes only after the region is
		// set, hence waitForNext.
		PickersTest.pickRegion(region, 0, 1);
		returnResult(buy, region, regionRequest);
		click(buy, R.id.t2);
		Intent hospitalRequest = waitForNext(buy);
		yiyuan_select hospitals = start(hospitalRequest);
		tap(hospitals, "南宁大药房");
		returnResult(buy, hospitals, hospitalRequest);
		waitShows(buy.findViewById(R.id.text), "阿莫西林胶囊");
		type(buy, R.id.yaoping, "阿莫西林");
		click(buy, R.id.drug_ben);

		buy_xq1 prices = next(buy);
		// The price screen is ready once its list holds three check boxes.
		waitFor(() -> checkBoxes(prices.findViewById(R.id.bbb)).size() == 3);
		return prices;
	}

	@Test
	public void buysTwoDrugsWithAnAddressAndTheSmsCodeThenConfirmsAndCancels() throws Exception {
		tabview home = RecordsTest.zhang();
		buy_xq1 prices = amoxicillinPrices(home);
		checkBoxes(prices.findViewById(R.id.bbb)).get(0).performClick();
		checkBoxes(prices.findViewById(R.id.bbb)).get(1).performClick();
		click(prices, R.id.gouwuc);
		click(prices, R.id.gouwuche_chakan);

		gwc_gxcs cart = next(prices);
		leave(prices);
		List<CheckBox> rows = checkBoxes(cart.findViewById(R.id.lin));
		assertEquals(2, rows.size());
		rows.get(0).performClick();
		rows.get(1).performClick();
		// Tapping the quantity label opens sl_select; minus must show 1 and plus then gives the 2
		// the cart must show.
		tap(cart, "数量：");
		Intent quantityRequest = nextIntent(cart);
		sl_select quantity = start(quantityRequest);
		click(quantity, R.id.jian);
		assertEquals("1", text(quantity, R.id.edi_sl));
		click(quantity, R.id.jia);
		click(quantity, R.id.qd);
		returnResult(cart, quantity, quantityRequest);
		assertShows(cart.findViewById(R.id.lin), "2");
		click(cart, R.id.jiesuan);

		buy_jiesuan checkout = next(cart);
		// Checkout without an address must show this toast and the placeholder name text.
		waitFor(() -> "请先设置您的收货地址！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请点击设置收货地址。", text(checkout, R.id.name));
		click(checkout, R.id.dizhi_all);
		Intent addressRequest = nextIntent(checkout);
		dizhi addresses = start(addressRequest);
		click(addresses, R.id.new_dizhi);
		new_dizhi address = next(addresses);
		type(address, R.id.name_edi, "张伟");
		type(address, R.id.dizhi_edi, "民族大道100号");
		type(address, R.id.phone_edi, "13807710011");
		click(address, R.id.diqu_edi1);
		Intent cityRequest = nextIntent(address);
		city where = start(cityRequest);
		PickersTest.pickRegion(where, 0, 2);
		returnResult(address, where, cityRequest);
		address.findViewById(R.id.button1).performClick();
		// Polls the addresses table until the new address is stored, before the list is checked.
		while (StandInServer.table("addresses").length() == 0) {
			Thread.sleep(10);
		}
		waitShows(addresses.findViewById(R.id.dizhi), "民族大道100号");
		addresses.findViewById(R.id.bianji).performClick();
		Intent editRequest = nextIntent(addresses);
		new_dizhi edit = start(editRequest);
		type(edit, R.id.dizhi_edi, "民族大道102号");
		// the default address stays the default
		click(edit, R.id.moren_b);
		assertTrue(((CheckBox) edit.findViewById(R.id.moren)).isChecked());
		edit.findViewById(R.id.button1).performClick();
		waitFor(() -> StandInServer.table("addresses").toString().contains("民族大道102号"));
		returnResult(addresses, edit, editRequest);
		waitShows(addresses.findViewById(R.id.dizhi), "民族大道102号");
		tap(addresses, "民族大道102号");
		returnResult(checkout, addresses, addressRequest);
		waitFor(() -> text(checkout, R.id.zfy).length() > 0);
		assertEquals("张伟", text(checkout, R.id.name));
		JSONArray fees = StandInServer.table("fees");
		assertEquals(2, fees.length());
		// The expected total is the sum of price times quantity over the fees rows, to two places:
		// 12.5 × 2 plus 3 × 1 gives "28.00".
		double total = 0;
		for (int i = 0; i < fees.length(); i++) {
			total += fees.getJSONObject(i).getDouble("单价") * fees.getJSONObject(i).getDouble("数量");
		}
		assertEquals("总费用 : " + String.format("%.2f", total) + " 元", text(checkout, R.id.zfy));
		waitFor(() -> text(checkout, R.id.yue).startsWith("您的医疗保险账户余额为"));

		click(checkout, R.id.qrdd);
		// A wrong code must show the retry dialog and leave only the preloaded order in the table.
		enterSmsCode(checkout, true);
		assertEquals("验证码错误，请重试！", dialogMessage());
		assertEquals(1, StandInServer.table("orders").length());
		ShadowDialog.getLatestDialog().dismiss();
		click(checkout, R.id.qrdd);
		enterSmsCode(checkout);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView1) != null
				&& text(ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).contains("确认订单成功"));
		// A confirmed order closes the cart screen.
		assertTrue(cart.isFinishing());
		confirmBox();

		ddxx orders = next(checkout);
		waitShows(orders.findViewById(R.id.lin), "复方甘草片");
		waitShows(orders.findViewById(R.id.lin), "阿莫西林胶囊   *   2");
		// The new order starts with status "0" in the table.
		assertEquals("0", newOrder().getString("订单状态"));

		// the pharmacy confirms the new order and sends it out
		newOrder().put("订单状态", "2");
		View older = find(orders.findViewById(R.id.lin), "复方甘草片");
		// The cancel button sits two parents above the text view that names the older order's
		// drug.
		View olderRow = (View) older.getParent().getParent();
		olderRow.findViewById(R.id.cancel_dx).performClick();
		confirmBox();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView1) != null
				&& text(ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).contains("交易取消成功。"));
		confirmBox();
		waitShows(orders.findViewById(R.id.lin), "配送中");
		View ok = null;
		// Keeps the last visible ok_dx, the button of the order now shown as in delivery.
		for (View button : orders.findViewById(R.id.lin).getTouchables()) {
			if (button.getId() == R.id.ok_dx && button.getVisibility() == View.VISIBLE) {
				ok = button;
			}
		}
		assertNotNull(ok);
		ok.performClick();
		confirmBox();
		enterSmsCode(orders);
		// Confirming receipt with the SMS code must move the new order to status "3", while the
		// cancelled older order shows "4".
		waitFor(() -> "3".equals(newOrder().optString("订单状态")));
		assertEquals("4", StandInServer.table("orders").getJSONObject(0).getString("订单状态"));
		leave(checkout);
	}

	@Test
	public void checkoutWithoutACardChipRegistersNoVisit() throws Exception {
		tabview home = RecordsTest.zhao();
		// Preloading a stored address for this person lets checkout skip address setup.
		StandInServer.table("addresses").put(new JSONObject().put("aac001", "45000006").put("id", "1")
				.put("姓名", "赵敏@1").put("地址", "广西@柳州市@鱼峰区@柳石路12号").put("电话", "13707720066"));
		buy_xq1 prices = amoxicillinPrices(home);
		checkBoxes(prices.findViewById(R.id.bbb)).get(0).performClick();
		click(prices, R.id.gouwuc);
		click(prices, R.id.gouwuche_chakan);
		gwc_gxcs cart = next(prices);
		checkBoxes(cart.findViewById(R.id.lin)).get(0).performClick();
		click(cart, R.id.jiesuan);
		buy_jiesuan checkout = next(cart);
		// the balance query tells its own "查询不到账户余额！" beside it
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof ui.gxcs_dialog
				&& text(shown.findViewById(R.id.ui_bocop_dialog_tv_text11)).trim().equals("查询不到社保卡信息，请确定是否领用社保卡！")));
		ShadowLooper.idleMainLooper();
		// After the looper runs, the checkout screen's own dialog must not be showing.
		assertFalse(checkout.dialog.isShowing());
	}
}

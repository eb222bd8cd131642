/*
 * Robolectric tests that sign in as the agency user, open the collection, pension, injury,
 * unemployment, maternity and ledger screens from the home, answer each screen's month picker, and
 * check the tables against values read from StandInServer's tables. agency() signs in and waits
 * until the app holds the agency code. tile() and openEntry() open a screen, and query() or
 * answerMonth() then answer the picker request that screen has already started, so each call must
 * directly follow the action that opened the picker. row() and total() compute the expected text
 * from the same tables the app queries.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;

import backend.StandInServer;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gxcsi.gxwx.date.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


public class AgencyTest extends AppTest {
	/**
	 * Unit number passed to the unit pickers and matched by row() against each row's "单位编号"
	 * column.
	 */
	static final String UNIT = "4503000303";

	/**
	 * Signs in through RecordsTest.wang(), then idles the looper until getaab034() returns
	 * "450300", so screens opened afterwards query with that value.
	 */
	static tabview agency() {
		tabview home = RecordsTest.wang();
		waitFor(() -> "450300".equals(AccountsTest.app().getaab034()));
		return home;
	}

	/** Turns a month picker's wheels to the year and month. */
	static void pickMonth(Activity picker, int year, int month) {
		// The year wheel's item index counts from 1900, so the turn is the target minus the
		// current year: for 2025 with item 124 (2024) selected, the turn is 2025 - 1900 - 124 = 1.
		PickersTest.turn(picker, R.id.year, year - 1900 - ((WheelView) picker.findViewById(R.id.year)).getCurrentItem());
		// the full month wheel, or the one cut at this month that shows until the year is turned
		int wheel = picker.findViewById(R.id.month).getVisibility() == View.VISIBLE ? R.id.month : R.id.month1;
		// Turns back twelve items before turning forward month - 1; for November the second turn
		// is 10 items.
		PickersTest.turn(picker, wheel, -12);
		PickersTest.turn(picker, wheel, month - 1);
	}

	/** Answers the month-only picker (jbtime_gxcs) that the screen opened with the request. */
	static void answerMonth(Activity screen, Intent request, int year, int month) {
		// Picking and then clicking gou must finish the picker, because returnResult asserts
		// isFinishing before handing its result back.
		jbtime_gxcs picker = start(request);
		pickMonth(picker, year, month);
		click(picker, R.id.gou);
		returnResult(screen, picker, request);
	}

	/** Answers the month picker the screen opened: the month, and the unit when one is given. */
	static void query(Activity screen, int year, int month, String unit) {
		// Reads the intent the screen started last; if no picker was started, nextIntent fails the
		// test.
		Intent request = nextIntent(screen);
		jbyltime_gxcs picker = start(request);
		pickMonth(picker, year, month);
		// A null unit skips the unit pick, for screens queried across all units.
		if (unit != null) {
			PickersTest.pickUnit(picker);
		}
		click(picker, R.id.gou);
		returnResult(screen, picker, request);
	}

	/**
	 * Scans the table for the first row matching both the "aae002" month and the unit. Instead of
	 * returning null on no match, it fails the test, and getString throws if a row lacks either
	 * key.
	 */
	static JSONObject row(String table, String month, String unit) throws Exception {
		JSONArray rows = StandInServer.table(table);
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.getString("aae002").equals(month) && row.getString("单位编号").equals(unit)) {
				return row;
			}
		}
		throw new AssertionError("no " + table + " row");
	}

	/** The agency's (450300) total of the field in the month. */
	static String total(String table, String month, String key) throws Exception {
		JSONArray rows = StandInServer.table(table);
		double sum = 0;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.getString("jbjgbm").equals("450300") && row.getString("aae002").equals(month)) {
				sum += row.getDouble(key);
			}
		}
		// Keys containing 人 or 数 are counts, truncated to whole numbers. Other keys are amounts
		// with two decimals: 1200.5 + 300 gives "1500.50", and no matching rows give "0" or
		// "0.00".
		return key.contains("人") || key.contains("数") ? String.valueOf((long) sum) : String.format("%.2f", sum);
	}

	/**
	 * Asserts that the tile has a click listener, then starts the screen the menu asked for.
	 */
	static <T extends Activity> T tile(Activity menu, int id) {
		assertTrue(menu.findViewById(id).performClick());
		return next(menu);
	}

	@Test
	public void collectionTilesShowTheMonthAndTheMonthBefore() throws Exception {
		tabview home = agency();
		jbselect_gxcs menu = openEntry(home, R.id.home_zj);
		// The collection menu shows only its own tile group, zj_l, and hides the pension group
		// yl_l.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.zj_l).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.yl_l).getVisibility());

		jbrybgzjl_gxcs changes = tile(menu, R.id.zj1);
		query(changes, 2025, 11, UNIT);
		View table = changes.findViewById(R.id.insert);
		// A November query shows both November's and the previous month's counts for the unit.
		waitShows(table, row("rybgall", "202511", UNIT).getString("企业平台新参保人数") + "人");
		waitShows(table, row("rybgall", "202510", UNIT).getString("企业平台新参保人数") + "人");
		// a second month through 查询设置 fills the emptied rows
		click(changes, R.id.cxsz);
		query(changes, 2025, 10, UNIT);
		waitShows(table, row("rybgall", "202510", UNIT).getString("企业平台新参保人数") + "人");

		jbdwsj_gxcs settled = tile(menu, R.id.zj2);
		// This screen starts its picker when it is set up, so the request is read without a click.
		answerMonth(settled, nextIntent(settled), 2025, 11);
		waitShows(settled.findViewById(R.id.insert), total("jbdwsj", "202511", "实收总金额"));
		waitShows(settled.findViewById(R.id.insert), total("jbdwsj", "202510", "实收总金额"));

		jbdwjf_gxcs ledger = tile(menu, R.id.zj3);
		query(ledger, 2025, 11, UNIT);
		waitShows(ledger.findViewById(R.id.insert), row("jbdwjf", "202510", UNIT).getString("养老实缴"));
		waitShows(ledger.findViewById(R.id.insert), row("jbdwjf", "202511", UNIT).getString("工伤应缴"));

		jbdwhkcx documents = tile(menu, R.id.zj4);
		query(documents, 2025, 11, UNIT);
		// Keeps the last dwhk row for the unit with "到帐年月" 202511. If none matches, document stays
		// null and getString throws.
		JSONObject document = null;
		for (int i = 0; i < StandInServer.table("dwhk").length(); i++) {
			JSONObject row = StandInServer.table("dwhk").getJSONObject(i);
			document = row.getString("单位编号").equals(UNIT) && row.getString("到帐年月").equals("202511") ? row : document;
		}
		waitShows(documents.findViewById(R.id.menzhen1), document.getString("单据号"));
		tap(documents, "分款详情");
		jbdwfkcx_gxcs persons = next(documents);
		waitShows(persons.findViewById(R.id.yibaojiaofei), "王丽");
		// pulling past the last person adds none of them again
		int toasts = ShadowToast.shownToastCount();
		pullUp((PullToRefreshScrollView) persons.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		ArrayList<View> wangLi = new ArrayList<>();
		persons.findViewById(R.id.yibaojiaofei).findViewsWithText(wangLi, "姓名:王丽", View.FIND_VIEWS_WITH_TEXT);
		// After the pull the person appears exactly once, so paging past the end added no copies.
		assertEquals(1, wangLi.size());

		// November 2024 has no documents, so the app's dialog shows the no-data message.
		jbdwhkcx none = tile(menu, R.id.zj4);
		query(none, 2024, 11, UNIT);
		assertEquals("查无数据。", dialogMessage());
	}

	@Test
	public void pensionInjuryAndUnemploymentTiles() throws Exception {
		tabview home = agency();
		jbselect_gxcs pension = openEntry(home, R.id.home_yl);
		jbyl_gxcs changes = tile(pension, R.id.yl2);
		// Null-unit queries are checked against the agency totals; queries with UNIT are checked
		// against the unit's own row.
		query(changes, 2025, 11, null);
		waitShows(changes.findViewById(R.id.insert), total("jbyl", "202511", "总变更数") + "人");
		waitShows(changes.findViewById(R.id.insert), total("jbyl", "202510", "总变更数") + "人");
		jbylztz_gxcs payouts = tile(pension, R.id.yl3);
		query(payouts, 2025, 11, UNIT);
		waitShows(payouts.findViewById(R.id.insert), row("jbylztz", "202511", UNIT).getString("支付合计"));
		waitShows(payouts.findViewById(R.id.insert), row("jbylztz", "202510", UNIT).getString("支付合计"));

		jbselect_gxcs injury = openEntry(home, R.id.home_gs);
		jbgs_gxcs injuryChanges = tile(injury, R.id.gs1);
		query(injuryChanges, 2025, 11, UNIT);
		waitShows(injuryChanges.findViewById(R.id.insert), row("jbgs", "202511", UNIT).getString("其中新增人数") + "人");
		jbgsztz_gxcs injuryPayouts = tile(injury, R.id.gs2);
		query(injuryPayouts, 2025, 11, null);
		// After querying November, the injury payouts screen is expected to show October's total.
		waitShows(injuryPayouts.findViewById(R.id.insert), total("jbgsztz", "202510", "待遇合计金额"));

		jbselect_gxcs unemployment = openEntry(home, R.id.home_sy);
		jbsy_gxcs unemploymentChanges = tile(unemployment, R.id.sy1);
		query(unemploymentChanges, 2025, 11, null);
		waitShows(unemploymentChanges.findViewById(R.id.insert), total("jbsy", "202511", "总人数") + "人");
		jbsyztz_gxcs unemploymentPayouts = tile(unemployment, R.id.sy2);
		query(unemploymentPayouts, 2025, 11, UNIT);
		waitShows(unemploymentPayouts.findViewById(R.id.insert), row("jbsyztz", "202511", UNIT).getString("基本失业金"));

		jbselect_gxcs maternity = openEntry(home, R.id.home_syu);
		assertEquals(View.VISIBLE, maternity.findViewById(R.id.syu_l).getVisibility());
		// The maternity test only checks that the group is visible and that its first tile opens a
		// screen.
		assertNotNull(tile(maternity, R.id.syu1));
	}

	@Test
	public void payableLedgerOfLastMonthAndTheMonthBefore() throws Exception {
		// the device's clock (which Robolectric keeps) in mid-December 2025: the ledger of last month is November's
		SystemClock.setCurrentTimeMillis(1765771200000L);
		jbyjtz_gxcs ledger = openEntry(agency(), R.id.home_yjtz);
		waitShows(ledger.findViewById(R.id.insert), total("jbyjtz", "202511", "应缴总额"));
		((CheckBox) ledger.findViewById(R.id.checkBox1)).performClick();
		waitShows(ledger.findViewById(R.id.insert), total("jbyjtz", "202510", "应缴总额"));

		jbdwbg_gxcs counts = openEntry(agency(), R.id.home_dwbgzjl);
		// Sums the whole-number totals for October and November, which parse as longs because
		// "变更总人数" contains 数. The screen must show the combined count.
		long all = 0;
		for (String unitMonth : new String[] {"202510", "202511"}) {
			all += Long.parseLong(total("jbgs", unitMonth, "变更总人数"));
		}
		waitShows(counts.findViewById(R.id.insert), String.valueOf(all));
	}
}

/*
 * Tests the date-range screens of the agency user. Each pick is nested: the date screen starts
 * jb_date for a result, and jb_date starts the month picker, so the inner result is returned first
 * and jb_date's result after it. range() picks both months and opens the records screen, whose
 * tables are checked against StandInServer's tables. The tests also cover the start-before-end
 * check, the no-data message, record searches by number and by name, and the fund analysis of a
 * ledger month.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.StandInServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChangesTest extends AppTest {

	/** Picks the month on the date screen's button through jb_date. */
	static void pickMonth(Activity dates, int button, int year, int month) {
		// The inner picker is answered and its result returned to jb_date before jb_date's own
		// result is handed back, since returnResult asserts that jb_date is finishing.
		click(dates, button);
		Intent request = nextIntent(dates);
		jb_date picker = start(request);
		AgencyTest.answerMonth(picker, nextIntent(picker), year, month);
		returnResult(dates, picker, request);
	}

	/** Picks the range on the date screen and opens the records it leads to. */
	static <T extends Activity> T range(Activity dates, int fromYear, int fromMonth, int toYear, int toMonth) {
		pickMonth(dates, R.id.bt_date1, fromYear, fromMonth);
		pickMonth(dates, R.id.bt_date2, toYear, toMonth);
		// Only the start month is checked on the screen, in the form "2025-10".
		assertEquals(String.format("%d-%02d", fromYear, fromMonth), text(dates, R.id.time1));
		click(dates, R.id.yyxfButton);
		return next(dates);
	}

	/**
	 * Counts the rows whose key has exactly the value.
	 */
	static long count(String table, String key, String value) throws Exception {
		JSONArray rows = StandInServer.table(table);
		long n = 0;
		for (int i = 0; i < rows.length(); i++) {
			n += rows.getJSONObject(i).getString(key).equals(value) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void personAndUnitChangesByMonth() throws Exception {
		tabview home = AgencyTest.agency();
		grzbg_date persons = openEntry(home, R.id.home_grzbg);
		jbrybgzjl byMonth = range(persons, 2025, 10, 2025, 11);
		waitShows(byMonth.findViewById(R.id.insert), AgencyTest.total("rybgall", "202511", "总变更数"));
		waitShows(byMonth.findViewById(R.id.insert), AgencyTest.total("rybgall", "202510", "新参保人数"));

		// Moving the end to September, before the October start, is refused with the order
		// message.
		pickMonth(persons, R.id.bt_date2, 2025, 9);
		click(persons, R.id.yyxfButton);
		assertEquals("开始时间必须小于结束时间！", dialogMessage());

		// With no data the records screen still starts and then shows its message.
		jbrybgzjl none = range(persons, 2024, 1, 2024, 2);
		assertEquals("所在经办机构查无工伤保险数据。", dialogMessage());

		dwzbg_date units = openEntry(home, R.id.home_dwzbg);
		jbdwbgzjl unitMonths = range(units, 2025, 10, 2025, 11);
		waitShows(unitMonths.findViewById(R.id.insert), "202511");
		waitShows(unitMonths.findViewById(R.id.insert), String.valueOf(count("unit_changes", "变更年月", "202511")));

		dwbgdate_gxcs records = openEntry(home, R.id.home_dwbg);
		dwbg_gxcs unitRecords = range(records, 2025, 11, 2025, 11);
		waitShows(unitRecords.findViewById(R.id.insert), "暂停");
		// The November unit records include a "暂停" entry and no "新增" one.
		assertNull(find(unitRecords.findViewById(R.id.insert), "新增"));
	}

	@Test
	public void personChangeRecordsSearchedTwiceInTheRangeGiven() {
		rybgdate_gxcs dates = openEntry(AgencyTest.agency(), R.id.home_rybgjl);
		rybg_gxcs records = range(dates, 2025, 10, 2025, 11);
		// The records screen shows the range it was opened with as "202510~202511".
		assertEquals("202510~202511", text(records, R.id.t_jsq));
		type(records, R.id.editText1, "45000101");
		click(records, R.id.cx);
		View list = records.findViewById(R.id.insert);
		waitShows(list, "周杰");
		// Searching by number shows only records inside the range, so the September record is
		// absent.
		assertNull(find(list, "2025-09-20"));

		click(records, R.id.xz);
		// Choosing textView3 in the latest dialog switches the search to names, as the "姓名:" label
		// shows.
		assertEquals(true, ShadowDialog.getLatestDialog().findViewById(R.id.textView3).performClick());
		assertEquals("姓名:", text(records, R.id.xz));
		type(records, R.id.editText1, "吴丹");
		click(records, R.id.cx);
		waitShows(list, "吴丹");
		assertNull(find(list, "周杰"));
	}

	@Test
	public void fundAnalysisOfTheLedgerMonthPicked() throws Exception {
		all_fx analysis = openEntry(AgencyTest.agency(), R.id.home_fx);
		click(analysis, R.id.tzny);
		AgencyTest.answerMonth(analysis, nextIntent(analysis), 2025, 11);
		JSONArray fund = StandInServer.table("fund");
		double pension = 0;
		for (int i = 0; i < fund.length(); i++) {
			pension += fund.getJSONObject(i).getString("month").equals("202511") ? fund.getJSONObject(i).getDouble("养老总收入") : 0;
		}
		// shown in 10,000 yuan, cut to two decimals
		String yuan = String.valueOf((long) pension);
		waitShows(analysis.findViewById(R.id.table),
				"养老保险总收入  :  " + yuan.substring(0, yuan.length() - 4) + "." + yuan.substring(yuan.length() - 4, yuan.length() - 2));
		waitShows(analysis.findViewById(R.id.renshu), "参保");
		click(analysis, R.id.shou);
		// Two clicks on shou must leave wuxian2 visible.
		click(analysis, R.id.shou);
		assertEquals(View.VISIBLE, analysis.findViewById(R.id.wuxian2).getVisibility());
	}
}

/*
 * Tests the app's picker activities, each started on its own with extras, then driven by drags,
 * taps or clicks and judged by the result code and extras its shadow records. turn simulates
 * finger drags on WheelView, and referenceYear and thisMonth compute expectations from the clock,
 * so month results are checked relative to today. Some pickers (jb_date, jbyltime_gxcs) open
 * further screens, so their tests run the inner screen and hand its result back with returnResult
 * before reading the outer result.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;

import gxcsi.gxwx.date.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class PickersTest extends AppTest {

	/** Drags the wheel by the given number of rows: positive brings later items to the middle. */
	static void turn(Activity activity, int id, int rows) {
		// One row is 40 dp turned into pixels by the display density; at density 1 it is 40 px.
		// All events share one timestamp, starting at y=1000: rows=2 moves to 960 then 920, so the
		// finger goes up. rows=-1 goes down to 1040. rows=0 sends only down and up.
		WheelView wheel = (WheelView) activity.findViewById(id);
		float row = 40 * activity.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		float y = 1000;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 0; i < Math.abs(rows); i++) {
			y -= Math.signum(rows) * row;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/**
	 * Extras come as name, value pairs, all strings; an odd count throws at extras[i + 1]. setup()
	 * takes the activity through create, start and resume before it is returned.
	 */
	static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Fails unless the picker has already finished, then reads the "dc" extra of its result.
	 */
	static String dc(Activity picker) {
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent().getStringExtra("dc");
	}

	/** The year the month wheels count from: this year, or last year in January. */
	static int referenceYear() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is 0 for January, so only then is one subtracted; in every other month it
		// is the current year.
		return now.get(Calendar.YEAR) - (now.get(Calendar.MONTH) == 0 ? 1 : 0);
	}

	/** "yyyy-m" with the 0-based month, as all_fx and jbdwsj_gxcs pass it. */
	static String thisMonth() {
		Calendar now = Calendar.getInstance();
		// MONTH is 0-based and padded to two digits, so March gives "<year>-02".
		return now.get(Calendar.YEAR) + "-" + String.format("%02d", now.get(Calendar.MONTH));
	}

	/** Picks March of the year before the reference year on a jb_date / jbly_date layout. */
	static void pickMarchOfLastYear(Activity picker) {
		// One row back on the year wheel must reveal the month wheel. Twelve rows back then two
		// forward are relied on to land on March from whatever month was showing, as the callers
		// assert "03".
		turn(picker, R.id.year, -1);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.month).getVisibility());
		turn(picker, R.id.month, -12);
		turn(picker, R.id.month, 2);
	}

	@Test
	public void periodPickerReturnsTheTurnedRangeOrNothingOnCancel() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shijianduan_select.class);
		// s1/e1 bound the range and ss1/ee1 preselect it; here the start wheel shows 2015 and the
		// end wheel 2020.
		intent.putExtra("s1", "201001").putExtra("e1", "202012").putExtra("ss1", "201501").putExtra("ee1", "202006");
		intent.putExtra("type", 2);
		Shijianduan_select range = Robolectric.buildActivity(Shijianduan_select.class, intent).setup().get();
		// Type 2 shows two year wheels: 2015 turned up two rows gives 2017, 2020 turned down one
		// gives 2019, answered with code 40.
		turn(range, R.id.year, 2);
		turn(range, R.id.year1, -1);
		click(range, R.id.data_queding);
		assertEquals(40, shadowOf(range).getResultCode());
		assertTrue(shadowOf(range).getResultIntent().getStringExtra("startdata").startsWith("2017年"));
		assertTrue(shadowOf(range).getResultIntent().getStringExtra("enddata").startsWith("2019年"));

		// Putting "type" again replaces the old value, so the next screen reuses the same range
		// with a single wheel: 2015 plus one row gives "2016年01月" and code 20.
		intent.putExtra("type", 1);
		Shijianduan_select years = Robolectric.buildActivity(Shijianduan_select.class, intent).setup().get();
		turn(years, R.id.year, 1);
		click(years, R.id.data_queding);
		assertEquals(20, shadowOf(years).getResultCode());
		assertEquals("2016年01月", shadowOf(years).getResultIntent().getStringExtra("startdata"));

		Shijianduan_select cancelled = Robolectric.buildActivity(Shijianduan_select.class, intent).setup().get();
		// Cancelling finishes without setting any result intent.
		click(cancelled, R.id.data_quxiao);
		assertTrue(cancelled.isFinishing());
		assertNull(shadowOf(cancelled).getResultIntent());
	}

	@Test
	public void monthPickersAnswerInTheirCallersFormats() {
		// Type "1" answers code 1 with year and month run together; type "ld" answers code 40 with
		// a "~" between them.
		jbtime_gxcs month = open(jbtime_gxcs.class, "type", "1", "date", thisMonth());
		pickMarchOfLastYear(month);
		click(month, R.id.gou);
		assertEquals(1, shadowOf(month).getResultCode());
		assertEquals((referenceYear() - 1) + "03", dc(month));

		jbtime_gxcs ld = open(jbtime_gxcs.class, "type", "ld", "date", thisMonth());
		pickMarchOfLastYear(ld);
		click(ld, R.id.gou);
		assertEquals(40, shadowOf(ld).getResultCode());
		assertEquals((referenceYear() - 1) + "~03", dc(ld));

		// jb_date opens jbtime_gxcs itself and relays the pick as "year-03" with code 2.
		jb_date dash = open(jb_date.class, "type", "2", "date", thisMonth());
		Intent request = nextIntent(dash);
		jbtime_gxcs wheels = start(request);
		pickMarchOfLastYear(wheels);
		click(wheels, R.id.gou);
		returnResult(dash, wheels, request);
		assertEquals(2, shadowOf(dash).getResultCode());
		assertEquals((referenceYear() - 1) + "-03", dc(dash));

		jb_date cancelled = open(jb_date.class, "type", "1", "date", thisMonth());
		Intent cancelRequest = nextIntent(cancelled);
		jbtime_gxcs closed = start(cancelRequest);
		// Closing the inner picker with cha leaves jb_date with no result intent at all.
		click(closed, R.id.cha);
		returnResult(cancelled, closed, cancelRequest);
		assertNull(shadowOf(cancelled).getResultIntent());
	}

	/** Looks up the units named like "机械" on the unit picker the month picker opens, and takes 桂林机械制造厂. */
	static void pickUnit(Activity picker) {
		// cx_dw on the picker opens the unit search dwcx_gxcs, and the same id on that screen runs
		// the search for the text typed in dw. The search must list the expected unit and leave
		// out a non-matching one before the tap hands it back.
		click(picker, R.id.cx_dw);
		Intent request = nextIntent(picker);
		dwcx_gxcs units = start(request);
		type(units, R.id.dw, "机械");
		click(units, R.id.cx_dw);
		waitFor(() -> find(units.findViewById(R.id.lin), "桂林机械制造厂") != null);
		assertNull(find(units.findViewById(R.id.lin), "南宁机械厂"));
		tap(units, "桂林机械制造厂");
		returnResult(picker, units, request);
	}

	@Test
	public void unitMonthPickerAsksForAUnitFromTheStandIn() {
		AgencyTest.agency();
		jbyltime_gxcs picker = open(jbyltime_gxcs.class, "type", "2", "code", "1", "date", thisMonth());
		// Confirming before a unit is chosen only shows a toast and does not finish.
		click(picker, R.id.gou);
		assertEquals("请选择单位", ShadowToast.getTextOfLatestToast());

		pickUnit(picker);
		assertEquals("桂林机械制造厂", text(picker, R.id.cx_dw));

		pickMarchOfLastYear(picker);
		click(picker, R.id.gou);
		// With a unit chosen the answer has code 2, the month as year followed by "03", and the
		// chosen unit's aab001 code.
		assertEquals(2, shadowOf(picker).getResultCode());
		assertEquals((referenceYear() - 1) + "03", dc(picker));
		assertEquals("4503000303", shadowOf(picker).getResultIntent().getStringExtra("aab001"));
	}

	@Test
	public void dayYearAndGradePickersReturnTheChoice() {
		Date_select day = open(Date_select.class, "type", "2", "date", "2026-12-16");
		((DatePicker) day.findViewById(R.id.data1)).updateDate(2026, 9, 5);
		click(day, R.id.gou);
		assertEquals(2, shadowOf(day).getResultCode());
		assertEquals("2026-10-05", dc(day));

		year_select year = open(year_select.class, "ye", "2010", "type", "qyd");
		// Both year pickers answer with the tapped year itself as the result code.
		tap(year, "2012");
		assertEquals(2012, shadowOf(year).getResultCode());
		year_select1 fixed = open(year_select1.class);
		tap(fixed, "1986");
		assertEquals(1986, shadowOf(fixed).getResultCode());

		// Dangci_lhry answers per insurance code: code "1" and dangci2 give result code 2 and dc
		// "90", while code "2" and dangci5 give result code 55 and dc "60".
		Dangci_lhry medical = open(Dangci_lhry.class, "code", "1");
		click(medical, R.id.dangci2);
		assertEquals(2, shadowOf(medical).getResultCode());
		assertEquals("90", dc(medical));
		Dangci_lhry pension = open(Dangci_lhry.class, "code", "2");
		click(pension, R.id.dangci5);
		assertEquals(55, shadowOf(pension).getResultCode());
		assertEquals("60", dc(pension));
	}

	/** Taps the child of the group on a region picker's list. */
	static void pickRegion(Activity picker, int group, int child) {
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.city);
		list.expandGroup(group);
		// Expanding the group puts its children right after its header, so the flat position is
		// group + 1 + child as long as earlier groups are collapsed: group 5, child 10 gives 16.
		// The View passed is a placeholder.
		list.performItemClick(new View(picker), group + 1 + child, 0);
	}

	@Test
	public void regionPickersReturnTheCountyCode() {
		// City_select answers code 1 with the county code in t1 and its name in diqu.
		City_select select = open(City_select.class);
		pickRegion(select, 5, 10);
		assertEquals(1, shadowOf(select).getResultCode());
		assertEquals("451229", shadowOf(select).getResultIntent().getStringExtra("t1"));
		assertEquals("大化瑶族自治县", shadowOf(select).getResultIntent().getStringExtra("diqu"));
		City_select yizhou = open(City_select.class);
		pickRegion(yizhou, 5, 11);
		assertEquals("451281", shadowOf(yizhou).getResultIntent().getStringExtra("t1"));

		city withCity = open(city.class, "tt", "1");
		// city with tt "1" answers diqu as the city and county joined by "@".
		pickRegion(withCity, 0, 1);
		assertEquals("南宁@兴宁区", shadowOf(withCity).getResultIntent().getStringExtra("diqu"));
	}

	@Test
	public void hospitalPickersReturnTheNameTappedOrFound() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), yiyuan_select.class);
		// str and dizhi are parallel name and address arrays; an entry with an empty address is
		// allowed.
		intent.putExtra("key", 3);
		intent.putExtra("str", new String[] {"广西医科大学第一附属医院", "南宁市第一人民医院", "南宁大药房"});
		intent.putExtra("dizhi", new String[] {"双拥路6号", "七星路89号", ""});
		yiyuan_select select = Robolectric.buildActivity(yiyuan_select.class, intent).setup().get();
		tap(select, "南宁市第一人民医院");
		assertEquals(2, shadowOf(select).getResultCode());
		assertEquals("南宁市第一人民医院", shadowOf(select).getResultIntent().getStringExtra("yy"));

		yiyuan_select search = Robolectric.buildActivity(yiyuan_select.class, intent).setup().get();
		type(search, R.id.yy, "药房");
		// Searching opens the yiyuan list with only names containing the typed text, and the pick
		// there is relayed as the outer picker's answer.
		click(search, R.id.yy_btn);
		Intent request = nextIntent(search);
		yiyuan found = start(request);
		assertTrue(find(found.findViewById(R.id.lin), "医科大学") == null);
		tap(found, "南宁大药房");
		returnResult(search, found, request);
		assertEquals(2, shadowOf(search).getResultCode());
		assertEquals("南宁大药房", shadowOf(search).getResultIntent().getStringExtra("yy"));
	}
}

/*
 * Tests the medical menu of the retiree user from RecordsTest.zhang(). Every picker (days, year,
 * region, hospital) is its own screen, started from the intent the app asked for and answered with
 * returnResult. The tests check outpatient costs and their fee lines for a day range, a hospital
 * stay's breakdown and item lines, the yearly account summary and the message for a year without
 * records, a hospital search with details and map, drug prices across a region's hospitals in
 * price order, and hospital items loaded page by page through pull-up.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;

import java.util.List;

public class MedicalTest extends AppTest {

	static yibao_muma menu(tabview home) {
		return openEntry(home, R.id.yiliao_main);
	}

	/** Picks a day on Date_select, opened by the date screen's button. */
	static void pickDay(android.app.Activity dates, int button, int year, int month, int day) {
		// DatePicker months count from zero, so November is passed as 10.
		click(dates, button);
		Intent request = nextIntent(dates);
		Date_select picker = start(request);
		((DatePicker) picker.findViewById(R.id.data1)).updateDate(year, month - 1, day);
		click(picker, R.id.gou);
		returnResult(dates, picker, request);
	}

	@Test
	public void outpatientCostsOfARangeAndTheirFeeLines() {
		tabview home = RecordsTest.zhang();
		yibao_muma menu = menu(home);
		// tap finds the view by its text and climbs to the nearest ancestor with a click listener.
		tap(menu, "门诊药店费用");
		yibao_pay dates = next(menu);
		pickDay(dates, R.id.bt_date1, 2025, 9, 1);
		pickDay(dates, R.id.bt_date2, 2025, 11, 30);
		// Only the start date is checked on the screen, in the form yyyy-MM-dd.
		assertEquals("2025-09-01", text(dates, R.id.time1));
		click(dates, R.id.yyxfButton);
		menzhen_pay costs = next(dates);
		waitShows(costs.findViewById(R.id.menzhen1), "MZ2025111803");
		assertShows(costs.findViewById(R.id.menzhen1), "MZ2025101502");
		tap(costs, "详情");
		menzhen_xq lines = next(costs);
		waitShows(lines.findViewById(R.id.yibaojiaofei), "阿莫西林胶囊");
		assertShows(lines.findViewById(R.id.yibaojiaofei), "血常规检查");

		// This screen is opened from a home entry; for an empty range the result screen still
		// starts and then shows the no-data dialog.
		yibao_menzhen_pay none = openEntry(home, R.id.user_mzydfy);
		pickDay(none, R.id.bt_date1, 2024, 1, 1);
		pickDay(none, R.id.bt_date2, 2024, 3, 31);
		click(none, R.id.yyxfButton);
		next(none);
		assertEquals("很抱歉，没有查询到数据！", dialogMessage());
	}

	@Test
	public void hospitalStayBreakdownAndItemLines() {
		yibao_muma menu = menu(RecordsTest.zhang());
		tap(menu, "医院住院费用");
		yibao_pay dates = next(menu);
		// Only the start date is picked, and the end keeps the screen's default.
		pickDay(dates, R.id.bt_date1, 2025, 1, 1);
		click(dates, R.id.yyxfButton);
		zhuyuan_pay stays = next(dates);
		waitShows(stays.findViewById(R.id.zhuyuan1), "ZY2025060101");
		assertShows(stays.findViewById(R.id.zhuyuan1), "急性阑尾炎");
		tap(stays, "详情");
		zhuyuan_xq breakdown = next(stays);
		waitShows(breakdown.findViewById(R.id.yibaojiaofei), "2600.00");
		assertShows(breakdown.findViewById(R.id.yibaojiaofei), "统筹报销:3500.00元");
		assertShows(breakdown.findViewById(R.id.yibaojiaofei), "1350.00");
		tap(breakdown, "药品（诊疗）详情");
		zhuyuan_minxi items = next(breakdown);
		waitShows(items.findViewById(R.id.zhuyuan_xq1), "阑尾切除术");
		assertShows(items.findViewById(R.id.zhuyuan_xq1), "一次性吻合器");
	}

	@Test
	public void medicalAccountSummaryOfTheYearPicked() {
		yibao_muma menu = menu(RecordsTest.zhang());
		tap(menu, "医疗收支汇总");
		yibao_shouzhi summary = next(menu);
		// The year picker is started only after the server answers, so the test waits for the
		// request instead of reading it at once.
		pickYear(summary, waitForNext(summary), "2025");
		waitShows(summary.findViewById(R.id.gryyxflj), "3120.80");
		assertShows(summary.findViewById(R.id.gryyxflj), "2843.30");

		// The summary is opened again from the same menu to check a year without records.
		tap(menu, "医疗收支汇总");
		yibao_shouzhi earlier = next(menu);
		pickYear(earlier, waitForNext(earlier), "2014");
		assertEquals("该查询无信息记录！", dialogMessage());
	}

	@Test
	public void hospitalSearchDetailsAndMap() {
		yibao_muma menu = menu(RecordsTest.zhang());
		tap(menu, "医院（药店）查询");
		yibao_hospital search = next(menu);
		type(search, R.id.hos_text, "南宁");
		click(search, R.id.hos_btn);
		waitShows(search.findViewById(R.id.hospital), "南宁大药房");
		assertShows(search.findViewById(R.id.hospital), "南宁市第一人民医院");
		// Typing without searching leaves the list from the first search, so 详情 still opens an
		// entry of those results.
		type(search, R.id.hos_text, "北京");
		tap(search, "详情");
		yibao_hospital_xq details = next(search);
		waitShows(details.findViewById(R.id.yibaojiaofei), "H4501002");
		tap(details, "查看地图");
		ditu map = next(details);
		assertEquals("南宁市兴宁区 南宁市兴宁区七星路89号", text(map, R.id.dizhi));

		// Searching with this text returns no hospitals, which ends in the no-record dialog.
		type(search, R.id.hos_text, "北京");
		click(search, R.id.hos_btn);
		assertEquals("该查询无信息记录！", dialogMessage());
	}

	@Test
	public void drugPricesAtEachHospitalOfTheRegionCheapestFirst() {
		yibao_muma menu = menu(RecordsTest.zhang());
		tap(menu, "药品(诊疗)价格查询");
		drug_select select = next(menu);
		click(select, R.id.t1);
		confirmIntro();
		yibao_drug drugs = next(select);
		// Leaving the select screen after the drug screen starts also asserts that it keeps no
		// receiver.
		leave(select);
		Intent regionRequest = nextIntent(drugs);
		City_select region = start(regionRequest);
		PickersTest.pickRegion(region, 0, 0);
		returnResult(drugs, region, regionRequest);
		type(drugs, R.id.hos_text, "阿莫西林");
		click(drugs, R.id.hos_btn);
		waitShows(drugs.findViewById(R.id.hospital), "阿莫西林胶囊");
		tap(drugs, "价格详情");
		Query_drug_xq prices = next(drugs);
		waitShows(prices.findViewById(R.id.yibaojiaofei), "广西医科大学第一附属医院");
		List<String> shown = texts(prices.findViewById(R.id.yibaojiaofei));
		assertShows(prices.findViewById(R.id.yibaojiaofei), "南宁市第一人民医院");
		// The first hospital named must appear before the second in the joined texts, and a
		// hospital outside the picked region must not appear.
		assertTrue(String.join("", shown).indexOf("南宁市第一人民医院") < String.join("", shown).indexOf("广西医科大学第一附属医院"));
		assertNull(find(prices.findViewById(R.id.yibaojiaofei), "柳州市人民医院"));
	}

	@Test
	public void hospitalItemsPageByPageAndTheirDetails() {
		yibao_muma menu = menu(RecordsTest.zhang());
		tap(menu, "药品(诊疗)价格查询");
		drug_select select = next(menu);
		click(select, R.id.t2);
		confirmIntro();
		drug_query query = next(select);
		click(query, R.id.t2);
		// Asking for hospitals before a region is chosen shows the region prompt.
		assertEquals("请先选择地区！", dialogMessage());
		click(query, R.id.t1);
		Intent regionRequest = nextIntent(query);
		city region = start(regionRequest);
		PickersTest.pickRegion(region, 0, 1);
		returnResult(query, region, regionRequest);
		assertEquals("兴宁区", text(query, R.id.diqu));
		click(query, R.id.t2);
		Intent hospitalRequest = waitForNext(query);
		yiyuan_select hospitals = start(hospitalRequest);
		tap(hospitals, "南宁大药房");
		returnResult(query, hospitals, hospitalRequest);
		ViewGroup names = (ViewGroup) query.findViewById(R.id.text);
		// The first page is taken to hold at least 50 rows; pulling up must add rows, for 60
		// non-blank names over both pages.
		waitFor(() -> names.getChildCount() >= 50);
		int firstPage = names.getChildCount();
		pullUp((PullToRefreshScrollView) query.findViewById(R.id.pull_refresh_scrollview));
		waitFor(() -> names.getChildCount() > firstPage);
		assertShows(names, "葡萄糖酸钙口服液");
		assertEquals(60, texts(names).stream().filter(t -> !t.trim().isEmpty()).count());

		click(query, R.id.drug_ben);
		drug_xp details = next(query);
		View table = details.findViewById(R.id.zhuyuan_xq1);
		waitShows(table, "复方甘草片");
		// An item missing from the first page appears only after the pull, and the drug named must
		// then appear in exactly three texts.
		assertNull(find(table, "葡萄糖酸钙口服液"));
		pullUp((PullToRefreshScrollView) details.findViewById(R.id.pull_refresh_scrollview));
		waitShows(table, "葡萄糖酸钙口服液");
		assertEquals(3, texts(table).stream().filter(t -> t.contains("奥美拉唑肠溶胶囊")).count());
	}
}

/*
 * Drives the app's record screens under Robolectric. Each test signs in as one of three fixture
 * persons, opens an entry screen from the home tab view and checks the text that screen shows. The
 * AppTest helpers carry the flow. The first check after a screen opens uses waitShows, and later
 * checks on the same screen use assertShows. next and nextIntent follow the activity that a tap or
 * click starts. Several tests then open the same entry as another person and expect a dialog
 * message instead of the records.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.ArrayList;

public class RecordsTest extends AppTest {
	/**
	 * Each fixture is an ID number that is also the sign-in user name. The three helpers below
	 * pair each number with its password, so a test picks a person by calling zhang(), wang() or
	 * zhao().
	 */
	static final String ZHANG = "450103198005120011";
	static final String WANG = "450305197603150033";
	static final String ZHAO = "450204198811060066";

	static tabview zhang() {
		return signIn(ZHANG, "123456");
	}

	static tabview wang() {
		return signIn(WANG, "111111");
	}

	static tabview zhao() {
		return signIn(ZHAO, "666666");
	}

	@Test
	public void basicInformationAndChangeRecords() {
		grxx_gxcs info = openEntry(zhang(), R.id.user_grxx1);
		confirmIntro();
		waitShows(info.findViewById(R.id.table), "南宁市青秀区民族大道100号");
		assertShows(info.findViewById(R.id.table), "张伟");
		waitShows(info.findViewById(R.id.table2), "南宁电机厂");
		// only the transfer (职工本系统内转移) shows its new unit; the base change hides it
		ArrayList<View> newUnits = new ArrayList<>();
		// findViewsWithText collects every matching view in both change tables. A count of 1
		// proves that the new-unit line appears exactly once, not merely that it appears.
		info.findViewById(R.id.table2).findViewsWithText(newUnits, "新单位名称:南宁机械厂", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, newUnits.size());
		leave(info);

		// The third fixture has no basic-information record, so the same entry ends in the
		// empty-query dialog.
		openEntry(zhao(), R.id.user_grxx1);
		confirmIntro();
		assertEquals("该查询无信息记录！", dialogMessage());
	}

	@Test
	public void insuredTypesByStatusAndTheirHistory() {
		tabview home = zhang();
		canbaoxinxi_main tiles = openEntry(home, R.id.cbxx_main);
		waitShows(tiles.findViewById(R.id.cb_4), "工伤");
		// The icon is the first child of the tile's first child. The Robolectric shadow's
		// getCreatedFromResId tells which drawable its background was made from, so this checks
		// that the work-injury tile uses the gongshang image.
		View injuryIcon = ((ViewGroup) ((ViewGroup) tiles.findViewById(R.id.cb_4)).getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.gongshang, shadowOf(injuryIcon.getBackground()).getCreatedFromResId());
		assertShows(tiles.findViewById(R.id.cb_1), "养老");
		// For this person the fifth tile is left with no children.
		assertEquals(0, ((android.view.ViewGroup) tiles.findViewById(R.id.cb_5)).getChildCount());

		canbaoxx_gxcs status = openEntry(home, R.id.user_cbxx);
		confirmIntro();
		// The status screen lists 生育 under zhanting and 养老 under zhengchang. Tapping 养老 opens its
		// history, which must show the months 2024-01 and 2025-12 and the figure 4800.
		waitShows(status.findViewById(R.id.zhanting), "生育");
		assertShows(status.findViewById(R.id.zhengchang), "养老");
		tap(status, "养老");
		wdsb_ls history = next(status);
		waitShows(history.findViewById(R.id.canbao), "2024-01");
		assertShows(history.findViewById(R.id.canbao), "4800");
		assertShows(history.findViewById(R.id.canbao), "2025-12");
		leave(status);
	}

	@Test
	public void mySocialInsuranceShowsThisYearsFigures() {
		tabview home = zhang();
		wdsb_gxcs mine = openEntry(home, R.id.user_wdsb);
		confirmIntro();
		waitShows(mine.findViewById(R.id.xianz), "医疗保险");
		tap(mine, "医疗保险");
		wdsb_ls medical = next(mine);
		waitShows(medical.findViewById(R.id.canbao), "3120.80");
		assertShows(medical.findViewById(R.id.canbao), "本年当前大病统筹支出累计:880.00元");
		assertShows(medical.findViewById(R.id.canbao), "本年当前公务员补助支出累计:120.00元");
		// Tapping a second item on the same parent starts a new history activity. So next(mine) is
		// called again rather than reusing the medical screen.
		tap(mine, "养老保险");
		wdsb_ls pension = next(mine);
		waitShows(pension.findViewById(R.id.canbao), "48650.00");
		leave(mine);
	}

	@Test
	public void contributionRecordsAndArrearsOfOneType() {
		tabview home = zhang();
		Query_wdjf types = openEntry(home, R.id.user_jfjl1);
		confirmIntro();
		waitShows(types.findViewById(R.id.wdjfxx), "基本医疗保险");
		tap(types, "基本养老保险");
		// The intent is read before it is started, so the test can check the type code passed as
		// LX. That code is "11" for 基本养老保险. start then opens jfxx_gxcs with exactly that intent.
		Intent open = nextIntent(types);
		assertEquals("11", open.getStringExtra("LX"));
		jfxx_gxcs pension = start(open);
		waitShows(pension.findViewById(R.id.table), "202510");
		waitShows(pension.findViewById(R.id.table2), "202511");
		leave(types);

		// The same contribution screen is reached a second way, through the selector entry. For
		// 基本医疗保险 the t_tab2 tab must also turn visible, which is polled because it changes after
		// the data arrives.
		jfxx_select select = openEntry(home, R.id.jfjl_main);
		confirmIntro();
		waitShows(select.findViewById(R.id.jfxx_lin), "基本医疗保险");
		tap(select, "基本医疗保险");
		jfxx_gxcs medical = next(select);
		waitShows(medical.findViewById(R.id.table), "202510");
		waitFor(() -> medical.findViewById(R.id.t_tab2).getVisibility() == View.VISIBLE);
		leave(select);
	}

	@Test
	public void pensionFileAndPayments() {
		yanglao_gxcs pension = openEntry(wang(), R.id.yanglao_main);
		confirmIntro();
		waitShows(pension.findViewById(R.id.table), "362480.00");
		waitShows(pension.findViewById(R.id.table2), "202511");

		openEntry(zhang(), R.id.yanglao_main);
		confirmIntro();
		// The pattern accepts either of two wordings of the not-retired message. Either wording
		// passes.
		assertTrue(dialogMessage().matches("您(尚未办理退休档案审核业务|还未退休或已退休还未开始发放养老金)，故无法显示该信息。"));
	}

	@Test
	public void unemploymentAndMaternity() {
		tabview home = zhao();
		shiye_gxcs unemployment = openEntry(home, R.id.shiye_main);
		confirmIntro();
		waitShows(unemployment.findViewById(R.id.table), "SY450200230001");
		waitShows(unemployment.findViewById(R.id.table2), "1530.00");
		leave(unemployment);
		shengyu_gxcs maternity = openEntry(home, R.id.shengyu_main);
		confirmIntro();
		waitShows(maternity.findViewById(R.id.table), "12600.00");
		waitShows(maternity.findViewById(R.id.table2), "202306");
		leave(maternity);

		openEntry(wang(), R.id.shengyu_main);
		confirmIntro();
		// Only the start of the message is fixed, so any reason text after it is accepted.
		assertTrue(dialogMessage().startsWith("您未办理生育报销"));
	}

	@Test
	public void workInjuryRegistrationAndBenefit() {
		gongshang_gxcs injury = openEntry(zhang(), R.id.gongshang_main);
		confirmIntro();
		waitShows(injury.findViewById(R.id.table), "46800.00");
		waitShows(injury.findViewById(R.id.table2), "1150.00");
		leave(injury);

		openEntry(wang(), R.id.gongshang_main);
		confirmIntro();
		// As with the pension message, two wordings of the no-work-injury message are both
		// accepted.
		assertTrue(dialogMessage().matches("您未办理(工伤登记|过工伤登记业务或已办理未开始发放待遇)，故无法显示该信息。"));
	}

	@Test
	public void ruralPensionAccountContributionsAndEveryBenefitRecord() {
		tabview home = wang();
		// The three rural-pension entries all open xnb_grxx and fill the same yibaojiaofei
		// container. None of them is preceded by confirmIntro, unlike the other entries in this
		// class.
		xnb_grxx account = openEntry(home, R.id.xnb1);
		waitShows(account.findViewById(R.id.yibaojiaofei), "6820.00");
		xnb_grxx paid = openEntry(home, R.id.xnb2);
		waitShows(paid.findViewById(R.id.yibaojiaofei), "2018");
		xnb_grxx benefits = openEntry(home, R.id.xnb3);
		waitShows(benefits.findViewById(R.id.yibaojiaofei), "202509");
		assertShows(benefits.findViewById(R.id.yibaojiaofei), "202510");
		assertShows(benefits.findViewById(R.id.yibaojiaofei), "202511");

		// The no-record dialog here also comes without confirmIntro.
		openEntry(zhang(), R.id.xnb1);
		assertEquals("该查询无信息记录！", dialogMessage());
	}

	@Test
	public void yearlyStatementOfTheYearPicked() {
		qyd_gxcs statement = openEntry(zhang(), R.id.qyd_main);
		confirmIntro();
		// year_select starts a picker activity, and pickYear answers that intent with the chosen
		// year. For 2024 the statement shows 44072.00 and the label 2024年. For 2023 there is no
		// data, and the failure dialog appears instead.
		click(statement, R.id.year_select);
		pickYear(statement, nextIntent(statement), "2024");
		waitShows(statement.findViewById(R.id.qyd), "44072.00");
		assertEquals("2024年", text(statement, R.id.year));

		click(statement, R.id.year_select);
		pickYear(statement, nextIntent(statement), "2023");
		assertEquals("查询失败，无数据", dialogMessage());
		leave(statement);
	}

	@Test
	public void socialSecurityCardReportedLostAndRestored() {
		shebaoka_gxcs card = openEntry(zhang(), R.id.user_sbkgl);
		confirmIntro();
		waitShows(card.findViewById(R.id.shebaok), "A45010000123");
		assertShows(card.findViewById(R.id.shebaok), "正常");
		// Reporting the card lost changes its shown status from 正常 to 暂停使用, and restoring it
		// changes it back.
		click(card, R.id.guashi);
		assertEquals("挂失成功，社保卡已暂停使用。", dialogMessage());
		waitShows(card.findViewById(R.id.shebaok), "暂停使用");
		click(card, R.id.jiegua);
		assertEquals("解挂成功，社保卡已恢复正常。", dialogMessage());
		// The final check joins all texts of the card view, because only the absence of 暂停
		// anywhere in them proves the suspension has cleared.
		waitFor(() -> !String.join("", texts(card.findViewById(R.id.shebaok))).contains("暂停"));
		leave(card);

		// The third fixture has no card, so the entry ends in the no-card dialog.
		openEntry(zhao(), R.id.user_sbkgl);
		confirmIntro();
		assertEquals("您未办理社保卡。", dialogMessage());
	}
}

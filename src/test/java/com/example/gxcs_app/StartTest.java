/*
 * Covers first sign-in and the home screen. The tab view starts with its tab host invisible and
 * opens the login screen. A wrong password gives an alert, and the right one finishes the login
 * and reveals the tabs. The basic-information query then lists the person's details. A second test
 * checks the labels and content views of the three-tab screen through Robolectric's TabHost
 * shadow.
 */
package com.example.gxcs_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

public class StartTest extends AppTest {

	@Test
	public void signsInAndReadsTheBasicInformation() {
		// The activity is built directly rather than through signIn, so the test can see the
		// hidden tab host and drive the login screen itself.
		tabview home = Robolectric.buildActivity(tabview.class).setup().get();
		assertEquals(View.INVISIBLE, home.findViewById(android.R.id.tabhost).getVisibility());
		login login = next(home);
		type(login, R.id.login_user, "450103198005120011");
		type(login, R.id.login_password, "000000");
		click(login, R.id.login_ok);
		assertEquals("密码错误！", alertMessage());

		type(login, R.id.login_password, "123456");
		click(login, R.id.login_ok);
		// Sign-in counts as done only once the login activity is finishing and the tab host has
		// turned visible, so both are polled.
		waitFor(login::isFinishing);
		waitFor(() -> home.findViewById(android.R.id.tabhost).getVisibility() == View.VISIBLE);

		click(home, R.id.user_jbxx1);
		example_query query = next(home);
		// The table may be missing or empty until the query answers, so the wait checks both
		// before any text is read.
		waitFor(() -> query.findViewById(R.id.table) != null && ((android.view.ViewGroup) query.findViewById(R.id.table)).getChildCount() > 0);
		assertShows(query.findViewById(R.id.table), "姓名:张伟");
		assertShows(query.findViewById(R.id.table), "参保机构名称:南宁市社会保险事业局");
	}

	@Test
	public void homeOpensTheThreeTabScreen() {
		MainActivity tabs = openEntry(RecordsTest.zhang(), R.id.home_main);
		assertShows(tabs.getWindow().getDecorView(), "ddd");
		// Robolectric's TabHost keeps the tabs as specs, with their indicator views
		ShadowTabHost host = shadowOf((TabHost) tabs.findViewById(R.id.tabhost_main));
		String[] labels = {"首页", "附近", "个人中心"};
		int[] contents = {R.id.tab1, R.id.tab2, R.id.tab3};
		for (int i = 0; i < 3; i++) {
			// The spec tags run tab_d1 to tab_d3, and index i pairs each one with its label and
			// content id. For example, tab_d2 must show 附近 and use R.id.tab2.
			ShadowTabHost.ShadowTabSpec tab = shadowOf(host.getSpecByTag("tab_d" + (i + 1)));
			assertEquals(labels[i], ((TextView) tab.getIndicatorAsView().findViewById(R.id.tab_t)).getText());
			assertEquals(contents[i], tab.getContentViewId());
		}
	}
}

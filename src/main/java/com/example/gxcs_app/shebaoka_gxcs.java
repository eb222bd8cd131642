/*
 * Shows the signed-in person's social security card records from a server and lets them suspend
 * the card or restore it. onCreate reads a stored "check_sbk" flag and either shows an intro
 * dialog or loads the list at once. It also registers a receiver that reloads the list on a
 * "check_sbk" broadcast. query and query3 put the server's "items" array into mData, and
 * refreshListView draws it as TableLayout rows. query1 and query2 send the suspend and restore
 * requests, and on code "1" reload through query3. Every request is asynchronous through
 * GetData_2.get, so results arrive later in handler callbacks.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class shebaoka_gxcs extends Activity {
	/**
	 * Starts empty, so the table stays blank until a load succeeds, and each successful load
	 * replaces the whole array.
	 */
	private JSONArray mData = new JSONArray();
	private TableLayout scroll;
	private String personid;
	private String code1;
	private String msg1;
	private String code2;
	private String msg2;
	private MyApplication myapplication;
	private Button guashi;
	private Button jiegua;
	private SharedPreferences sharedpreferences1;
	ScrollView mScrollView;
	/**
	 * Lets other components trigger a reload of the card list while this screen exists.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Only the action registered in onCreate is handled; any other action is ignored.
			if (intent.getAction().equals("check_sbk")) {
				query();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shebaoka_gxcs);
		myapplication = (MyApplication) getApplication();
		personid = myapplication.getPersonid();
		guashi = (Button) findViewById(R.id.guashi);
		jiegua = (Button) findViewById(R.id.jiegua);
		scroll = (TableLayout) findViewById(R.id.shebaok);
		// Mode 0 is MODE_PRIVATE, and the "check_sbk" value decides below whether the list loads
		// immediately.
		sharedpreferences1 = getSharedPreferences("userinfo", 0);
		String cc = sharedpreferences1.getString("check_sbk", "");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_sbk");
		// Registered before either branch runs, so a broadcast arriving any time after this point
		// triggers query.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		myapplication.setcheck("check_sbk");
		// Any stored value other than "1" shows the intro dialog instead of loading, including the
		// "" default when nothing is stored, so the table stays empty until query runs.
		if (!cc.equals("1")) {
			gxcs_dialog dialog = new gxcs_dialog(shebaoka_gxcs.this, "提示",
					"        如您已领取社保卡，可以即时置卡为暂停使用状态或恢复卡状态为正常。 ");
			dialog.check();
			dialog.show();
		} else {
			query();
		}
		// Each button sends one request and gives no local feedback until its response arrives.
		guashi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				query1();
			}
		});
		jiegua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				query2();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	/*
	 * 刷新列表的方法.
	 */
	public void refreshListView() {
		// Clearing first makes repeated calls, such as query followed later by query3, replace the
		// table instead of appending to it.
		scroll.removeAllViews();
		// Each record yields five rows in this order: blank spacer, card number, application time,
		// status, blank spacer.
		for (int i = 0; i < mData.length(); i++) {
			try {
				JSONObject jo = mData.getJSONObject(i);
				// tr3 and tr4 hold a single space at 5sp and only serve as small vertical gaps
				// around each record's block.
				TableRow tr3 = new TableRow(this);
				TextView tv3 = new TextView(this);
				tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5f);
				tv3.setText(" ");
				tr3.addView(tv3);
				TableRow tr4 = new TableRow(this);
				TextView tv4 = new TextView(this);
				tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5f);
				tv4.setText(" ");
				tr4.addView(tv4);
				TableRow tmscramble = new TableRow(this);
				TextView smscramble = new TextView(this);
				smscramble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				smscramble.setTextColor(getResources().getColor(R.color.blue));
				tmscramble.setBackgroundResource(R.drawable.tyback);
				
				smscramble.setText("卡号:"+jo.getString("卡芯片号码"));
				smscramble.setPadding(20, 40, 20, 8);
				tmscramble.addView(smscramble);
				TableRow trroot = new TableRow(this);
				TextView stroot = new TextView(this);
				stroot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				stroot.setTextColor(getResources().getColor(R.color.blue));
				trroot.setBackgroundResource(R.drawable.tyback1);
				stroot.setText("申请发卡时间:"+jo.getString("申请发卡时间"));
				
				stroot.setPadding(20, 0, 20, 8);
				trroot.addView(stroot);
				TableRow trfyh = new TableRow(this);
				TextView stfyh = new TextView(this);
				stfyh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				stfyh.setTextColor(getResources().getColor(R.color.red));
				trfyh.setBackgroundResource(R.drawable.tyback2);
				stfyh.setText("社保卡状态:"+jo.getString("社保卡状态"));
				stfyh.setPadding(20, 0, 20,40);
				trfyh.addView(stfyh);

				// An empty chip number is treated as "no card". For example, with two records
				// where one has an empty number, the user sees one dialog and five rows.
				String nn = jo.getString("卡芯片号码");
				if (nn.equals("")) {
					gxcs_dialog dialog = new gxcs_dialog(shebaoka_gxcs.this, "提示",
							"您未办理社保卡。");
					dialog.hideNegativeButton();
					dialog.show();
				} else {
					scroll.addView(tr4);
					scroll.addView(tmscramble);
					scroll.addView(trroot);
					scroll.addView(trfyh);
					scroll.addView(tr3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Full reload with a blocking progress dialog and user-visible error messages, used at start
	 * and by the broadcast receiver.
	 */
	public void query() {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		final ProgressDialog dialog = ProgressDialog.show(
				shebaoka_gxcs.this, "查询中", "请稍等...", true);
		// The endpoint URL comes from a string resource and is shared with query3.
		GetData_2.get(getString(R.string.shebaoka), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
						// The spinner is dismissed first in both callbacks, so it closes whether
						// the request fails or succeeds.
						dialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(shebaoka_gxcs.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(final JSONObject response) {
						dialog.dismiss();
						try {
							// If "items" is absent, getJSONArray throws, mData keeps its old
							// contents and the table is not redrawn.
							mData = response.getJSONArray("items");
							// An empty array shows a notice but still calls refreshListView, which
							// clears any rows left from an earlier load.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog = new gxcs_dialog(shebaoka_gxcs.this, "提示",
										"该查询无信息记录！");
								dialog.hideNegativeButton();
								dialog.show();
							}
							refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Suspend request for the current person id, and the outcome is reported through code1 and
	 * msg1.
	 */
	public void query1() {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		final ProgressDialog dialog = ProgressDialog.show(
				shebaoka_gxcs.this, "办理中", "请稍等...", true);
		GetData_2.get(getString(R.string.shebaoka_guashi), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(shebaoka_gxcs.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(final JSONObject response1) {
						dialog.dismiss();
						try {
							// The code is read before the message, so a response missing only
							// "message" still sets code1.
							code1 = response1.getString("code");
							msg1 = response1.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(response1);
						// Only "-1" and "1" give feedback; any other code closes the spinner
						// silently. Judging by its text, "-1" covers both a card not yet made and
						// one that is already suspended.
						if (code1.equals("-1")) {
							gxcs_dialog dialog = new gxcs_dialog(
									shebaoka_gxcs.this,
									"提示",
									"        您未制卡或您的卡状态已为暂停，不能置为暂停。");
							dialog.hideNegativeButton();
							dialog.show();
						}
						if (code1.equals("1")) {
							gxcs_dialog dialog = new gxcs_dialog(
									shebaoka_gxcs.this, "提示", msg1);
							dialog.hideNegativeButton();
							dialog.show();
							// Reloads so the status row shows the new state, without a second
							// spinner.
							query3();
						}

					}
				});

	}

	/**
	 * Restore request, mirroring query1 but with its own endpoint and with code2 and msg2.
	 */
	public void query2() {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		final ProgressDialog dialog = ProgressDialog.show(
				shebaoka_gxcs.this, "办理中", "请稍等...", true);
		GetData_2.get(getString(R.string.shebaoka_jiegua), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(shebaoka_gxcs.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(final JSONObject response2) {
						dialog.dismiss();
						try {
							code2 = response2.getString("code");
							msg2 = response2.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(response2);
						// Judging by the dialog text, "-1" here means no card has been made or the
						// card is already in normal state.
						if (code2.equals("-1")) {
							gxcs_dialog dialog = new gxcs_dialog(
									shebaoka_gxcs.this,
									"提示",
									"        您未制卡或您的卡状态已为正常，不能置为正常。");
							dialog.hideNegativeButton();
							dialog.show();
						}
						if (code2.equals("1")) {
							gxcs_dialog dialog = new gxcs_dialog(
									shebaoka_gxcs.this, "提示", msg2);
							dialog.hideNegativeButton();
							dialog.show();
							query3();
						}

					}
				});

	}

	/**
	 * Silent reload with no progress dialog and no error message, so a failure leaves the current
	 * table as it is.
	 */
	public void query3() {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		GetData_2.get(getString(R.string.shebaoka), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(final JSONObject response) {
						try {
							// Unlike query, an empty array gives no notice, but the table is still
							// cleared and redrawn.
							mData = response.getJSONArray("items");
							refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}

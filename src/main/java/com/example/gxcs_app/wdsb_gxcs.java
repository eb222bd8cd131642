/*
 * Shows the user's insurance types and their status as rows in a table. On creation it queries at
 * once when the stored "check_wdsb" preference is "1", and otherwise shows an explanatory dialog.
 * A "check_wdsb" broadcast received while the screen exists also runs the query. The query fetches
 * the items list for the person id into mData. refresh then turns each item into a row holding a
 * type label and a status label; among the medical codes, only the "31" item gets a row. Tapping a
 * type label opens wdsb_ls with that item's codes.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

/**
 * @类的描述：
 * 我的社保
 * 
 */

public class wdsb_gxcs extends BocopActivity {
	private MyApplication myapplication;
	/**
	 * Holds the items from the last successful query, and refresh reads it.
	 */
	private JSONArray mData = new JSONArray();
	private LinearLayout xianz;
	private LinearLayout zhengchang, zhanting;
	/**
	 * refresh sets this to each item in turn, and the tap handler reads it again.
	 */
	JSONObject currentItem;
	/**
	 * Starts as null. refresh appends "|" and a medical type name for each medical code it meets,
	 * and the value at tap time is passed to wdsb_ls as "str".
	 */
	String selectedTypes = null;
	private SharedPreferences sharedpreferences1;
	TextView textView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();

		xianz = (LinearLayout) findViewById(R.id.xianz);
		textView2 = (TextView) findViewById(R.id.tt22);
		textView2.setText("点击查看详情");

		sharedpreferences1 = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);

		// The value is empty when the preference was never stored, which leads to the dialog
		// branch rather than a query.
		String aa = sharedpreferences1.getString("check_wdsb", "");
		myapplication.setcheck("check_wdsb");
		// Each broadcast with this action calls query until onDestroy unregisters the receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("check_wdsb");
		registerReceiver(mRefreshBroadcastReceiver, filter);
		if (aa.equals("1")) {
			query();
		} else {
			gxcs_dialog md = new gxcs_dialog(this, "提示",
					"        为您显示您所参保的险种，能够直观的看到各个险种的参保状态，并查询出每个险种本年的缴费情况和待遇支付情况。");
			md.check();
			md.show();
		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	@Override
	public void init() {
		getTitlebarView().setTitle("我的社保");

	}
	@Override
	public void setLayout() {
		setTitleContentView(R.layout.wdsb_select);
	}
	public void query() {
		// 查询
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		// 2.查询
		final ProgressDialog dialog = ProgressDialog.show(wdsb_gxcs.this,
				"查询中", "请稍等...", true);
		// The request URL comes from the string resource cbxx. The dialog opened above is
		// dismissed on both failure and success.
		GetData_2.get(getString(R.string.cbxx), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();

						try {

							// If items is missing or is not an array, mData keeps its previous
							// value and refresh still runs on it.
							mData = response.getJSONArray("items");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(response);

						refresh();

					}
				});

	}

	/**
	 * Builds a TableRow for each item in mData and appends it to xianz after any rows already
	 * there. A JSONException on one item, such as a missing aae140 or aac031, skips only that
	 * item.
	 */
	public void refresh() {
		int i;
		// This stays false through the whole loop, so the check on it below always passes.
		boolean b = false;
		for (i = 0; i < mData.length(); i++) {
			// Set to 1 for codes 16 and 13. That hides both labels of the row, but the row is
			// still added to xianz.
			int hid = 0;
			final TableRow table = new TableRow(this);
			try {
				currentItem = mData.getJSONObject(i);
				final String aae140 = currentItem.getString("aae140");
				final String aac031 = currentItem.getString("aac031");

				final TextView typeView = new TextView(this);
				typeView.setText("");
				// 详细
				typeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						try {
							bundle.putString("type", "1");
							bundle.putString("person",
									currentItem.getString("aac001"));
							bundle.putString("aae140",aae140);

							bundle.putString("aac031", aac031);

							
							bundle.putString("str", selectedTypes);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(wdsb_gxcs.this,
								wdsb_ls.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				final TextView statusView = new TextView(this);
				// 如果险种为非空
				if (!aae140.equals("")) {
					LinearLayout.LayoutParams lp;
					lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					lp.setMargins(0, 10, 0, 0);
					if (aae140.equals("11")) {
						typeView.setText("养老保险");
					}
					if (aae140.equals("16")) {
						typeView.setText("机关养老保险");

						hid = 1;
						typeView.setVisibility(View.GONE);
					}

					if (aae140.equals("13")) {
						typeView.setText("企业年金");
						typeView.setVisibility(View.GONE);
						hid = 1;
					}

					if (aae140.equals("21")) {
						typeView.setText("失业保险");
					}
					if (aae140.equals("31")) {
						typeView.setText("基本医疗保险");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "基本医疗保险";

						lp.setMargins(0, 0, 0, 0);
					}

					if (aae140.equals("32")) {
						typeView.setText("大额医疗保险");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "大额医疗保险";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("33")) {
						typeView.setText("公务员补助");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "公务员补助";

						lp.setMargins(0, 0, 0, 0);
					}
					if (aae140.equals("34")) {
						typeView.setText("个人自付补助");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "个人自付补助";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("35")) {
						typeView.setText("离休医疗统筹");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "离休医疗统筹";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("36")) {
						typeView.setText("二乙医疗统筹");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "二乙医疗统筹";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("37")) {
						typeView.setText("单建统筹");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "单建统筹";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("371")) {
						typeView.setText("住院统筹");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "住院统筹";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("38")) {
						typeView.setText("门诊附加险");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "门诊附加险";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("39")) {
						typeView.setText("住院医疗补助险");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "住院医疗补助险";

						lp.setMargins(0, 0, 0, 0);

					}
					if (aae140.equals("391")) {
						typeView.setText("企业补充医疗保险");
						typeView.setVisibility(View.GONE);
						selectedTypes = selectedTypes + "|" + "企业补充医疗保险";

						lp.setMargins(0, 0, 0, 0);
					}
					// Any medical code ends up labelled 医疗保险 and visible, overriding the name set
					// above. For example, "32" first sets 大额医疗保险, hides the label and adds the
					// name to selectedTypes, then is relabelled here.
					if (aae140.equals("31") || aae140.equals("32")
							|| aae140.equals("33") || aae140.equals("34")
							|| aae140.equals("35") || aae140.equals("36")
							|| aae140.equals("37") || aae140.equals("38")
							|| aae140.equals("39") || aae140.equals("371")
							|| aae140.equals("391")) {
						if (b == false) {
							typeView.setText("医疗保险");
							typeView.setVisibility(View.VISIBLE);
							lp.setMargins(0, 10, 0, 0);
						}
					}
					if (aae140.equals("41")) {
						typeView.setText("工伤保险");
					}
					if (aae140.equals("51")) {
						typeView.setText("生育保险");
					}
					typeView.setPadding(8, 8, 8, 8);
					typeView.setTextColor(getResources().getColor(R.color.blue));
					typeView.setBackgroundResource(R.drawable.tyback3);
				}
				typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
				statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

				// The status background replaces the one set above: "1" keeps tyback3, "2" uses
				// tyback4, and any other value, including an empty one, shows 终止 with tyback5.
				if (aac031.equals("1")) {
					statusView.setText("正常");
					typeView.setBackgroundResource(R.drawable.tyback3);

				} else if (aac031.equals("2")) {
					statusView.setText("暂停");
					typeView.setBackgroundResource(R.drawable.tyback4);

				} else {
					statusView.setText("终止");
					typeView.setBackgroundResource(R.drawable.tyback5);

				}
				if (hid == 1) {

					statusView.setVisibility(View.GONE);
					typeView.setVisibility(View.GONE);
				}

				table.addView(typeView);
				// This 80-pixel left margin places the status label to the right of the type
				// label.
				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
				lp.setMargins(80, 0, 0, 0);
				table.addView(statusView, lp);

				// Of the medical codes, only "31" gets a row in xianz, so the table shows at most
				// one 医疗保险 row from that code. Every non-medical code is added, including the
				// hidden 16 and 13.
				if (!aae140.equals("32") && !aae140.equals("33")
						&& !aae140.equals("34") && !aae140.equals("35")
						&& !aae140.equals("36") && !aae140.equals("37")
						&& !aae140.equals("38") && !aae140.equals("39")
						&& !aae140.equals("371") && !aae140.equals("391")) {
					TableLayout.LayoutParams lp2 = new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT);
					lp2.setMargins(0, 15, 20, 0);
					xianz.addView(table, lp2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}


	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "check_wdsb" action reruns the query, and it is the one action in the
			// filter.
			if (intent.getAction().equals("check_wdsb")) {
				query();
			}
		}
	};
}

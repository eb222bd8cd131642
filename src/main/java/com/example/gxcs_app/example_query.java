/*
 * Shows the logged-in person's basic information, fetched once when the page is created. query
 * sends the personid from MyApplication under a blocking progress dialog; on success it stores the
 * items array in mData and calls refresh, which clears the table and adds a name row and an
 * insured-agency row for each item.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.TypedValue;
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

public class example_query extends BocopActivity {
	private MyApplication myapplication;
	// 存放数据
	private JSONArray mData = new JSONArray();
	// 信息表格
	private TableLayout scroll;

	@Override
	public void init() {

		getTitlebarView().setTitle("个人基本信息");

	}

	@Override
	public void setLayout() {

		setTitleContentView(R.layout.example_query);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myapplication = (MyApplication) getApplication();
		scroll = (TableLayout) findViewById(R.id.table);
		query();

	}

	
	//网络请求获取数据
	public void query() {

		String personid = myapplication.getPersonid();

		RequestParams params = new RequestParams();

		params.put("personid", personid);

		final ProgressDialog dialog = ProgressDialog.show(example_query.this,
				"查询中", "请稍等...", true);
		GetData_2.get(getString(R.string.persioninfo), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {

						// This dismiss runs before the local gxcs_dialog named dialog is declared,
						// so it still closes the progress dialog.
						dialog.dismiss();
						gxcs_dialog dialog = new gxcs_dialog(
								example_query.this, "提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject arg0) {
						dialog.dismiss();

						try {
							mData = arg0.getJSONArray("items");

							// An empty result shows a no-records dialog, then refresh still runs
							// and leaves the table empty.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog = new gxcs_dialog(
										example_query.this, "提示",
										"该查询无信息记录！");

								dialog.hideNegativeButton();
								dialog.show();

							}

							// 填补到UI
							refresh();

						} catch (JSONException e) {
							e.printStackTrace();
							// A missing items array lands here and shows a data error dialog
							// instead of refreshing.
							gxcs_dialog dialog = new gxcs_dialog(
									example_query.this, "提示", "很抱歉，数据异常！");
							dialog.hideNegativeButton();
							dialog.show();
						}

					}

				});
	}

	public void refresh() {
		// Clearing first means repeated calls replace the table rather than appending to it.
		scroll.removeAllViews();

		for (int i = 0; i < mData.length(); i++) {
			try {
				// Each item must be a JSON object with aac003 and aab034; if either read fails,
				// JSONException is caught and the item is skipped, since both rows reach the table
				// only after both reads succeed.
				JSONObject jo = mData.getJSONObject(i);

				// 空行
				TableRow blank = new TableRow(this);
				TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				blank1.setText(" ");
				blank.addView(blank1);

				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);

				// 姓名
				TableRow name = new TableRow(this);
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);// 设置背景
				name1.setText("姓名:" + jo.getString("aac003"));

				name1.setEms(16);

				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);

				// 参保机构cbjg
				TableRow cbjg = new TableRow(this);
				TextView cbjg1 = new TextView(this);
				cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				cbjg1.setTextColor(getResources().getColor(R.color.blue));
				cbjg.setBackgroundResource(R.drawable.tyback1);// 设置背景
				cbjg1.setText("参保机构名称:" + jo.getString("aab034"));

				cbjg1.setPadding(6, 0, 0, 8);
				cbjg.addView(cbjg1);

				scroll.addView(name);
				scroll.addView(cbjg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}

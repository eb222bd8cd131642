/*
 * Shows the details of one hospital picked on the list screen. onCreate reads the search term
 * ("name") and the array index ("i") from the intent and calls query, which fetches the same
 * hospital endpoint by GET with that term and stores the "items" array. refreshListView then takes
 * the entry at that index and adds rows for grade, code, fee level, the four coverage flags and
 * the agency, plus a "view map" row. Tapping that row opens ditu with the entry's address and
 * region name.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class yibao_hospital_xq extends BocopActivity {
	private TableLayout scroll;
	/**
	 * Both come from the launching intent; ii is the decimal index string that yibao_hospital
	 * builds with String.valueOf.
	 */
	String name_hosp, ii;
	private JSONArray mData = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scroll = (TableLayout) findViewById(R.id.yibaojiaofei);
		Intent intent = getIntent();
		name_hosp = intent.getStringExtra("name");
		ii = intent.getStringExtra("i");
		// Nothing is shown until the response arrives; the table starts empty.
		query();

	}

	public void refreshListView() {
		// The body runs once, with i equal to 0. i itself is unused; the entry index comes from
		// ii.
		for (int i = 0; i < 1; i++) {
			// parseInt sits outside the try, so a missing or non-numeric "i" extra throws
			// NumberFormatException instead of being caught as JSONException.
			int iii = Integer.parseInt(ii);
			try {
				// An index at or past the array length makes getJSONObject throw JSONException;
				// the catch prints it and no rows are added. An empty result ends the same way. jo
				// is final because the map click handler below reads it when tapped.
				final JSONObject jo = mData.getJSONObject(iii);

				TableRow blank = new TableRow(this);
				final TextView blank1 = new TextView(this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				blank1.setText(" ");
				blank.addView(blank1);

				TableRow blank3 = new TableRow(this);
				TextView blank4 = new TextView(this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank4.setText(" ");
				blank3.addView(blank4);

				final TableRow name = new TableRow(this);
				TextView name1 = new TextView(this);
				name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				name1.setText("医院等级:" + jo.getString("医院等级"));
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);

				TableRow dizhi = new TableRow(this);
				TextView dizhi1 = new TextView(this);
				dizhi1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				dizhi1.setTextColor(getResources().getColor(R.color.blue));
				dizhi.setBackgroundResource(R.drawable.tyback1);
				dizhi1.setText("医院编码:" + jo.getString("医院编码"));
				dizhi1.setPadding(6, 0, 0, 8);
				dizhi.addView(dizhi1);

				TableRow xianqu = new TableRow(this);
				TextView xianqu1 = new TextView(this);
				xianqu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				xianqu1.setTextColor(getResources().getColor(R.color.blue));
				xianqu.setBackgroundResource(R.drawable.tyback1);
				xianqu1.setText("收费等级:" + jo.getString("收费等级"));
				xianqu1.setEms(16);
				xianqu1.setPadding(6, 0, 0, 8);
				xianqu.addView(xianqu1);

				TableRow ww = new TableRow(this);
				TextView www = new TextView(this);
				www.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				www.setTextColor(getResources().getColor(R.color.blue));
				ww.setBackgroundResource(R.drawable.tyback1);
				www.setText("是否开通农合:" + jo.getString("是否开通农合"));
				www.setPadding(6, 0, 0, 8);
				ww.addView(www);

				TableRow qq = new TableRow(this);
				TextView qqq = new TextView(this);
				qqq.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				qqq.setTextColor(getResources().getColor(R.color.blue));
				qq.setBackgroundResource(R.drawable.tyback1);
				qqq.setText("是否开通医保:" + jo.getString("是否开通医保"));
				qqq.setPadding(6, 0, 0, 8);
				qq.addView(qqq);

				TableRow ee = new TableRow(this);
				TextView eee = new TextView(this);
				eee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				eee.setTextColor(getResources().getColor(R.color.blue));
				ee.setBackgroundResource(R.drawable.tyback1);
				eee.setText("是否开通居保:" + jo.getString("是否开通居保"));
				eee.setPadding(6, 0, 0, 8);
				ee.addView(eee);

				TableRow rr = new TableRow(this);
				TextView rrr = new TextView(this);
				rrr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				rrr.setTextColor(getResources().getColor(R.color.blue));
				rr.setBackgroundResource(R.drawable.tyback1);
				rrr.setText("是否开通自费:" + jo.getString("是否开通自费"));
				rr.setPadding(6, 0, 0, 8);
				rr.addView(rrr);

				TableRow tt = new TableRow(this);
				TextView ttt = new TextView(this);
				ttt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ttt.setTextColor(getResources().getColor(R.color.blue));
				tt.setBackgroundResource(R.drawable.tyback2);
				ttt.setText("经办机构:" + jo.getString("经办机构"));
				ttt.setPadding(6, 0, 0, 20);
				tt.addView(ttt);

				TableRow tt1 = new TableRow(this);
				TextView ttt1 = new TextView(this);
				ttt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				ttt1.setTextColor(getResources().getColor(R.color.blue));
				tt1.setBackgroundResource(R.drawable.tyback2);
				// The map link is a plain TextView made tappable by the listener below, not a
				// button.
				ttt1.setText("查看地图");
				ttt1.setPadding(6, 0, 0, 20);
				tt1.addView(ttt1);

				ttt1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(yibao_hospital_xq.this,
								ditu.class);
						Bundle bundle = new Bundle();
						// If a key is missing, the JSONException is printed and ditu still starts,
						// carrying only the extras put before the failure: none if the address is
						// missing, just the address if the region is missing.
						try {
							bundle.putString("dizhi", jo.getString("地址"));
							bundle.putString("diqu", jo.getString("地区名称"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				// The detail rows are added in this order, framed by a small spacer above and a
				// larger one below.
				scroll.addView(blank3);
				scroll.addView(name);
				scroll.addView(dizhi);
				scroll.addView(xianqu);
				scroll.addView(ww);
				scroll.addView(qq);
				scroll.addView(ee);
				scroll.addView(rr);
				scroll.addView(tt);
				scroll.addView(tt1);
				scroll.addView(blank);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	public void query() {
		RequestParams params = new RequestParams();
		// Uses the same endpoint and "name" parameter as the list screen's query, but is sent with
		// get rather than post. The index from the list is applied to this new response.
		params.put("name", name_hosp);
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.get(this.getString(R.string.hospital), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(
								yibao_hospital_xq.this, "提示", "很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							mData = response.getJSONArray("items");
							// The dialog does not stop the flow: refreshListView still runs and,
							// with no items, adds nothing.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog = new gxcs_dialog(
										yibao_hospital_xq.this, "提示",
										"该查询无信息记录！");
								dialog.tyButton();
								dialog.show();
							}
							refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	public void init() {
		getTitlebarView().setTitle("医院（药店）详情");

	}

	@Override
	public void setLayout() {
		this.setTitleContentView(R.layout.hospital_xp);
	}
}

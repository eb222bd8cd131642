/*
 * Shows an Android screen for reviewing uploaded photos: two lists fetched from the same list
 * endpoint with type 01 and type 02 are drawn into table3 as name, ID-card and review-button rows.
 * Tapping the collapsed linear2 panel fetches a summary from a second endpoint and fills linear
 * with its counts. Each fetch goes through GetData_2 with a JsonHttpResponseHandler, which stores
 * the response "items" array in its own field (mData1, mData or mData3) and then calls the
 * matching refresh method to build views. Each review button starts photo_shenhe with a Bundle of
 * that row's IDs. A "refresh_shenhe" broadcast, registered in onCreate and unregistered in
 * onDestroy, clears table3 and reruns both list queries.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class nssb_gxcs extends BocopActivity {
	TabHost tab;
	LinearLayout linear;
	LinearLayout linear2;
	private TableLayout scroll3;
	private MyApplication myapplication; // 全局变量
	String type;
	PullToRefreshScrollView mPullRefreshScrollView1; // 刷新布局
	/**
	 * Rows of the type 01 list, replaced wholesale by query's success handler and read by
	 * refreshListView1.
	 */
	private JSONArray mData1 = new JSONArray(); // 接口数据
	/**
	 * Rows of the type 02 list, replaced by query1's success handler and read by both
	 * refreshListView variants.
	 */
	private JSONArray mData = new JSONArray(); // 接口数据
	PullToRefreshScrollView mPullRefreshScrollView; // 刷新布局
	private TableLayout scroll; // 刷新布局
	private TableLayout scroll2; // 刷新布局
	PullToRefreshScrollView mPullRefreshScrollView3; // 刷新布局
	/**
	 * Summary response items; refreshListView3 reads only the first element.
	 */
	private JSONArray mData3 = new JSONArray(); // 接口数据
	CustomProgressDialog progressDialog;
	/**
	 * Page counter for the paged refreshListView, which adds nextOrBack to it before computing
	 * page bounds; the broadcast resets it to zero together with count1 and count3.
	 */
	int count = 0; // 点击刷新次数
	int count1 = 0; // 点击刷新次数
	int count3 = 0;// 点击刷新次数
	Button hos_btn1;
	Button hos_btn2;
	TextView hos_text1;
	TextView hos_text2;
	/**
	 * Shared scratch field that the list builders overwrite for every row; the button listeners
	 * capture the per-row Bundle instead, so each button keeps its own row's values.
	 */
	JSONObject currentItemJson;
	JSONObject currentItemJson1;

	JSONObject summaryJson;
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到刷新广播时更新界面数据
			if (intent.getAction().equals("refresh_shenhe")) {
				count = 0;
				count1 = 0;
				count3 = 0;
				// Both list builders only append, so table3 is emptied before re-querying; without
				// this every refresh would duplicate all rows.
				scroll3.removeAllViews();
				query("", "");
				query1("", "");
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application object supplies the user id sent with every request on this screen.
		myapplication = (MyApplication) getApplication();
		linear = (LinearLayout) findViewById(R.id.linear);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear.setVisibility(View.GONE);
		linear2.setVisibility(View.VISIBLE);
		// The summary is loaded lazily: tapping linear2 hides it, reveals linear and fetches the
		// summary; because linear2 is gone after that tap, it cannot be tapped again on this
		// screen.
		linear2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				linear2.setVisibility(View.GONE);
				linear.setVisibility(View.VISIBLE);
				query_all();
			}
		});

		scroll3 = (TableLayout) findViewById(R.id.table3);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_shenhe");
		// Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
		// activity's.
		this.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		// Both lists are loaded at start, as the refresh broadcast reloads them.
		query("", "");
		query1("", "");

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Requests the type 01 list for the current user; onCreate and the broadcast pass empty name
	 * and cardid. On success the items array replaces mData1 and refreshListView1 appends its rows
	 * to table3. A response without an items key throws before the assignment, so mData1 and the
	 * table stay as they were.
	 */
	public void query(String name, String cardid) {

		String userid = myapplication.getUserid();
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("type", "01");
		params.put("cardid", cardid);
		params.put("name", name);
		final CustomProgressDialog loadingDialog = CustomProgressDialog
				.createDialog(this);
		GetData_2.get(getString(R.string.nssb_list), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// Dismissed before anything else on either outcome; the error dialog that
						// follows shows only its positive button.
						loadingDialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(nssb_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();

					}

					@Override
					public void onSuccess(JSONObject response) {
						loadingDialog.dismiss();
						// 1. 解析数据
						try {
							mData1 = response.getJSONArray("items");
							if (mData1.length() != 0)

							{

							}

							// 2. 刷新列表
							refreshListView1();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Same request as query but with type 02; the result goes to mData and is drawn by
	 * refreshListView, which also appends to table3, so both lists share one table in the order
	 * their responses arrive.
	 */
	public void query1(String name, String cardid) {

		String userid = myapplication.getUserid();
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		params.put("type", "02");
		params.put("cardid", cardid);
		params.put("name", name);
		final CustomProgressDialog loadingDialog = CustomProgressDialog
				.createDialog(this);
		GetData_2.get(getString(R.string.nssb_list), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						loadingDialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(nssb_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();

					}

					@Override
					public void onSuccess(JSONObject response) {
						loadingDialog.dismiss();
						// 1. 解析数据
						try {
							mData = response.getJSONArray("items");
							if (mData.length() != 0)

							{

							}

							// 2. 刷新列表
							refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 社保总体信息
	public void query_all() {

		// Fetches the summary for the current user behind a modal progress dialog: touches outside
		// do not cancel it, and onKeyListener turns a back press into closing the screen. The
		// dialog is kept in a field so that listener can dismiss it.
		String userid = myapplication.getUserid();
		RequestParams params = new RequestParams();
		params.put("userid", userid);
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setMessage("加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(onKeyListener);
		progressDialog.show();
		GetData_2.get(getString(R.string.nssb_all), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						progressDialog.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						gxcs_dialog dialog = new gxcs_dialog(nssb_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();

					}

					@Override
					public void onSuccess(JSONObject response) {
						progressDialog.dismiss();
						// 1. 解析数据
						try {
							// A missing items key lands in the catch, leaving linear visible but
							// empty.
							mData3 = response.getJSONArray("items");
							if (mData3.length() != 0)

							{

							}

							// 2. 刷新列表
							refreshListView3();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Appends one page of mData rows to scroll, with count acting as the page number after
	 * nextOrBack is added. For example, with currenItemIndex 0, page size 10 and count moving from
	 * 1 to 2, start is 10 and end is 20; with 15 items, end is clamped to 15, so rows 10 to 14 are
	 * added. When start is at or past the end of mData, a toast reports that there is no more data
	 * and nothing is added.
	 */
	public void refreshListView(int currenItemIndex, int currentPageSize,
			int nextOrBack) {
		// 循环添加每条信息
		count = count + nextOrBack;
		int start = currenItemIndex + (count - 1) * currentPageSize;
		int end = currentPageSize + (count - 1) * currentPageSize;
		if (mData.length() <= start) {
			Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Clamps end to the array length so the loop stops at the last row.
			end = (end - mData.length()) > 0 ? mData.length() : end;

			for (int i = start; i < end; i++) {
				// A missing uploadcardid, name or id jumps to the outer catch, so this row is
				// skipped and the loop goes on with the next item.
				try {
					currentItemJson = mData.getJSONObject(i);

					// 创建每条的布局内容
					TableRow blank = new TableRow(this);
					TextView blank_text = new TextView(this);
					blank_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank_text.setText(" ");
					blank.addView(blank_text);
					TableRow blank1 = new TableRow(this);
					TextView blank_text1 = new TextView(this);
					blank_text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
					blank_text1.setText(" ");
					blank1.addView(blank_text1);

					TableRow card = new TableRow(this);
					TextView hospital = new TextView(this);
					hospital.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					hospital.setTextColor(getResources()
							.getColor(R.color.blue));
					card.setBackgroundResource(R.drawable.tyback1);
					hospital.setText("身份证 : "
							+ currentItemJson.getString("uploadcardid"));
					hospital.setEms(16);
					hospital.setPadding(6, 6, 0, 6);
					card.addView(hospital);

					TableRow name = new TableRow(this);
					TextView time = new TextView(this);
					time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					time.setTextColor(getResources().getColor(R.color.blue));
					name.setBackgroundResource(R.drawable.tyback);
					time.setText("姓名 : " + currentItemJson.getString("name"));
					time.setEms(16);
					time.setPadding(6, 16, 0, 6);
					name.addView(time);
					LinearLayout Btn1 = new LinearLayout(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					Button Btn_1 = new Button(this);
					Btn_1.setTextColor(getResources().getColor(R.color.white));
					Btn_1.setText("审核");
					Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
					Btn_1.setGravity(Gravity.CENTER);
					Btn1.setBackgroundResource(R.drawable.tyback2);
					Btn_1.setBackgroundResource(R.drawable.btn_gxcs1);
					Btn1.setPadding(6, 6, 6, 10);
					Btn1.addView(Btn_1, lp);
					// 启动参数
					final Bundle bundle = new Bundle();
					try {
						bundle.putString("cardid_up",
								currentItemJson.getString("cardid"));
						bundle.putString("personid_up",
								currentItemJson.getString("personid"));
						bundle.putString("cardid",
								currentItemJson.getString("uploadcardid"));
						bundle.putString("personid",
								currentItemJson.getString("uploadpersonid"));
						bundle.putString("ty", "02");
						bundle.putString("photoid",
								currentItemJson.getString("id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Btn_1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(nssb_gxcs.this,
									photo_shenhe.class);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					// An empty id marks a list with nothing to review: scroll is cleared and a
					// single placeholder row replaces everything, and the button built above is
					// never attached.
					if (currentItemJson.getString("id").equals("")) {
						scroll.removeAllViews();
						TableRow zwxx = new TableRow(this);
						TextView zwxx_text = new TextView(this);
						zwxx_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						zwxx_text
								.setTextColor(getResources().getColor(
										R.color.blue));
						zwxx.setBackgroundResource(R.drawable.tyback3);
						zwxx_text.setText("没有需要审核的原始照片");
						zwxx_text.setEms(16);
						zwxx_text.setPadding(6, 20, 0, 8);
						zwxx.addView(zwxx_text);
						scroll.addView(zwxx);
					} else {
						scroll.addView(blank1);
						scroll.addView(name);
						scroll.addView(card);
						scroll.addView(Btn1);
						scroll.addView(blank);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 社保总体情况展示
	public void refreshListView3() {

		try {
			// An empty items array makes getJSONObject(0) throw, so no summary lines are added.
			summaryJson = mData3.getJSONObject(0);
			TextView blank_text = new TextView(this);
			blank_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
			blank_text.setText(" ");

			TextView blank_text1 = new TextView(this);
			blank_text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
			blank_text1.setText(" ");

			TextView hospital = new TextView(this);
			hospital.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			hospital.setTextColor(getResources().getColor(R.color.white));
			hospital.setText("所属经办机构 : " + summaryJson.getString("所属"));
			hospital.setEms(16);
			hospital.setPadding(6, 6, 0, 3);

			TextView name = new TextView(this);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			name.setTextColor(getResources().getColor(R.color.white));
			name.setText("年度 : " + summaryJson.getString("年度") + "年");
			name.setEms(16);
			name.setPadding(6, 3, 0, 3);

			TextView cardid = new TextView(this);
			cardid.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			cardid.setTextColor(getResources().getColor(R.color.white));
			cardid.setText("养老正常发放人数 : "
					+ summaryJson.getString("养老正常发放人数") + "人");
			cardid.setEms(16);
			cardid.setPadding(6, 3, 0, 3);

			TextView cardid1 = new TextView(this);
			cardid1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			cardid1.setTextColor(getResources().getColor(R.color.white));
			cardid1.setText("养老暂停发放人数 : "
					+ summaryJson.getString("养老暂停发放人数") + "人");
			cardid1.setEms(16);
			cardid1.setPadding(6, 3, 0, 3);

			TextView name4 = new TextView(this);
			name4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			name4.setTextColor(getResources().getColor(R.color.white));
			name4.setText("养老已认证通过人数 : "
					+ summaryJson.getString("养老已认证通过人数") + "人");
			name4.setEms(16);
			name4.setPadding(6, 3, 0, 3);

			TextView name3 = new TextView(this);
			name3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			name3.setTextColor(getResources().getColor(R.color.white));

			name3.setText("养老手机认证通过人数 : "
					+ summaryJson.getString("养老手机认证通过人数") + "人");
			name3.setEms(16);
			name3.setPadding(6, 3, 0, 3);

			// The business-system count is derived as all passed minus phone-passed, e.g. 120 - 80 =
			// 40. A count that is not a plain integer leaves the panel empty, as a missing key does.
			int nssj = Integer.parseInt(summaryJson.getString("养老已认证通过人数"));
			int nssj1 = Integer.parseInt(summaryJson.getString("养老手机认证通过人数"));
			String num2 = String.valueOf(nssj - nssj1);
			TextView name2 = new TextView(this);
			name2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			name2.setTextColor(getResources().getColor(R.color.white));
			name2.setText("养老业务系统认证通过人数 : " + num2 + "人");
			name2.setEms(16);
			name2.setPadding(6, 3, 0, 3);

			TextView name5 = new TextView(this);
			name5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			name5.setTextColor(getResources().getColor(R.color.white));
			name5.setText("养老手机认证未通过人数 : "
					+ summaryJson.getString("养老手机认证未通过人数") + "人");
			name5.setEms(16);
			name5.setPadding(6, 3, 0, 6);

			
			// Views are added only here at the end, which is why a failed read or parse above adds
			// nothing; the display order puts the derived count before the phone-passed count,
			// unlike the build order.
			linear.addView(hospital);
			linear.addView(name);
			linear.addView(cardid);
			linear.addView(cardid1);
			linear.addView(name4);
			linear.addView(name2);
			linear.addView(name3);
			linear.addView(name5);
			linear.addView(blank_text1);
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws every mData (type 02) row into table3 with no paging, each as a spacer, name row,
	 * ID-card row, button row and spacer. It only appends, so a caller that reloads must clear
	 * table3 first, as the broadcast receiver does.
	 */
	public void refreshListView() {

		for (int i = 0; i < mData.length(); i++) {
			// Reading uploadcardid, name or id fails through to the outer catch, which skips just
			// this item.
			try {

				currentItemJson = mData.getJSONObject(i);
				// 创建每条的布局内容
				TableRow blank = new TableRow(this);
				TextView blank_text = new TextView(this);
				blank_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank_text.setText(" ");
				blank.addView(blank_text);
				TableRow blank1 = new TableRow(this);
				TextView blank_text1 = new TextView(this);
				blank_text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank_text1.setText(" ");
				blank1.addView(blank_text1);

				TableRow card = new TableRow(this);
				TextView hospital = new TextView(this);
				hospital.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				hospital.setTextColor(getResources().getColor(R.color.blue));
				card.setBackgroundResource(R.drawable.tyback1);
				hospital.setText("身份证 : "
						+ currentItemJson.getString("uploadcardid"));
				hospital.setEms(16);
				hospital.setPadding(6, 6, 0, 6);
				card.addView(hospital);

				TableRow name = new TableRow(this);
				TextView time = new TextView(this);
				time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				time.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				time.setText("姓名 : " + currentItemJson.getString("name"));
				time.setEms(16);
				time.setPadding(6, 16, 0, 6);
				name.addView(time);
				LinearLayout Btn1 = new LinearLayout(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				Button Btn_1 = new Button(this);
				Btn_1.setTextColor(getResources().getColor(R.color.white));
				Btn_1.setText("审核");
				Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Btn_1.setGravity(Gravity.CENTER);
				Btn1.setBackgroundResource(R.drawable.tyback2);
				Btn_1.setBackgroundResource(R.drawable.btn_gxcs1);
				Btn1.setPadding(6, 6, 6, 10);
				Btn1.addView(Btn_1, lp);
				// 启动参数
				final Bundle bundle = new Bundle();
				try {
					bundle.putString("cardid_up",
							currentItemJson.getString("cardid"));
					bundle.putString("personid_up",
							currentItemJson.getString("personid"));
					bundle.putString("cardid",
							currentItemJson.getString("uploadcardid"));
					bundle.putString("personid",
							currentItemJson.getString("uploadpersonid"));
					bundle.putString("ty", "02");
					bundle.putString("photoid", currentItemJson.getString("id"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				Btn_1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(nssb_gxcs.this,
								photo_shenhe.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				// Unlike the paged variant, the placeholder is appended without clearing table3,
				// so it sits beside any rows already added from the other list.
				if (currentItemJson.getString("id").equals("")) {
					TableRow zwxx = new TableRow(this);
					TextView zwxx_text = new TextView(this);
					zwxx_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zwxx_text.setTextColor(getResources().getColor(R.color.blue));
					zwxx.setBackgroundResource(R.drawable.tyback3);
					zwxx_text.setText("没有需要审核的原始照片");
					zwxx_text.setEms(16);
					zwxx_text.setPadding(6, 20, 0, 8);
					zwxx.addView(zwxx_text);
					scroll3.addView(zwxx);
				} else {
					scroll3.addView(blank1);
					scroll3.addView(name);
					scroll3.addView(card);
					scroll3.addView(Btn1);
					scroll3.addView(blank);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same row layout as refreshListView but reads mData1 through its own currentItemJson1, tags
	 * the bundle with ty 01 and swaps the ID keys.
	 */
	public void refreshListView1() {

		for (int i = 0; i < mData1.length(); i++) {
			try {

				currentItemJson1 = mData1.getJSONObject(i);
				// 创建每条的布局内容
				TableRow blank = new TableRow(this);
				TextView blank_text = new TextView(this);
				blank_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank_text.setText(" ");
				blank.addView(blank_text);
				TableRow blank1 = new TableRow(this);
				TextView blank_text1 = new TextView(this);
				blank_text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
				blank_text1.setText(" ");
				blank1.addView(blank_text1);

				TableRow card = new TableRow(this);
				TextView hospital = new TextView(this);
				hospital.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				hospital.setTextColor(getResources().getColor(R.color.blue));
				card.setBackgroundResource(R.drawable.tyback1);
				hospital.setText("身份证 : "
						+ currentItemJson1.getString("uploadcardid"));
				hospital.setEms(16);
				hospital.setPadding(6, 6, 0, 6);
				card.addView(hospital);

				TableRow name = new TableRow(this);
				TextView time = new TextView(this);
				time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				time.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				time.setText("姓名 : " + currentItemJson1.getString("name"));
				time.setEms(16);
				time.setPadding(6, 16, 0, 6);
				name.addView(time);
				LinearLayout Btn1 = new LinearLayout(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				Button Btn_1 = new Button(this);
				Btn_1.setTextColor(getResources().getColor(R.color.white));
				Btn_1.setText("审核");
				Btn_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				Btn_1.setGravity(Gravity.CENTER);
				Btn1.setBackgroundResource(R.drawable.tyback2);
				Btn_1.setBackgroundResource(R.drawable.btn_gxcs1);
				Btn1.setPadding(6, 6, 6, 10);
				Btn1.addView(Btn_1, lp);
				// 启动参数
				final Bundle bundle = new Bundle();
				try {
					// For type 01 rows the row's own IDs go under the plain keys and the upload
					// IDs under the _up keys, the reverse of the type 02 builders.
					bundle.putString("cardid",
							currentItemJson1.getString("cardid"));
					bundle.putString("personid",
							currentItemJson1.getString("personid"));
					bundle.putString("cardid_up",
							currentItemJson1.getString("uploadcardid"));
					bundle.putString("personid_up",
							currentItemJson1.getString("uploadpersonid"));
					// ty marks the source list: 01 here, matching query's type, and 02 in the two
					// mData builders.
					bundle.putString("ty", "01");
					bundle.putString("photoid",
							currentItemJson1.getString("id"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

				Btn_1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(nssb_gxcs.this,
								photo_shenhe.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				if (currentItemJson1.getString("id").equals("")) {
					TableRow zwxx = new TableRow(this);
					TextView zwxx_text = new TextView(this);
					zwxx_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					zwxx_text.setTextColor(getResources().getColor(R.color.blue));
					zwxx.setBackgroundResource(R.drawable.tyback3);
					zwxx_text.setText("没有需要审核的原始照片");
					zwxx_text.setEms(16);
					zwxx_text.setPadding(6, 20, 0, 8);
					zwxx.addView(zwxx_text);
					scroll3.addView(zwxx);
				} else {
					scroll3.addView(blank1);
					scroll3.addView(name);
					scroll3.addView(card);
					scroll3.addView(Btn1);
					scroll3.addView(blank);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Attached only to the query_all progress dialog. The ACTION_DOWN check makes one back press
	 * act once: it dismisses the dialog and finishes the activity, so leaving the summary load
	 * closes the whole screen. Returning false leaves the key event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				progressDialog.dismiss();
				finish();
			}
			return false;
		}
	};

	@Override
	public void init() {
		// Sets the title bar text through the base activity's title bar view.
		this.getTitlebarView().setTitle("养老审核信息查询");
	}

	@Override
	public void setLayout() {
		// Supplies R.layout.nssb_gxcs as the content under the title bar; onCreate looks up
		// linear, linear2 and table3 in it.
		this.setTitleContentView(R.layout.nssb_gxcs);
	}
}

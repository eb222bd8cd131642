/*
 * Shows the social insurance payment a person owes for a chosen period, then starts payment.
 * onCreate reads the period, contribution tier and insurance code from the Intent and calls query.
 * query's item list is handled one item per round: refresh (pension code "11") or refresh1 records
 * the item's amounts and totals, get_aab034 and then jishu fetch person data and rates, and re
 * appends that item's table rows and calls query again while items remain. currentIndex,
 * itemCount, mData and all are shared across these asynchronous callbacks, and dialog2 stays up
 * until the last item is drawn. The pay button opens jf_zhifu, whose result code picks either a
 * transaction-number request (tn) or an order request (get_dingdan) that leads to jf_webview.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

/**
 * Most fields hold state handed from one network callback to the next, so the methods below rely
 * on running in the order query, refresh or refresh1, get_aab034, jishu, re.
 */
public class jf_jiaofei extends BocopActivity {
	private ImageView select_yl;
	private ImageView select_yll;
	private LinearLayout ylbx;
	private LinearLayout yllbx;
	TextView gryj;
	TextView xianzhong;
	TextView lx;
	TextView yjhj;
	TextView jfjs;
	TextView grhz;
	TextView dc;
	Button Button01;
	private ImageView xian1;
	private boolean timeChanged = false;
	/**
	 * Reused by every response handler: query, get_aab034, jishu, query1 and get_dingdan each
	 * replace it with their own items array, so it holds the payment items only right after query
	 * succeeds.
	 */
	private JSONArray mData = new JSONArray();
	private JSONArray mData1 = new JSONArray();
	private boolean timeScrolled = false;
	TextView data1;
	TextView data2;
	private TableLayout scroll1;
	String jfdangci;
	String type;
	String begin;
	String end;
	String beginYearMonth;
	String eee;
	TableRow[] asd;
	int i = 0;
	int n;
	int ss = 0;
	String jfjs1;
	String grhz1;
	String beginDisplayText;
	String endDisplayText;
	String AAE140;
	String e1;
	String e2;
	String s1;
	String s2;
	/**
	 * Text shown in the lx view; refresh and refresh1 treat the empty string as 0 when they build
	 * the totals.
	 */
	String lx1 = "";
	/**
	 * Amount added on top of the item sum for gryj. For a pension list with several items it is
	 * item 0's 应缴合计, otherwise 0.
	 */
	double lxAmount = 0;
	String bl1;
	String yj;
	/**
	 * Length of the items array from the latest query; re() stops re-querying once currentIndex
	 * reaches it.
	 */
	int itemCount;
	String rep;
	String aae042;
	String insurance;
	String xz;
	String jfend;
	String jfstart;
	String gryj1;
	/**
	 * Position of the item being processed. It is 0 only on the first round, which is when refresh
	 * and refresh1 allocate all and set up lx1.
	 */
	int currentIndex = 0;
	int index;
	private MyApplication myapplication;
	/**
	 * Due amount of each item, filled one slot per round and summed on every refresh; slots not
	 * yet reached stay 0.0.
	 */
	double all[] = null;
	/**
	 * Payment path taken from the jf_zhifu result: 1 goes through tn, 2 through get_dingdan and
	 * jf_webview.
	 */
	int zf_mode = 0;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static jf_jiaofei instance1 = null;
	ProgressDialog dialog1;
	ProgressDialog dialog2;
	CustomProgressDialog dialog;
	String dingdan;
	String TN;
	String[] lhry_dangci;
	ListView listview;
	jf_zhifu zhifu_dialog;
	/**
	 * The back key on the tn progress dialog closes the whole activity; returning false leaves the
	 * key event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if ((arg1 == KeyEvent.KEYCODE_BACK) && (arg2.getAction() == KeyEvent.ACTION_DOWN)) {
				finish();
			}
			return false;
		}

	};
	/**
	 * Same back-key handling for the order dialog dialog1, which is dismissed before the activity
	 * finishes.
	 */
	private DialogInterface.OnKeyListener onKeyListener1 = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if ((arg1 == KeyEvent.KEYCODE_BACK) && (arg2.getAction() == KeyEvent.ACTION_DOWN)) {

				dialog1.dismiss();
				finish();
			}
			return false;
		}

	};
	/**
	 * Same handling for dialog2, so leaving during the item chain closes the screen rather than
	 * only the dialog.
	 */
	private DialogInterface.OnKeyListener onKeyListener2 = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if ((arg1 == KeyEvent.KEYCODE_BACK) && (arg2.getAction() == KeyEvent.ACTION_DOWN)) {

				dialog2.dismiss();
				finish();
			}
			return false;
		}

	};
	ProgressDialog dialog3;
	private DialogInterface.OnKeyListener onKeyListener3 = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if ((arg1 == KeyEvent.KEYCODE_BACK) && (arg2.getAction() == KeyEvent.ACTION_DOWN)) {

				dialog3.dismiss();
				finish();
			}
			return false;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance1 = this;
		Intent intent = this.getIntent();
		// type decides how begin and end are sent. For "1" they are reformatted below; otherwise
		// query passes them unchanged.
		jfdangci = intent.getStringExtra("jfdangci");
		type = intent.getStringExtra("type");
		begin = intent.getStringExtra("begin");
		end = intent.getStringExtra("end");
		myapplication = (MyApplication) getApplication();
		gryj = (TextView) this.findViewById(R.id.gryj);
		lx = (TextView) this.findViewById(R.id.lx);
		yjhj = (TextView) this.findViewById(R.id.yjhj);
		scroll1 = (TableLayout) this.findViewById(R.id.grxx1);
		Button01 = (Button) this.findViewById(R.id.Button01);
		if (type.equals("1")) {
			// Drops the separator from a year-month string: "2015-03" gives "201503", the form
			// sent as begin and end for type "1".
			beginYearMonth = begin.substring(0, 4) + begin.substring(5, 7);
			eee = end.substring(0, 4) + end.substring(5, 7);
		}
		insurance = intent.getStringExtra("insurance");
		if (type.equals("2")) {
			select_yll.setVisibility(8);
			data2.setVisibility(8);
		}
		Integer.parseInt(end.substring(0, 4));
		Integer.parseInt(begin.substring(0, 4));
		// dialog2 spans the whole request chain (query, then get_aab034, then jishu, then re)
		// across every item. It is dismissed in re() once currentIndex reaches itemCount, in
		// query's onFailure, on an empty list in refresh1, or when a later lookup fails.
		dialog2 = ProgressDialog.show(this, "查询中", "请稍等...", false);
		dialog2.setOnKeyListener(onKeyListener2);
		// For a type other than "1", beginYearMonth and eee stay null here, and query sends the
		// raw begin and end instead.
		query(beginYearMonth, eee);

		Button01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ds = new Intent(jf_jiaofei.this, jf_zhifu.class);
				// onActivityResult does not check request code 100; only the result code that
				// jf_zhifu sets matters.
				startActivityForResult(ds, 100);
			}
		});
		// 该险种的社保局收款账户
		findViewById(R.id.zh).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(jf_jiaofei.this, jf_zhanghao.class).putExtra("xz", insurance));
			}
		});
	}

	void zhifu() {
		// rep is the displayed grand total from gryj. The amount paid is whatever refresh or
		// refresh1 last wrote there, lx amount included.
		String str = gryj.getText().toString().trim();
		rep = str;
		if (zf_mode == 1) {
			intent();
		} else if (zf_mode == 2) {
			get_dingdan();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 0 (also the value of RESULT_CANCELED) does nothing, 1 and 2 select the payment
		// path, and other codes are ignored.
		switch (resultCode) {
		case 0:
			break;
		case 1:

			zf_mode = 1;
			zhifu();
			break;
		case 2:

			zf_mode = 2;
			zhifu();
			break;
		}

	}

	/**
	 * Mode 2 needs dingdan from get_dingdan. xz is whatever the last processed item left; the order
	 * covers the whole period paid, beginYearMonth to eee.
	 */
	public void intent() {
		if (zf_mode == 2) {
			Intent intent = new Intent(this, jf_webview.class);
			Bundle bundle = new Bundle();
			bundle.putString("INS_TYPE", xz);
			bundle.putString("VOU_NO", "");
			bundle.putString("BASE_LEVEL", jfdangci);
			bundle.putString("BEG_DATE", beginYearMonth);
			bundle.putString("END_DATE", eee);
			String personid = myapplication.getPersonid();
			String personid_jf = myapplication.getjfid();
			String aab003 = "";
			// The payer name follows the same rule as the person id: the jf name is used only when
			// a jf id is set and differs from the logged-in person id.
			if (personid_jf == null) {
				aab003 = myapplication.getName();
			} else {
				if (personid.equals(personid_jf)) {
					aab003 = myapplication.getName();
				} else {
					aab003 = myapplication.getjfName();
				}
			}
			// The name, the start and end year-months and the xz code are joined with no
			// separators between the name and the dates.
			bundle.putString("REMARK", "收取" + aab003 + jfstart + jfend + "的" + xz + "保险费");
			bundle.putString("PAYMENT", rep);
			bundle.putString("dingdan", dingdan);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (zf_mode == 1) {
			// Mode 1 skips the order lookup and requests a transaction number for the total in
			// rep.
			tn(rep);
		}
	}

	public void tn(String je) {
		dialog = CustomProgressDialog.createDialog(this);
		dialog.setMessage("通讯中,请稍等...");
		dialog.setOnKeyListener(onKeyListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		RequestParams params = new RequestParams();
		// The amount is sent as the text taken from gryj, for example "312.50".
		params.put("txnAmt", je);
		GetData_2.get(getString(R.string.tn), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						super.onFailure(statusCode, e, errorResponse);
					}

					public void onSuccess(JSONObject response) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							String str = response.getString("code");
							// Only code "1" counts as success. The txnTime of the items object is
							// then used as the tn value handed to yinlian_BaseActivity.
							if (str.equals("1")) {
								JSONObject jo = response
										.getJSONObject("items");
								TN = jo.getString("txnTime");
								Toast.makeText(jf_jiaofei.this, TN,
										Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(jf_jiaofei.this,
										yinlian_BaseActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("tn", TN);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								Toast.makeText(jf_jiaofei.this, "获取交易号失败！",
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							Toast.makeText(jf_jiaofei.this, "获取交易号失败！",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

				});
	}

	public void get_dingdan() {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		String personid_jf = myapplication.getjfid();
		// CUST_CODE uses the jf id only when one is set and differs from the logged-in person id;
		// query, query1, refresh, refresh1 and jishu make the same choice.
		if (personid_jf == null) {
			params.put("CUST_CODE", personid);
		} else {
			if (personid.equals(personid_jf)) {

				params.put("CUST_CODE", personid);
			} else {

				params.put("CUST_CODE", personid_jf);
			}
		}
		// dialog1 is dismissed in both callbacks, and its key listener finishes the activity on
		// back.
		dialog1 = ProgressDialog.show(this, "处理中", "请稍等...", true);
		dialog1.setOnKeyListener(onKeyListener1);
		GetData_2.get(getString(R.string.get_dingdan), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog1.dismiss();
						final gxcs_dialog dialog = new gxcs_dialog(
								jf_jiaofei.this, "提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					public void onSuccess(JSONObject response) {
						dialog1.dismiss();
						try {
							// This replaces the insurance items in mData with the order response.
							// An empty items array shows a message and stops.
							mData = response.getJSONArray("items");
							if (mData.length() == 0 || mData == null) {
								final gxcs_dialog dialog = new gxcs_dialog(
										jf_jiaofei.this,
										"提示",
										"        获取订单号为空，请重新查询。");
								dialog.hideNegativeButton();
								dialog.show();
								return;
							}
							// Only the first entry is read. Its code must be "1" for its order to
							// be stored in dingdan; intent() then runs with zf_mode still 2 and
							// opens jf_webview.
							JSONObject jo = mData.getJSONObject(0);
							String ss = jo.getString("code");
							if (ss.equals("1")) {
								dingdan = jo.getString("order");
								intent();
							} else {
								final gxcs_dialog dialog = new gxcs_dialog(
										jf_jiaofei.this, "提示", "获取订单号失败！");
								dialog.hideNegativeButton();
								dialog.show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							final gxcs_dialog dialog = new gxcs_dialog(
									jf_jiaofei.this, "提示", "获取订单号失败！");
							dialog.hideNegativeButton();
							dialog.show();
						}
					}

				});
	}

	public void query(final String b, final String e) {
		RequestParams params = new RequestParams();
		// scale carries the tier string, for example "0.9", which re() shows as 90%.
		params.put("scale", jfdangci);
		String personid = myapplication.getPersonid();
		String personid_jf = myapplication.getjfid();
		if (personid_jf == null) {
			params.put("personid", personid);
		} else {
			if (personid.equals(personid_jf)) {

				params.put("personid", personid);
			} else {

				params.put("personid", personid_jf);
			}
		}
		// b and e matter only for type "1"; both callers, onCreate and re(), pass beginYearMonth
		// and eee.
		if (type.equals("1")) {
			params.put("begin", b);
			params.put("end", e);
		} else {
			params.put("begin", begin);
			params.put("end", end);
		}
		params.put("insurance", insurance);
		GetData_2.get(getString(R.string.lhry_jiaofei), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// A failure in any round ends the chain and clears dialog2, and the rows
						// of earlier items stay in the table.
						dialog2.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						final gxcs_dialog dialog = new gxcs_dialog(
								jf_jiaofei.this, "提示", "很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@SuppressLint("NewApi")
					public void onSuccess(JSONObject response) {
						try {
							// The list is fetched again on every round, so itemCount is reset each
							// time and re() compares currentIndex with this latest count.
							mData = response.getJSONArray("items");
							itemCount = mData.length();
							// Pension (insurance "11") lists reserve their first item for the lx
							// amount, so they need the index shift that refresh applies.
							if (insurance.equals("11")) {
								refresh();
							} else {
								refresh1();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Fetches the same item list as query but only copies the first item's 应缴合计 into yjhj and
	 * gryj. It does not touch dialog2, currentIndex or all.
	 */
	public void query1() {
		RequestParams params = new RequestParams();
		params.put("scale", jfdangci);
		String personid = myapplication.getPersonid();
		String personid_jf = myapplication.getjfid();
		if (personid_jf == null) {
			params.put("personid", personid);
		} else {
			if (personid.equals(personid_jf)) {

				params.put("personid", personid);
			} else {

				params.put("personid", personid_jf);
			}
		}
		if (type.equals("1")) {
			params.put("begin", beginYearMonth);
			params.put("end", eee);
		} else {
			params.put("begin", begin);
			params.put("end", end);
		}
		params.put("insurance", insurance);
		GetData_2.get(getString(R.string.lhry_jiaofei), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						super.onFailure(statusCode, e, errorResponse);
						final gxcs_dialog dialog = new gxcs_dialog(
								jf_jiaofei.this, "提示", "很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@SuppressLint("NewApi")
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");

							// An empty list throws JSONException here; the exception is caught and
							// only logged.
							JSONObject jo = mData.getJSONObject(0);
							String yj1 = jo.getString("应缴合计");
							yjhj.setText(yj1);
							gryj.setText(yj1);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Handles non-pension lists, where every item is a payable period. Each call processes
	 * mData[currentIndex], updates the running totals and hands off to get_aab034; only re()
	 * advances currentIndex.
	 */
	public void refresh1() {
		if (currentIndex == 0) {
			// An empty first response ends the chain here: dialog2 is dismissed and nothing is
			// drawn.
			if (mData.length() == 0 || mData == null) {
				final gxcs_dialog dialog = new gxcs_dialog(jf_jiaofei.this,
						"提示", "        所选时间段您无需缴费，请重新查询。");
				dialog.hideNegativeButton();
				dialog.show();
				dialog2.dismiss();
				return;
			}
			// Allocated once, on the first round; later rounds keep filling the same array.
			all = new double[mData.length()];

			int w = 1;
			if (w == 1) {

				try {

					mData.getJSONObject(0);
					// Non-pension lists have no lx entry, so lx1 is fixed to "0" and lxAmount to
					// 0.0.
					lx1 = "0";
					lxAmount = Double.parseDouble(lx1);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		try {
			JSONObject jo = mData.getJSONObject(currentIndex);
			xz = jo.getString("险种");

			jfjs1 = jo.getString("缴费基数");
			grhz1 = jo.getString("个人划账");
			gryj1 = jo.getString("应缴合计");
			all[currentIndex] = Double.parseDouble(gryj1);
			jfend = jo.getString("终止年月");
			jfstart = jo.getString("开始年月");
			// Turns "201503" into "2015年03月" for the period row that re() draws.
			beginDisplayText = jfstart.substring(0, 4) + "年"
					+ jfstart.substring(4) + "月";
			endDisplayText = jfend.substring(0, 4) + "年" + jfend.substring(4)
					+ "月";
			if (jfend == eee && jfstart == beginYearMonth) {
				gryj.setText(gryj1);
			} else {
				// Continues the chain: person info, then the rates for jfstart, then re() draws
				// this item and moves on.
				String personid = myapplication.getPersonid();
				String personid_jf = myapplication.getjfid();
				if (personid_jf == null) {
					get_aab034(personid);
				} else {
					if (personid.equals(personid_jf)) {

						get_aab034(personid);
					} else {

						get_aab034(personid_jf);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sums every slot of all; slots for items not yet processed still hold 0.0. For example,
		// items due 100 and 200 give 100.00 after the first round and 300.00 after the second.
		double d = 0;
		for (int i = 0; i < mData.length(); i++) {
			if (mData.length() == 1) {
				d = d + all[i];

			} else {
				d = d + all[i];

			}

		}
		if (lx1.equals("")) {
			lx.setText("0");
			lxAmount = 0;
		} else {
			lx.setText(lx1);
		}
		// "#0.00" always prints two decimals and at least one integer digit: 300 becomes "300.00"
		// and 0.5 becomes "0.50".
		DecimalFormat dp = new DecimalFormat("#0.00");
		double aaa = d + lxAmount;
		String money = dp.format(aaa).toString();
		String y = dp.format(d).toString();
		// yjhj shows the item sum alone and gryj the sum plus lxAmount; zhifu later pays the gryj
		// value.
		yjhj.setText(y);

		gryj.setText(money);

	}

	/**
	 * Pension variant. When the list has more than one item, item 0 is not a payable period but
	 * holds the lx amount, so it is left out of all and the rounds start at index 1.
	 */
	public void refresh() {
		if (currentIndex == 0) {
			if (mData.length() != 0 && mData != null) {
				// all gets one slot per payable item. A list of length 1 means its single item is
				// payable; otherwise item 0 is left out, so 3 items give all a size of 2.
				if (mData.length() == 1) {
					all = new double[1];
				} else {
					all = new double[mData.length() - 1];
				}
			} else {
				final gxcs_dialog dialog = new gxcs_dialog(jf_jiaofei.this,
						"提示", "该查询无信息记录！");
				dialog.hideNegativeButton();
				dialog.show();
			}

			int w = 1;
			if (mData.length() == 1) {
				w = 0;

			}
			// With several items, item 0's 应缴合计 becomes lx1 and is added to the total on every
			// round.
			if (w == 1) {
				JSONObject jo;
				try {

					jo = mData.getJSONObject(0);

					lx1 = jo.getString("应缴合计");
					lxAmount = Double.parseDouble(lx1);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// Starting at 1 skips item 0. re() increments from there, so the rounds end when
			// currentIndex equals the full list length.
			currentIndex = w;
		}
		try {
			JSONObject jo = mData.getJSONObject(currentIndex);
			xz = jo.getString("险种");
			jfjs1 = jo.getString("缴费基数");
			grhz1 = jo.getString("个人划账");
			gryj1 = jo.getString("应缴合计");
			// Index 0 is reached only for a single-item list; otherwise item i is stored in slot
			// i-1.
			if (currentIndex == 0) {
				all[currentIndex] = Double.parseDouble(gryj1);
			} else {
				all[currentIndex - 1] = Double.parseDouble(gryj1);
			}

			jfend = jo.getString("终止年月");
			jfstart = jo.getString("开始年月");
			beginDisplayText = jfstart.substring(0, 4) + "年"
					+ jfstart.substring(4) + "月";
			endDisplayText = jfend.substring(0, 4) + "年" + jfend.substring(4)
					+ "月";
			if (jfend == eee && jfstart == beginYearMonth) {
				gryj.setText(gryj1);
			} else {
				String personid = myapplication.getPersonid();
				String personid_jf = myapplication.getjfid();
				if (personid_jf == null) {
					get_aab034(personid);
				} else {
					if (personid.equals(personid_jf)) {

						get_aab034(personid);
					} else {

						get_aab034(personid_jf);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		double d = 0;
		int e = 1;
		if (mData.length() == 1) {
			e = 0;
		}
		// Walks items 1 to length-1 and reads slots 0 to length-2, or only slot 0 for a one-item
		// list. For example, lx 12.50 with items 100 and 200 gives yjhj 300.00 and gryj 312.50
		// once both rounds are done.
		for (int i = e; i < mData.length(); i++) {
			if (mData.length() == 1) {
				d = d + all[i];

			} else {
				d = d + all[i - 1];

			}

		}
		if (lx1.equals("")) {
			lx.setText("0");
			lxAmount = 0;
		} else {
			lx.setText(lx1);
		}
		DecimalFormat dp = new DecimalFormat("#0.00");
		double aaa = d + lxAmount;

		String money = dp.format(aaa).toString();
		String y = dp.format(d).toString();
		yjhj.setText(y);

		gryj.setText(money);
	}

	@SuppressWarnings("deprecation")
	public void re() {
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
		TableRow name = new TableRow(this);
		TextView name1 = new TextView(this);

		name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		name1.setTextColor(getResources().getColor(R.color.blue));
		name.setBackgroundResource(R.drawable.tyback);
		name1.setText("缴费时间段:" + beginDisplayText + "~" + endDisplayText);
		name1.setEms(16);
		name1.setPadding(6, 20, 0, 8);
		name.addView(name1);

		// Maps the five tier strings to percentages; any other jfdangci value leaves the tier text
		// empty.
		String ddcc = "";
		if (jfdangci.equals("1")) {
			ddcc = "100%";
		}
		if (jfdangci.equals("0.9")) {
			ddcc = "90%";
		}
		if (jfdangci.equals("0.8")) {
			ddcc = "80%";
		}
		if (jfdangci.equals("0.7")) {
			ddcc = "70%";
		}
		if (jfdangci.equals("0.6")) {
			ddcc = "60%";
		}
		TableRow ww = new TableRow(this);
		TextView w1 = new TextView(this);

		w1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		w1.setTextColor(getResources().getColor(R.color.blue));
		ww.setBackgroundResource(R.drawable.tyback1);
		w1.setText("缴费档次:" + ddcc);
		w1.setPadding(6, 0, 0, 8);
		ww.addView(w1);

		// 缴费基数
		TableRow cbjg = new TableRow(this);
		TextView cbjg1 = new TextView(this);

		cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		cbjg1.setTextColor(getResources().getColor(R.color.blue));
		cbjg.setBackgroundResource(R.drawable.tyback1);
		cbjg1.setText("缴费基数:" + jfjs1 + "元");
		cbjg1.setPadding(6, 0, 0, 8);
		cbjg.addView(cbjg1);

		// 个人账户
		TableRow dd = new TableRow(this);
		TextView d1 = new TextView(this);

		d1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		d1.setTextColor(getResources().getColor(R.color.blue));
		dd.setBackgroundResource(R.drawable.tyback1);
		d1.setText("划入个人账户:" + grhz1 + "元");
		d1.setPadding(6, 0, 0, 8);
		dd.addView(d1);

		TableRow ff = new TableRow(this);
		TextView f1 = new TextView(this);

		f1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		f1.setTextColor(getResources().getColor(R.color.blue));
		ff.setBackgroundResource(R.drawable.tyback1);
		f1.setText("划入个人账户比例:" + bl1);
		f1.setPadding(6, 0, 0, 8);
		ff.addView(f1);

		TableRow ff1 = new TableRow(this);
		TextView f11 = new TextView(this);

		f11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		f11.setTextColor(getResources().getColor(R.color.blue));
		ff1.setBackgroundResource(R.drawable.tyback1);
		f11.setText("个人缴费比例:" + yj);
		f11.setPadding(6, 0, 0, 8);
		ff1.addView(f11);

		// 个人应缴
		TableRow gg = new TableRow(this);
		TextView g1 = new TextView(this);

		g1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		g1.setTextColor(getResources().getColor(R.color.blue));
		gg.setBackgroundResource(R.drawable.tyback2);
		g1.setText("本期应缴:" + gryj1 + "元");
		g1.setPadding(6, 0, 0, 20);
		gg.addView(g1);

		String gryddj1 = "";
		// Insurance codes 11, 31 and 32 get a name; any other code shows an empty name.
		if (xz.equals("11")) {

			gryddj1 = "养老保险";
		} else if (xz.equals("31")) {
			gryddj1 = "基本医疗保险";
		} else if (xz.equals("32")) {
			gryddj1 = "大额医疗保险";
		}

		TableRow xxxzzz = new TableRow(this);
		TextView xxxzzz1 = new TextView(this);

		xxxzzz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		xxxzzz1.setTextColor(getResources().getColor(R.color.blue));
		xxxzzz.setBackgroundResource(R.drawable.tyback1);
		xxxzzz1.setText("险种:" + gryddj1);
		xxxzzz1.setPadding(6, 0, 0, 8);
		xxxzzz.addView(xxxzzz1);

		// Code 32 items show only the period, insurance name and amount due. Other items also show
		// the base, account share and rates, and pension items add the tier row.
		if (xz.equals("32")) {
			scroll1.addView(blank3);
			scroll1.addView(name);
			scroll1.addView(xxxzzz);
			scroll1.addView(gg);
			scroll1.addView(blank);
		} else {
			scroll1.addView(blank3);
			scroll1.addView(name);
			scroll1.addView(xxxzzz);
			if (xz.equals("11")) {
				scroll1.addView(ww);
			}
			scroll1.addView(cbjg);
			scroll1.addView(ff);
			scroll1.addView(ff1);
			scroll1.addView(dd);
			scroll1.addView(gg);
			scroll1.addView(blank);
		}
		// The list must be fetched again because get_aab034 and jishu overwrote mData; query
		// reloads it, and refresh or refresh1 then picks the item at the new currentIndex.
		currentIndex++;
		if (currentIndex < itemCount) {
			query(beginYearMonth, eee);
		}
		// For example, a pension list of 3 items starts at 1, so two rounds bring currentIndex to
		// 3 and close dialog2.
		if (currentIndex == itemCount) {
			dialog2.dismiss();
		}

	}

	/**
	 * Set by get_aab034 from the first person-info item.
	 */
	String aab035;

	/**
	 * First lookup of each round. It fetches person data for the chosen id, then passes the item's
	 * start year-month to jishu; a JSONException dismisses dialog2 and stops the chain.
	 */
	public void get_aab034(String personid) {
		RequestParams params = new RequestParams();

		params.put("personid", personid);

		GetData_2.get(getString(R.string.persioninfo), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog2.dismiss();
						super.onFailure(statusCode, e, errorResponse);
						final gxcs_dialog dialog = new gxcs_dialog(
								jf_jiaofei.this, "提示", "很抱歉，网络异常！");
						dialog.tyButton();
						dialog.show();
					}

					@SuppressLint("NewApi")
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							JSONObject jo = mData.getJSONObject(0);
							aab035 = jo.getString("aab035");

							jfstart.substring(0, 4);
							jishu(jfstart);

						} catch (JSONException e) {
							dialog2.dismiss();
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Fetches the rates valid for the given year-month. The pension endpoint is used for insurance
	 * "11" and the other endpoint for every other code.
	 */
	public void jishu(String year) {
		RequestParams params = new RequestParams();
		params.put("yearmonth", year);

		String url = "";
		if (insurance.equals("11")) {
			url = getString(R.string.yanglao_jishu);
		} else {
			url = getString(R.string.yl_jishu);
		}
		String personid = myapplication.getPersonid();
		String personid_jf = myapplication.getjfid();
		if (personid_jf == null) {
			params.put("personid", personid);
		} else {
			if (personid.equals(personid_jf)) {

				params.put("personid", personid);
			} else {

				params.put("personid", personid_jf);
			}
		}
		GetData_2.get(url, params, new JsonHttpResponseHandler() {
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog2.dismiss();
				super.onFailure(statusCode, e, errorResponse);
				final gxcs_dialog dialog = new gxcs_dialog(jf_jiaofei.this,
						"提示", "很抱歉，网络异常！");
				dialog.tyButton();
				dialog.show();
			}

			@SuppressLint("NewApi")
			public void onSuccess(JSONObject response) {
				try {
					mData = response.getJSONArray("items");
					JSONObject jo = mData.getJSONObject(0);
					bl1 = jo.getString("个人划拨");
					yj = jo.getString("个人应缴");

					// The rates arrive as fractions and are shown as percentages with at least one
					// decimal: "0.08" becomes 8.0% in the device locale's format.
					double dd1 = Double.valueOf(bl1);
					double dd2 = Double.valueOf(yj);
					NumberFormat nt = NumberFormat.getPercentInstance();
					nt.setMinimumFractionDigits(1);
					bl1 = nt.format(dd1);
					yj = nt.format(dd2);
					// re() runs only after both rate strings are formatted, since it puts bl1 and
					// yj into the rows.
					re();

				} catch (JSONException e) {
					dialog2.dismiss();
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * These overrides from BocopActivity set the title bar text and the layout that holds the
	 * views looked up in onCreate.
	 */
	@Override
	public void init() {
		getTitlebarView().setTitle("社保缴费");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jf_jiaofei);
	}
}

/*
 * Runs a contribution screen for two insurance kinds that the code codes as "31" and "11". It
 * finds the person's open contribution periods and lets the user adjust period and level before
 * starting jf_jiaofei. onCreate picks the entry path from the "type" extra. Type "1" calls query
 * with the application's personid. Any other type goes query_other, then getaab034_other, then
 * query with the returned aac001. query then calls data_jf, and data_jf calls refresh, which fills
 * data1–data4 and the shared s1/e1/s2/e2 bounds. Picker screens report back through
 * onActivityResult, which sets the date and level views that the pay buttons later read.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class jf_nianyue extends BocopActivity {
	/**
	 * Holds the most recently created instance so other code can reach this activity statically;
	 * assigned in onCreate.
	 */
	public static jf_nianyue instance = null;
	/**
	 * Reused for two responses: the "items" array from query and the one from getaab034_other.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Reused for the query_other response and for the period rows from data_jf that refresh walks
	 * over.
	 */
	private JSONArray mData1 = new JSONArray();
	private ImageView select_yll;
	private ImageView select_yl;
	TextView data1, data2, data3, data4,yl_dc, yll_dc;
	Button yllBtn, ylBtn, shijianduan_yl, shijianduan_yll;
	/**
	 * Raw period bounds from the server for kind "31", for example "201501"; set only in refresh.
	 */
	String s1, e1;
	String personid, type, jfdangci;
	private LinearLayout ylbx, yllbx;
	Button jfdc_yll, jfdc_yl;
	private ImageView xian1;
	/**
	 * Raw period bounds for kind "11"; set only in refresh and passed to the period picker from
	 * shijianduan_yl.
	 */
	String s2, e2;
	TextView aa, bb;
	String name, idcard, xz, AAE140;
	private MyApplication myapplication;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private boolean tt = false;
	private boolean yy = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		myapplication = ((MyApplication) getApplication());
		personid = myapplication.getPersonid();
		yllbx = (LinearLayout) findViewById(R.id.yiliaobx);
		ylbx = (LinearLayout) findViewById(R.id.yanglaobx);
		data1 = (TextView) findViewById(R.id.data1);
		data2 = (TextView) findViewById(R.id.data2);
		data3 = (TextView) findViewById(R.id.data3);
		data4 = (TextView) findViewById(R.id.data4);
		yll_dc = (TextView) findViewById(R.id.yll_dc);
		yl_dc = (TextView) findViewById(R.id.yl_dc);
		yllBtn = (Button) findViewById(R.id.yll);
		ylBtn = (Button) findViewById(R.id.yl);
		
		jfdc_yll = (Button) findViewById(R.id.jfdc_yll);
		jfdc_yl = (Button) findViewById(R.id.jfdc_yl);
		shijianduan_yl = (Button) findViewById(R.id.shijianduan_yl);
		shijianduan_yll = (Button) findViewById(R.id.shijianduan_yll);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// type must be present in the intent, since equals is called on it directly.
		if (type.equals("1")) {
			query(personid);
		} else {
			idcard = intent.getStringExtra("idcard");
			name = intent.getStringExtra("name");
			xz = intent.getStringExtra("xz");
			myapplication.setjfName(name);
			// Turns the readable insurance label into the code the server expects: "养老保险" becomes
			// "11", and any other label becomes "31". refresh later filters rows by this code.
			if(xz.equals("养老保险")){
				xz = "11";
			}else{
				xz = "31";
			}
			query_other(idcard, name, xz);
		}
		jfdc_yll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(jf_nianyue.this, Dangci_lhry.class);//医疗
				Bundle dd = new Bundle();
				dd.putString("code", "1");
				intent.putExtras(dd);
				// Request code 100 is shared with the period picker, but onActivityResult branches
				// only on resultCode, so the shared number does not matter.
				startActivityForResult(intent, 100);
			}
		});
		jfdc_yl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(jf_nianyue.this, Dangci_lhry.class);//养老
				Bundle dd = new Bundle();
				dd.putString("code", "2");
				intent.putExtras(dd);
				startActivityForResult(intent, 111);
			}
		});
		yllBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String sdf = yll_dc.getText().toString();
				if (sdf.equals("")) {
					Toast.makeText(jf_nianyue.this, "请选择缴费档次！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Drops the trailing percent sign, so "80%" becomes "80" and then jfdangci "0.8".
				// Any other text leaves jfdangci at its previous value.
				String scale = sdf.substring(0, sdf.length() - 1);
				if (scale.equals("100")) {
					jfdangci = "1";
				}
				if (scale.equals("90")) {
					jfdangci = "0.9";
				}
				if (scale.equals("80")) {
					jfdangci = "0.8";
				}
				if (scale.equals("70")) {
					jfdangci = "0.7";
				}
				if (scale.equals("60")) {
					jfdangci = "0.6";
				}

				// The dates are forwarded as displayed text, for example "2015年01月", not as
				// yyyyMM.
				String begin = data1.getText().toString();
				String end = data2.getText().toString();

				Bundle yll = new Bundle();
				yll.putString("jfdangci", jfdangci);
				yll.putString("begin", begin);
				yll.putString("end", end);
				yll.putString("insurance", "31");
				yll.putString("type", "1");
				Intent intent = new Intent(jf_nianyue.this, jf_jiaofei.class);
				intent.putExtras(yll);
				startActivity(intent);
			}
		});
		ylBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String sdf = yl_dc.getText().toString();
				if (sdf.equals("")) {
					Toast.makeText(jf_nianyue.this, "请选择缴费档次！",
							Toast.LENGTH_SHORT).show();
				} else {

					String begin1 = data3.getText().toString();
					String end1 = data4.getText().toString();
					// Characters 0–3 are the year and characters 5–6 the month of text shaped like
					// "2015年01月", so "2015年01月" becomes "201501". Comparing these as integers
					// orders the two months correctly.
					String b1 = begin1.substring(0, 4) + begin1.substring(5, 7);
					String e1 = end1.substring(0, 4) + end1.substring(5, 7);
					int time_s = Integer.parseInt(b1);
					int time_e = Integer.parseInt(e1);
					if (time_s > time_e) {
						Toast.makeText(jf_nianyue.this, "开始时间不能大于结束时间！",
								Toast.LENGTH_SHORT).show();
					} else {
						String scale = sdf.substring(0, sdf.length() - 1);
						if (scale.equals("100")) {
							jfdangci = "1";
						}
						if (scale.equals("90")) {
							jfdangci = "0.9";
						}
						if (scale.equals("80")) {
							jfdangci = "0.8";
						}
						if (scale.equals("70")) {
							jfdangci = "0.7";
						}
						if (scale.equals("60")) {
							jfdangci = "0.6";
						}
						// The full level of 100% skips the date-floor check below and goes
						// straight to payment.
						if (jfdangci.equals("1")) {
							String begin = data3.getText().toString();
							String end = data4.getText().toString();
							Bundle yl = new Bundle();
							yl.putString("jfdangci", jfdangci);
							yl.putString("begin", begin);
							yl.putString("end", end);
							yl.putString("insurance", "11");
							yl.putString("type", "1");
							Intent intent = new Intent(jf_nianyue.this,
									jf_jiaofei.class);
							intent.putExtras(yl);
							startActivity(intent);
						} else {
							String begin = data3.getText().toString();
							String b = begin.substring(0, 4) + begin.substring(5, 7);
							int time = Integer.parseInt(b);
							// A level below 100% is allowed only when the start is 200601 or later
							// in yyyyMM form; otherwise an explanatory dialog appears and nothing
							// is started.
							if (time < 200601) {
								gxcs_dialog dialog = new gxcs_dialog(
										jf_nianyue.this, "提示",
										"    根据桂政发[2006]54号文件，2006年以前不能按档次确定缴费基数进行缴纳养老保险费。请分段进行缴费！2006年以前请按缴费档次为100%进行缴费。");
								dialog.tyButton();
								dialog.show();
							} else {
								String end = data4.getText().toString();
								Bundle yl = new Bundle();
								yl.putString("jfdangci", jfdangci);
								yl.putString("begin", begin);
								yl.putString("end", end);
								yl.putString("insurance", "11");
								yl.putString("type", "1");
								Intent intent = new Intent(jf_nianyue.this,
										jf_jiaofei.class);
								intent.putExtras(yl);
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		select_yll = (ImageView) findViewById(R.id.select_yll);
		shijianduan_yll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle date_yll = new Bundle();
				String ss = data1.getText().toString();
				String ee = data2.getText().toString();
				// Sends two pairs to the picker: s1/e1 are the raw server bounds from refresh, and
				// ss1/ee1 are the current selection converted to yyyyMM. The picker result comes
				// back as resultCode 20.
				String d = ss.substring(0, 4) + ss.substring(5, 7);
				String b = ee.substring(0, 4) + ee.substring(5, 7);
				date_yll.putString("s1", s1);
				date_yll.putString("e1", e1);
				date_yll.putString("ss1", d);
				date_yll.putString("ee1", b);
				Intent intent = new Intent(jf_nianyue.this,
						Shijianduan_select.class);
				intent.putExtra("type", 1);
				intent.putExtras(date_yll);
				startActivityForResult(intent, 100);
			}
		});
		shijianduan_yl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle date_yll = new Bundle();
				String ss = data3.getText().toString();
				String ee = data4.getText().toString();
				// Same as the other period button, but for kind "11" with s2/e2. Here the result
				// returns as resultCode 40.
				String d = ss.substring(0, 4) + ss.substring(5, 7);
				String b = ee.substring(0, 4) + ee.substring(5, 7);
				date_yll.putString("s1", s2);
				date_yll.putString("e1", e2);
				date_yll.putString("ss1", d);
				date_yll.putString("ee1", b);
				Intent intent = new Intent(jf_nianyue.this,
						Shijianduan_select.class);
				intent.putExtra("type", 2);
				intent.putExtras(date_yll);
				startActivityForResult(intent, 200);
			}
		});
	}

	/**
	 * Checks whether the person may pay online. Only the first item's "结果" field is read. When it
	 * is "1", data_jf runs with code "1" for the own-account path, or with the xz code for the
	 * other-person path. Any other value is shown to the user as the message.
	 */
	public void query(final String person) {
		RequestParams params = new RequestParams();
		params.put("personid", person);
		// A blocking progress dialog is shown until either callback dismisses it.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.get(getString(R.string.lhrypanduan), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();

				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					mData = response.getJSONArray("items");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The body reads index 0 on every pass, so each item in the array repeats the same
				// check and request.
				for (int i = 0; i < mData.length(); i++) {
					String jieguo;
					try {
						jieguo = mData.getJSONObject(0).getString("结果");
						if (jieguo.equals("1")) {
							if(type.equals("1")){
								data_jf(person, "1");
							}else{
								data_jf(person, xz);
							}
						} else {
							gxcs_dialog dialog = new gxcs_dialog(
									jf_nianyue.this, "提示", jieguo);
							dialog.hideNegativeButton();
							dialog.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	//查询身份证信息
	public void query_other(String idcard,String name,String xz) {
		RequestParams params = new RequestParams();
		params.put("aac002", idcard);
		params.put("aac001", "");
		params.put("akc020", "");
		params.put("aae140", xz);
		params.put("aac003", name);
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.get(getString(R.string.get_personid), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();

				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					mData1 = response.getJSONArray("items");
					try {
						JSONObject jo = mData1.getJSONObject(0);
						if(jo.getString("id").equals("")){
							gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this,
									"提示", jo.getString("message"));
							dialog.hideNegativeButton();
							dialog.show();
						}else{
							myapplication.setjfid(jo.getString("id"));
							getaab034_other(jo.getString("id"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(response);
			}
			
		});
	}
	/**
	 * Fetches personal info for the id from query_other, stores its aab035 with setaab034_1, and
	 * continues the chain by calling query with the record's aac001.
	 */
	public void getaab034_other(String per) {
		RequestParams params = new RequestParams();
		params.put("personid", per);
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.get(getString(R.string.persioninfo), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					mData = response.getJSONArray("items");
					// On an empty array the dialog shows, and then getJSONObject(0) throws. The
					// catch below absorbs that, so query is never reached.
					if (mData.length() == 0 || mData == null) {
						gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this,
								"提示", "该查询无缴费人员信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					JSONObject jo = mData.getJSONObject(0);
					myapplication.setaab034_1(jo.getString("aab035"));
					query(jo.getString("aac001"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the payable period rows into mData1. code is passed through to refresh unchanged to
	 * choose which rows are shown.
	 */
	public void data_jf(String person, final String code) {
		RequestParams params = new RequestParams();
		params.put("personid", person);
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中",
				"请稍等...", true);
		GetData_2.get(getString(R.string.lhry_time), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this, "提示",
						"很抱歉，网络异常！");
				dialog.hideNegativeButton();

				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					mData1 = response.getJSONArray("items");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(response);
				// sd stays "" when the array is empty or the first row lacks AAE041. Both cases
				// end in the "already paid" dialog below.
				String sd = "";
				try {
					sd = mData1.getJSONObject(0).getString("AAE041");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (mData1.length() == 0 || mData1 == null) {
					gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this, "提示",
							"        该时间段您已缴费，请直接查看您的缴费明细。");
					dialog.hideNegativeButton();
					dialog.show();
				} else {
					if (sd.equals("")) {
						gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this,
								"提示", "        该时间段您已缴费，请直接查看您的缴费明细。");
						dialog.hideNegativeButton();
						dialog.show();
					} else {
						if (code.equals("1")) {
							refresh(code);
						} else {
							refresh(code);
						}
					}

				}
			}

		});
	}

	/**
	 * Walks mData1 and fills the views for each row, using AAE041 as the start and AAE042 as the
	 * end. With code "1" every row counts toward j. A row with AAE140 "31" fills data1/data2 and
	 * shows yllbx, and a row with "11" fills data3/data4 and shows ylbx. With any other code, only
	 * rows whose AAE140 equals that code are shown and counted. When several rows share a kind,
	 * the last one wins. If j is 0, the "no record" dialog appears.
	 */
	public void refresh(String code) {
		int j = 0;
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		String str = format.format(curDate);
		for (int i = 0; i < mData1.length(); i++) {
			JSONObject jo;
			try {
				jo = mData1.getJSONObject(i);
				AAE140 = jo.getString("AAE140");
				if (code.equals("1")) {
					j++;
					if (AAE140.equals("31")) {
						s1 = jo.getString("AAE041");
						e1 = jo.getString("AAE042");
						// Splits yyyyMM into display text, so "201501" becomes "2015年01月". The
						// click handlers later depend on this shape when they cut characters 0–3
						// and 5–6.
						String startdate = s1.substring(0, 4) + "年"
								+ s1.substring(4) + "月";
						String enddate = e1.substring(0, 4) + "年"
								+ e1.substring(4) + "月";
						yllbx.setVisibility(View.VISIBLE);

						data1.setText(startdate);
						data2.setText(enddate);
					} else if (AAE140.equals("11")) {
						s2 = jo.getString("AAE041");
						e2 = jo.getString("AAE042");
						String startdate = s2.substring(0, 4) + "年"
								+ s2.substring(4) + "月";
						String enddate = e2.substring(0, 4) + "年"
								+ e2.substring(4) + "月";
						ylbx.setVisibility(View.VISIBLE);
						data3.setText(startdate);
						data4.setText(enddate);
					}
				} else {
					if (AAE140.equals("31") & code.equals(AAE140)) {
						s1 = jo.getString("AAE041");
						e1 = jo.getString("AAE042");
						String startdate = s1.substring(0, 4) + "年"
								+ s1.substring(4) + "月";
						String enddate = e1.substring(0, 4) + "年"
								+ e1.substring(4) + "月";
						yllbx.setVisibility(View.VISIBLE);

						data1.setText(startdate);
						data2.setText(enddate);
						j++;
					} else if (AAE140.equals("11") & code.equals(AAE140)) {
						s2 = jo.getString("AAE041");
						e2 = jo.getString("AAE042");
						String startdate = s2.substring(0, 4) + "年"
								+ s2.substring(4) + "月";
						String enddate = e2.substring(0, 4) + "年"
								+ e2.substring(4) + "月";
						ylbx.setVisibility(View.VISIBLE);

						data3.setText(startdate);
						data4.setText(enddate);
						j++;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (j == 0) {
			gxcs_dialog dialog = new gxcs_dialog(jf_nianyue.this, "提示",
					"该查询无信息记录！");
			dialog.hideNegativeButton();
			dialog.show();
		}
	}

	/**
	 * requestCode is ignored, so each resultCode alone picks the view. 20 and 40 set the two date
	 * pairs. Codes 1–5 write the returned level to yll_dc, and codes 11, 22, 33, 44 and 55 write
	 * it to yl_dc. A "%" is added so that the pay buttons can strip it again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 医疗
		if (20 == resultCode) {
			String startdata = data.getExtras().getString("startdata");
			String enddata = data.getExtras().getString("enddata");
			data1.setText(startdata);
			data2.setText(enddata);
		}
		// 养老
		if (40 == resultCode) {
			String startdata = data.getExtras().getString("startdata");
			String enddata = data.getExtras().getString("enddata");
			data3.setText(startdata);
			data4.setText(enddata);
		}
		if (1 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yll_dc.setText(dc + "%");
		}
		if (2 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yll_dc.setText(dc + "%");
		}
		if (3 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yll_dc.setText(dc + "%");
		}
		if (4 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yll_dc.setText(dc + "%");
		}
		if (5 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yll_dc.setText(dc + "%");
		}
		// 养老保险
		if (11 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yl_dc.setText(dc + "%");

		}
		if (22 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yl_dc.setText(dc + "%");

		}
		if (33 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yl_dc.setText(dc + "%");

		}
		if (44 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yl_dc.setText(dc + "%");

		}
		if (55 == resultCode) {
			String dc = data.getExtras().getString("dc");
			yl_dc.setText(dc + "%");
		}
	}

	@Override
	public void init() {

		// Sets the title bar text for this screen through the base activity's title bar.
		getTitlebarView().setTitle("社保缴费");
	}

	@Override
	public void setLayout() {
		// Supplies the jf_nianyue layout as the title content view. The findViewById lookups in
		// onCreate resolve against this layout.
		this.setTitleContentView(R.layout.jf_nianyue);
	}
}

/*
 * Runs a checkout screen that turns the cart strings saved in SharedPreferences into a registered
 * visit, fee lines, a settlement and finally an order. At start it lists the cart and fetches the
 * account balance and the delivery address. Each address load starts a chain: card lookup, then
 * visit registration, then one insert per fee line, then settlement, which fills the amount
 * fields. The confirm button asks for an SMS code, and the verification screen's result submits
 * the order and its detail lines. The callbacks share js, t3, sdsd, shebaoka, mData and the
 * progress dialogs, so each step depends on fields set by the one before.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class buy_jiesuan extends BocopActivity{

	Button qrdd;
	/**
	 * Card chip number from query_card; it is put into js and sent again in the settlement input.
	 */
	private String shebaoka = "";
	private String mzdj = "";
	CustomProgressDialog dialog;
	/**
	 * Visit input string: the first "@" segment of the cart's "jiesuan1" entry, with its "time"
	 * and "card" placeholders and the hospital name rewritten before it is sent.
	 */
	private String js = "";
	private String date = "";
	private String js_yp = "";
	/**
	 * Fee lines, one per "@" segment of "jiesuan2"; each splits on "~" into name [0], item code
	 * [1] and unit price [3], and its quantity is the field count minus 5.
	 */
	String[] fy;
	/**
	 * Second "!" part of js field 3; sent as the third field of the settlement input.
	 */
	private String yy = "";
	CustomProgressDialog dialog1;
	/**
	 * First "!" part of js field 3; shown as the heading above the fee list.
	 */
	private String yiyuan = "";
	LinearLayout xmxx;
	/**
	 * Visit id returned by curerecord_insert; sent as "vid" with the order and each detail line.
	 */
	private String t3 = "";
	RelativeLayout dizhi_all;
	private MyApplication myapplication;
	private String personid;
	TextView name,dizhi,phone,df,zongji,zfy,bxje,kkje,xjzf;
	/**
	 * Mobile number returned by query_yzm, later sent as "pphone" with the order.
	 */
	private String mobile ="";
	/**
	 * Items array that several callbacks overwrite; each reads it only inside the same callback
	 * that assigned it.
	 */
	private JSONArray mData = new JSONArray();
	
	int o = 0;
	// fee lines of the visit answered so far
	int fyAnswered = 0;
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 myapplication = ((MyApplication)getApplication());
		 xmxx = (LinearLayout) findViewById(R.id.xmxx);
		 df = (TextView) findViewById(R.id.yue);
		 // The preferences file is named by the person id, so each user has a separate cart.
		 savs_gwc = getSharedPreferences(myapplication.getPersonid(), MODE_PRIVATE);
		 js = savs_gwc.getString("jiesuan1", "");
		 js = js.split("@")[0];
		 js_yp = savs_gwc.getString("jiesuan2", "");
		 fy = js_yp.split("@");
		 SimpleDateFormat  farmatter   =   new SimpleDateFormat("yyyy-MM-dd");
		 Date da = new Date(System.currentTimeMillis());
		 date   =   farmatter.format(da); 
		 // The date is formatted as yyyy-MM-dd; it fills js here and the date slot of every fee
		 // line later.
		 js = js.replace("time",date);
		 // Example: if field 3 of js is "X!Y", yiyuan is "X", yy is "Y", and removing "X!" leaves
		 // "Y" in that field.
		 yy = js.split("\\|")[3].split("!")[1];
		 yiyuan = js.split("\\|")[3].split("!")[0];
		 js = js.replace(yiyuan+"!", "");
		 dizhi_all = (RelativeLayout) findViewById(R.id.dizhi_all);
		 name =(TextView) findViewById(R.id.name) ;
		 dizhi =(TextView) findViewById(R.id.dizhi) ;
		 phone =(TextView) findViewById(R.id.phone) ;
		 zongji =(TextView) findViewById(R.id.zongji) ;
		 zfy =(TextView) findViewById(R.id.zfy) ;
		 bxje =(TextView) findViewById(R.id.bxje) ;
		 kkje =(TextView) findViewById(R.id.kkje) ;
		 xjzf =(TextView) findViewById(R.id.xjzf) ;
		 qrdd = (Button) findViewById(R.id.qrdd);
		 Intent sd = getIntent();
		 // The "hos" extra is split on "!": part [1] is sent as hid and part [0] as hname when the
		 // order is placed.
		 hos = sd.getStringExtra("hos").split("!")[1];
		 hos1 = sd.getStringExtra("hos").split("!")[0];
		 qrdd.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				query_yzm();
			}
		});
		 dizhi_all.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					 Intent inten = new Intent(buy_jiesuan.this,dizhi.class);
					 // This request code is shared with the verification screen, so
					 // onActivityResult tells the two apart by result code.
					 startActivityForResult(inten,1);
				}
			});
		 // The empty id asks for the address list; its success handler starts the card, visit and
		 // settlement chain.
		 query_dizhi("");
		 ypmx();
		 df.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					int y = Calendar.getInstance().get(Calendar.YEAR);
					query(String.valueOf(y));
				}
			});
		 Calendar now = Calendar.getInstance();
		 int y = now.get(Calendar.YEAR);
		 // Loads the balance for the current year at start; tapping the balance text repeats the
		 // query.
		 query(String.valueOf(y));
			//注册一个自定义广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_dizhi");
		// Address changes can also arrive by broadcast; onDestroy removes this receiver.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
		/**
		 * Loads addresses of type "G", optionally narrowed by id, shows one of them, and then
		 * always calls query_card. Every address change therefore registers the visit and settles
		 * it again.
		 */
		public void query_dizhi(String id){
			String personid = myapplication.getPersonid();
			RequestParams params = new RequestParams();
			params.put("personid", personid);
			params.put("type", "G");
			params.put("address", "");
			params.put("phone", "");
			params.put("name", "");
			params.put("id", id);
			GetData_2.get(getString(R.string.dizhi), params, new JsonHttpResponseHandler() {
				
				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
					dialog.hideNegativeButton();
					dialog.show();
					super.onFailure(statusCode, e, errorResponse);
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						mData = response.getJSONArray("items");
						if (mData.length() == 0) {
						}
						String name1 = "";
						String adress = "";
						String phone1 = "";
						// An empty name in the first item means no address is saved. An empty
						// array throws JSONException here, which is caught, so query_card is not
						// reached.
						if (mData.getJSONObject(0).getString("姓名").equals("")) {
							name.setText("请点击设置收货地址。");
							dizhi.setText("");
							phone.setText("");
						}else {
							for (int i = 0; i < mData.length(); i++) {
								JSONObject jo = mData.getJSONObject(i);
								name1 = jo.getString("姓名");
								adress = jo.getString("地址").replace("@", " ");
								phone1 = jo.getString("电话");
								if (name1.contains("@")) {
									// On the first load, only a name ending in "@1" is shown, and
									// setting i to the length ends the loop. On later loads, each
									// item whose name contains "@" overwrites the fields, so the
									// last one wins. Names without "@" are skipped either way.
									if (o == 0) {
										if (name1.split("@")[1].equals("1")) {
											o = 1;
											i = mData.length() ;
											name.setText(name1.split("@")[0]);
											dizhi.setText(adress);
											phone.setText(phone1);
										}
									}else {
										name.setText(name1.split("@")[0]);
										dizhi.setText(adress);
										phone.setText(phone1);
									}
								}
							}
						}
						query_card();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		/**
		 * Rebuilds the item list: the hospital heading, then one "name * quantity" row per fee
		 * line.
		 */
		public void ypmx(){
			xmxx.removeAllViews();
			TextView y = new TextView(buy_jiesuan.this);
			y.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			y.setTextColor(getResources().getColor(R.color.blue));
			y.setText(yiyuan);
			xmxx.addView(y);
			for (int i = 0; i < fy.length; i++) {
				TextView t = new TextView(buy_jiesuan.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				// Example: a fee line with 7 "~" fields shows quantity 7 - 5 = 2.
				t.setText(fy[i].split("~")[0]+"   *   "+new StringBuilder(String.valueOf(fy[i].split("~").length-5)).toString());
				t.setPadding(0, 4, 0, 4);
				xmxx.addView(t);
			}
		}
	/**
	 * Hospital id and name taken from the "hos" extra.
	 */
	String hos;
	String hos1;
	SharedPreferences.Editor edi1;
	SharedPreferences savs_gwc;
	CustomProgressDialog dialog3;
	/**
	 * Only runs when an address is shown. It fetches the card and continues to curerecord_insert
	 * only if a non-empty chip number comes back.
	 */
	public void query_card() {
			if (dizhi.getText().toString().equals("")) {
				Toast.makeText(this, "请先设置您的收货地址！", 0).show();
			}else {
			String personid = myapplication.getPersonid();
			RequestParams params = new RequestParams();
			params.put("personid", personid);
			// This progress dialog stays open through the visit, fee and settlement requests;
			// failures in those steps or the settlement reply close it.
			dialog = CustomProgressDialog.createDialog(this);
			dialog.setMessage("通讯中,请稍等...");
			dialog.setOnKeyListener(onKeyListener);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			GetData_2.get(getString(R.string.shebaoka), params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					dialog.dismiss();
					gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
					dialog.hideNegativeButton();
					dialog.show();
					super.onFailure(statusCode, e, errorResponse);
				}
				
				@Override
				public void onSuccess(JSONObject response) {
					try {
						mData = response.getJSONArray("items");
						// After this dialog, execution still reaches getJSONObject(0). On an empty
						// array that call throws, and the exception is caught and printed.
						if (mData.length() == 0||mData == null) {
							dialog.dismiss();
							gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "查询不到社保卡信息，请确定是否领用社保卡！");
							dialog.hideNegativeButton();
							dialog.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						JSONObject jo = mData.getJSONObject(0);
						shebaoka = jo.getString("卡芯片号码");
						if (shebaoka.equals("")) {
							dialog.dismiss();
							gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "查询不到社保卡信息，请确定是否领用社保卡！");
							dialog.hideNegativeButton();
							dialog.show();
						}else {
							// The visit is registered only with a chip number in place of the "card"
							// placeholder.
							js = js.replace("card", shebaoka);
							curerecord_insert();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			}
		}
	/**
	 * Reply of the visit insert split on "|": [0] is the status ("-1" means error, with the
	 * message in [1]), and [1] otherwise holds the visit id.
	 */
	String[] sdsd;
	/**
	 * Registers the visit from js. On success it sends one fee line per entry in fy, carrying the
	 * new visit id.
	 */
	public void curerecord_insert() {
		RequestParams params = new RequestParams();
		params.put("inputs", js);
		GetData_2.get(getString(R.string.curerecord_insert), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					String dsd = response.getString("result");
					if (!dsd.trim().equals("")) {
						sdsd = dsd.split("\\|");
						if (sdsd[0].equals("-1")) {
							dialog.dismiss();
							gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", sdsd[1]);
							dialog.hideNegativeButton();
							dialog.show();
						}else {
							// The counter restarts so that fy_lr calls jiesuan only after this
							// round's replies.
							fyAnswered = 0;
							for (int i = 0; i < fy.length; i++) {
								// The Chinese words in the template are placeholders for visit id,
								// date, item code, unit price and quantity; each is replaced
								// below, and "fyid" stays literal.
								String fylr = "appgouyao|就诊ID|fyid|日期|appgouyao|appgouyao|收费项目编码|单价|数量";
								fylr = fylr.replace("日期", date);
								fylr = fylr.replace("就诊ID", sdsd[1]);
								t3 = sdsd[1];
								String[] f= fy[i].split("~");
								fylr = fylr.replace("收费项目编码", f[1]);
								fylr = fylr.replace("单价", f[3]);
								fylr = fylr.replace("数量", new StringBuilder(String.valueOf(f.length-5)).toString());
								fy_lr(fylr,i);
							}
						}
					}else {
						dialog.dismiss();
						Toast.makeText(buy_jiesuan.this, "获取不到就诊编号。", 0).show();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Inserts one fee line. Only successful replies are counted, so a network failure on any line
	 * means jiesuan is never reached for this round.
	 */
	public void fy_lr(String sd,int i) {
		RequestParams params = new RequestParams();
		params.put("inputs", sd);
		GetData_2.get(getString(R.string.fy_insert), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					String code = response.getString("result") ;
					// A result other than "1" shows the server's message, but the reply still
					// counts toward the total.
					if (!code.equals("1")) {
						gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", response.getString("message"));
						dialog.hideNegativeButton();
						dialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// jiesuan fires once every drug's request has been answered, whatever the result
				// codes were.
				if (++fyAnswered == fy.length) {
					jiesuan();
				}
			}
		});
	}
	
	/**
	 * Settles the visit with person id, yy, visit id and chip number, then shows the amounts from
	 * the "|" separated reply.
	 */
	public void jiesuan() {
		RequestParams params = new RequestParams();
		String sd = "appgouyao|"+myapplication.getPersonid()+"|"+yy+"|"+sdsd[1]+"|"+shebaoka+"|0";
		params.put("inputs", sd);
		GetData_2.get(getString(R.string.js_insert), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					String ddsd = response.getString("result") ;
					if (ddsd.split("\\|")[0].equals("1")) {
						// Reimbursed amount is the integer sum of fields 2, 5 and 6; for example
						// "10", "5" and "0" give "15".
						String d = String.valueOf(
								Integer.parseInt(ddsd.split("\\|")[2])+
								Integer.parseInt(ddsd.split("\\|")[5])+
								Integer.parseInt(ddsd.split("\\|")[6])
								);
						// Amounts are passed through jia_o, so ".50 元" is shown as "0.50 元".
						zfy.setText("总费用 : "+jia_o(ddsd.split("\\|")[1]+" 元"));
						kkje.setText("扣卡金额 : "+jia_o(ddsd.split("\\|")[3]+" 元"));
						bxje.setText("报销金额 : "+jia_o(d+" 元"));
						xjzf.setText("现金支付 : "+jia_o(ddsd.split("\\|")[4]+" 元"));
					}else {
						gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示",ddsd.split("\\|")[1]);
						dialog.tyButton();
						dialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	// 以 "." 开头的金额前补 "0"
	public String jia_o(String ds){
		// Every caller appends " 元", so ds is never empty when substring runs.
		if (ds.substring(0, 1).equals(".")) {
			return "0"+ds;
		}
		return ds;
	}
	/**
	 * Both child screens are started with request code 1, so the result code picks the action: 1
	 * reloads the chosen address by id, and 2 places the order with the returned code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			String idd = data.getExtras().getString("id");
			query_dizhi(idd);
		}
		if (resultCode == 2) {
			query_dd(data.getExtras().getString("yzm"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Requests an SMS code for the id card number. Unless the code is "-1", it opens the
	 * verification screen, whose result comes back as result code 2.
	 */
	public void query_yzm() {
		String username = myapplication.getIdcard();
		RequestParams params = new RequestParams();
		params.put("userid", username);
		dialog1 = CustomProgressDialog.createDialog(this);
		dialog1.setMessage("通讯中,请稍等...");
		dialog1.setOnKeyListener(onKeyListener);
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.show();
		GetData_2.get(getString(R.string.dxyz), params, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog1.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				dialog1.dismiss();
				try {
					// The mobile number is stored before the code is checked, so it is kept even
					// when an error is shown.
					mobile = response.getString("mobile");
					if (response.getString("code").equals("-1")) {
						gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", response.getString("message"));
						dialog.tyButton();
						dialog.show();
					}else {
					Intent xc = new Intent(buy_jiesuan.this,yzm_gxcs.class);
					Bundle bb =	new Bundle();
					bb.putString("t3", "1");
					bb.putString("s", "1");
					xc.putExtras(bb);
					startActivityForResult(xc,1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * Places the order with the visit id, the hospital, the address currently shown, the
	 * timestamp, the mobile and the checkcode. On code "1" it sends each fee line as an order
	 * detail line.
	 */
	public void query_dd(String yzm){
		// This local formatter hides the date field, so the yyyy-MM-dd date used in the fee lines
		// is unchanged.
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curdate = new Date(System.currentTimeMillis());//获取当前时间 
		String dat = date.format(curdate);
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("type", "I");
		// t3 is set only after curerecord_insert has succeeded; before that it is still empty.
		params.put("vid", t3);
		params.put("hid", hos);
		params.put("hname", hos1);
		params.put("gname", name.getText().toString());
		params.put("gaddress", dizhi.getText().toString());
		params.put("gphone", phone.getText().toString());
		params.put("pdate", dat);
		params.put("ppersondid", personid);
		params.put("pname", myapplication.getName());
		params.put("pphone",mobile);
		params.put("checkcode", yzm);
		params.put("status", "0");
		dialog3 = CustomProgressDialog.createDialog(buy_jiesuan.this);
		dialog3.setMessage("订单确认中...");
		dialog3.setOnKeyListener(onKeyListener);
		dialog3.setCanceledOnTouchOutside(false);
		dialog3.show();
		GetData_2.get(getString(R.string.ddxx), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog3.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				dialog3.dismiss();
				try {
					// A code other than "1" shows nothing. A reply without the code key throws and
					// reaches the verification-code error dialog below.
					if (response.getString("code").equals("1")) {
						for (int i = 0; i < fy.length; i++) {
							String a = fy[i].split("~")[1];//收费项目id
							String b = fy[i].split("~")[0];//收费项目名
							String c = fy[i].split("~")[3];//收费项目价格
							String d = String.valueOf(fy[i].split("~").length-5);//收费数量
							// The detail requests are fired without waiting, so the success dialog
							// appears before their replies.
							query_fy(a, b, c, d);
						}
						gwc_gxcs.instance.finish();
						final AlertDialog dls = new AlertDialog.Builder(buy_jiesuan.this).create();
						dls.show();
						 LayoutInflater factory = LayoutInflater.from(buy_jiesuan.this);
						 final View view = factory.inflate(R.layout.dialog_view, null);
						dls.getWindow().setContentView(view );
						TextView textView1 = (TextView) view.findViewById(R.id.textView1);
						textView1.setText("      确认订单成功,请到订单信息中查询订单情况。");
						TextView textView10 = (TextView) view.findViewById(R.id.textView10);
						textView10.setVisibility(View.GONE);
						Button qd1 = (Button) view.findViewById(R.id.qd1);
						Button qx1 = (Button) view.findViewById(R.id.qx1);
						qx1.setVisibility(View.GONE);
						// Confirming opens the order list and closes this screen.
						qd1.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								Intent intent = new Intent(buy_jiesuan.this,ddxx.class);
								startActivity(intent);
								finish();
							}
						});
					}
				} catch (JSONException e) {
						gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "        验证码错误，请重试！");
						dialog.tyButton();
						dialog.show();
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Sends one order detail line under visit t3. A failure reply shows a dialog, and the order
	 * already placed is left as it is.
	 */
	public void query_fy(String iid,String iname,String iprice,String icount) {
		f ++;
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("type", "s");
		params.put("vid", t3);
		params.put("iid", iid);
		params.put("iname", iname);
		params.put("iprice", iprice);
		params.put("icount", icount);
		params.put("personid", personid);
		GetData_2.get(getString(R.string.ddmx), params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog3.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					if (!response.getString("code").equals("1")) {
						gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "        很抱歉，药品明细提交失败，请重试。");
						dialog.hideNegativeButton();
						dialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	int f = 0;
	/**
	 * The parameter hides the yy field, so a balance query never changes the settlement input.
	 */
	public void query(String yy) {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		params.put("year", yy);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		GetData_2.get(getString(R.string.gryyxflj), params, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					mData = response.getJSONArray("items");
					// An empty array shows this dialog. yue then throws at index 0, and that
					// exception is caught inside yue.
					if (mData.length() == 0||mData == null) {
						gxcs_dialog dialog = new gxcs_dialog(buy_jiesuan.this, "提示", "查询不到账户余额！");
						dialog.tyButton();
						dialog.show();
					}
					yue();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		});
	}
	/**
	 * Shows the balance from the first item of the mData array that query has just filled.
	 */
	public void yue() {
		JSONObject jo;
		try {
			jo = mData.getJSONObject(0);
			//帐户余额
			df.setText("您的医疗保险账户余额为 ： "+jo.getString("帐户余额")+" 元");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	//进度对话框中按返回键时关闭页面
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener()
	{  
		// Pressing back on any progress dialog closes the whole screen. Returning false lets the
		// dialog handle the key as well.
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2)
		{
			if (arg1 == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_DOWN) { 
				finish();
			}            
			return false;
		}
	};
	/**
	 * Applies an address saved under "new_dizhi" as address^name^phone, with "@" shown as spaces.
	 * Unlike query_dizhi, it does not restart the card and settlement chain.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver()  
	{  
		@Override  
		public void onReceive(Context context, Intent intent)  
		{  
			//收到广播后要做的事  
			if(intent.getAction().equals("refresh_dizhi"))
			{
				String dd = savs_gwc.getString("new_dizhi", "");
				name.setText(dd.split("\\^")[1]);
				dizhi.setText(dd.split("\\^")[0].replace("@", " "));
				phone.setText(dd.split("\\^")[2]);
			}
		}
	};
	@Override
	public void init() {
		// Title-bar hook of the base activity.
		getTitlebarView().setTitle("确认订单");
	}
	@Override
	public void setLayout() {
		// Supplies the layout whose views onCreate looks up after super.onCreate.
		setTitleContentView(R.layout.buy_jiesuan);
	}
}

/*
 * Shows the signed-in person's pharmacy orders as cards, and lets the user confirm receipt of an
 * order or cancel it. query_dd fetches the order list into mData. The loop refreshListView → mxs →
 * insert → loadNext then fetches each order's item details one at a time, from the last index down
 * to 0, and appends one card per order. When the loop ends, query_card stores the card chip number
 * in shebaoka. Confirming goes query_yzm → yzm_gxcs activity → onActivityResult → jiesuan_zs →
 * query_dd1. Cancelling calls query_dd1 directly. Both paths end by reloading through query_dd.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

public class ddxx extends BocopActivity {
	LinearLayout lin;
	private MyApplication myapplication;
	CustomProgressDialog dialog3;
	CustomProgressDialog dialog2;
	/**
	 * Order list from the last query_dd response; query_card later replaces it with the card
	 * lookup's items.
	 */
	private JSONArray mData = new JSONArray();
	CustomProgressDialog dialog;
	CustomProgressDialog dialog1;
	PullToRefreshScrollView mPullRefreshScrollView;
	int count = 0;
	/**
	 * Index of the order whose details are being loaded or rendered; the loop stops when it
	 * reaches -1.
	 */
	int w = 0;
	/**
	 * Generation counter; each query_dd increments it so that detail callbacks from an earlier
	 * load can recognise themselves as stale.
	 */
	int gen = 0;
	/**
	 * Order currently being rendered; mxs and insert both read it, so it must not change between a
	 * detail request and its insert.
	 */
	JSONObject jo;
	String vid = "";
	String hid ="";
	String shebaoka;
	/**
	 * Item rows of the most recent detail response, consumed by insert.
	 */
	JSONArray mx = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication) getApplication();

		lin = (LinearLayout) findViewById(R.id.lin);

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		// Pulling from the end only runs GetDataTask, which closes the refresh indicator; nothing
		// is reloaded.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();

					}
				});
		query_dd();
	}

	// 订单请求
	public void query_dd() {
		// Clearing the cards and bumping gen before the request means a reload starts from an
		// empty list, and any detail responses still in flight are dropped by their g != gen
		// check.
		lin.removeAllViews();
		gen++;
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("type", "G");
		params.put("vid", "");
		params.put("hid", "");
		params.put("hname", "");
		params.put("gname", "");
		params.put("gaddress", "");
		params.put("gphone", "");
		params.put("pdate", "");
		// Only the person id filters the query; every other field is sent as an empty string.
		params.put("ppersondid", personid);
		params.put("pname", "");
		params.put("pphone", "");
		params.put("status", "");
		dialog1 = CustomProgressDialog.createDialog(this);
		dialog1.setMessage("订单查询中...");
		dialog1.setOnKeyListener(onKeyListener1);
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.show();
		GetData_2.get(getString(R.string.ddxx), params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog1.dismiss();
						gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							dialog1.dismiss();
							mData = response.getJSONArray("items");
							// An empty list shows the notice but still goes on to refreshListView,
							// where w becomes -1 and getJSONObject(-1) throws; the exception is
							// caught, so no cards are drawn and query_card is not reached.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"没有相关订单信息！");
								dialog.tyButton();
								dialog.show();
								
							}							
							refreshListView(0, 10, 1);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}
	//从最后一条订单开始逐条加载明细
	public void refreshListView(int ab, int ba, int v){
		try {
			// Always starts at the last order, so cards appear in reverse list order; e.g. three
			// orders are fetched as indexes 2, 1, 0.
			w = mData.length() - 1;
			jo = mData.getJSONObject(w);
			mxs(jo.getString("就诊编号"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void mxs(String sd) {
		RequestParams params = new RequestParams();
		params.put("type", "G");
		// A blank visit number is sent as the literal text "null" rather than an empty value.
		params.put("vid", sd.trim().equals("") ? "null" : sd);
		// Captures the generation at request time; a response is handled only if no newer query_dd
		// has started since.
		final int g = gen;
		GetData_2.get(getString(R.string.ddmx), params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						if (g != gen) return;
						gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
						// On failure the loop skips this order instead of stopping; decrementing w
						// here mirrors the decrement at the start of insert, so loadNext moves to
						// the next lower index.
						w--;
						try {
							loadNext();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onSuccess(JSONObject response) {
						if (g != gen) return;
						try {
							mx = response.getJSONArray("items");
							// A non-"1" code shows a notice, but insert still runs with whatever
							// items arrived, so the card is drawn anyway.
							if(!response.getString("code").equals("1")){
								gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
										"查询订单明细失败，请重试。");
								dialog.hideNegativeButton();
								dialog.show();
							}
							insert();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
//插入列表数据
	public void insert() {
		try {
			
			// Decrements w before building the card so the loadNext call at the end fetches the
			// next lower order; e.g. after rendering index 2, w is 1.
			w--;
			LayoutInflater inflater = getLayoutInflater();
			final View convertView = inflater.inflate(R.layout.ddxx, null, false);
			textview_marquee yy = (textview_marquee) convertView.findViewById(R.id.yy_dd);	
			TextView dx = (TextView) convertView.findViewById(R.id.ddxx_dd);
			final Button ok= (Button) convertView.findViewById(R.id.ok_dx);//确认交易
			String yybm=jo.getString("医院编号");
			// Tag format is visit number + "@" + hospital code; onActivityResult splits on "@" to
			// send both parts to jiesuan_zs.
			ok.setTag(jo.getString("就诊编号")+"@"+yybm);//就诊编号
			final Button cancel_dx= (Button) convertView.findViewById(R.id.cancel_dx);//取消交易
			// Tag is the visit number plus a trailing "C", which the cancel handler removes with
			// substring; e.g. "V12C" becomes "V12".
			cancel_dx.setTag(jo.getString("就诊编号")+"C");
			LinearLayout min=(LinearLayout) convertView.findViewById(R.id.minxi);
			TextView zfy=(TextView) convertView.findViewById(R.id.zfy);
			yy.setText(jo.getString("医院名称"));	
			// Running total kept as a formatted string and re-parsed on each item.
			String zy="0";	
			for (int w1 = 0; w1 < mx.length(); w1++) {
				JSONObject jo1 = mx.getJSONObject(w1);	
				TextView b=new TextView(ddxx.this);
				b.setText(jo1.getString("收费项目名称")+"   *   "+jo1.getString("数量")+
					 "          "+"单价 : "+jo1.getString("单价")+" 元");
				// Locale.US forces "." as the decimal separator, so Double.valueOf can parse the
				// formatted total on the next pass.
				DecimalFormat format1= new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));	
				// Items with a blank name are left out of the total and the list. Example: price
				// 2.50 × qty 3 gives 7.50, then 1.20 × 2 gives 7.50 + 2.40 = 9.90.
				if(!jo1.getString("收费项目名称").equals("")){
					zy = format1.format(Double.valueOf(zy).doubleValue()
							+ Double.valueOf(jo1.getString("单价")).doubleValue()
							* Double.valueOf(jo1.getString("数量")).doubleValue());
					min.addView(b);
				}else if(mx.length()==1){
					// The row is hidden when its only item has an empty name.
					convertView.setVisibility(View.GONE);
					gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
					"      没有订单收费项目信息。");
					dialog.tyButton();
					dialog.show();
				}
			}	
			zfy.setText("总费用  : "+zy + " 元");			
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The AlertDialog is shown before setContentView on its window, so the custom
					// dialog_view layout replaces the default content.
					final AlertDialog dls=new AlertDialog.Builder(ddxx.this).create();
					dls.show();
					View view = LayoutInflater.from(ddxx.this).inflate(R.layout.dialog_view, null);
					dls.getWindow().setContentView(view);
					TextView t=(TextView)view.findViewById(R.id.textView1);
					t.setText("    已收到药品\n\n"+"    要完成交易吗？");
					Button qd1=(Button)view.findViewById(R.id.qd1);
					Button qx1=(Button)view.findViewById(R.id.qx1);
					qd1.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							String d=(String) ok.getTag();
							// Status "3" asks for an SMS code first; the tag travels through
							// yzm_gxcs and comes back in onActivityResult.
							query_yzm(d,"3");
							dls.dismiss();
						}				
					});
					qx1.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							dls.dismiss();
						}					
					});
				}
			});
			cancel_dx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final AlertDialog dls=new AlertDialog.Builder(ddxx.this).create();
					dls.show();
					View view = LayoutInflater.from(ddxx.this).inflate(R.layout.dialog_view, null);
					dls.getWindow().setContentView(view);
					TextView t=(TextView)view.findViewById(R.id.textView1);
					t.setText("确定取消交易？");
					Button qd1=(Button)view.findViewById(R.id.qd1);
					Button qx1=(Button)view.findViewById(R.id.qx1);
					qd1.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							String d=(String) cancel_dx.getTag();
							// Cancelling skips the SMS step and sends status "4" with an empty
							// check code and the visit number without its "C".
							query_dd1("",d.substring(0, d.length() - 1),"4");
							dls.dismiss();
						}				
					});
					qx1.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							dls.dismiss();
						}					
					});
				}			
			});
			
			// Status 0 allows only cancelling, 1 and 2 allow only confirming, and 3, 4, 5 or any
			// other value hide both buttons.
			if (jo.getString("订单状态").equals("0")) {
				dx.setText("申请中");
				ok.setVisibility(View.GONE);
			} else if (jo.getString("订单状态").equals("1")) {
				dx.setText("药店已确认,等待配送");
				cancel_dx.setVisibility(View.GONE);
			} else if (jo.getString("订单状态").equals("2")) {
				dx.setText("配送中");
				cancel_dx.setVisibility(View.GONE);
			} else if (jo.getString("订单状态").equals("3")) {
				dx.setText("交易完成");
				dx.setTextColor(getResources().getColor(R.color.bl));
				cancel_dx.setVisibility(View.GONE);
				ok.setVisibility(View.GONE);
			} else if (jo.getString("订单状态").equals("4")) {
				dx.setText("交易关闭");
				dx.setTextColor(getResources().getColor(R.color.red));
				cancel_dx.setVisibility(View.GONE);
				ok.setVisibility(View.GONE);
			} else if (jo.getString("订单状态").equals("5")) {
				dx.setText("药店关闭交易");
				dx.setTextColor(getResources().getColor(R.color.red));
				cancel_dx.setVisibility(View.GONE);
				ok.setVisibility(View.GONE);
			} else {
				dx.setText("订单信息出错，请联系开发单位");
				cancel_dx.setVisibility(View.GONE);
				ok.setVisibility(View.GONE);
			}
			
			// An empty layout with 40 px of bottom padding, added after each card as a spacer.
			LinearLayout l=new LinearLayout(this);
			l.setPadding(0, 0, 0, 40);
			lin.addView(convertView);
			lin.addView(l);
			// Continues the chain; each order is fetched only after the previous card has been
			// added.
			loadNext();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// Goes on to the order at w. When w reaches -1 every order has been rendered, and only then
	// is the card chip number requested.
	void loadNext() throws JSONException {
		// -1 is the end marker set by the decrement in insert or in the failure handler of mxs.
		if(w!=-1){
			jo = mData.getJSONObject(w);//继续加载上一条订单的明细
			mxs(jo.getString("就诊编号"));
		}else{
			// The card number is requested only once the detail chain has finished; an error
			// thrown before that leaves shebaoka unset.
			query_card();
		}
	}
	
	//请求社保卡卡芯片号码
	public void query_card() {
		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid",personid);
		dialog2 = CustomProgressDialog.createDialog(this);
		dialog2.setMessage("通讯中...");
		dialog2.setOnKeyListener(onKeyListener2);
		dialog2.setCanceledOnTouchOutside(false);
		dialog2.show();
		GetData_2.get(getString(R.string.shebaoka), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog2.dismiss();
						gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							dialog2.dismiss();
							// Overwrites mData with the card lookup result, so the order list is
							// no longer held after this point.
							mData = response.getJSONArray("items");
							if (mData.length() == 0 || mData == null) {
								Toast.makeText(
										ddxx.this,
												"      查询不到社保卡信息，请确定是否领用社保卡,如已领用，"
												+ "请重试。",Toast.LENGTH_SHORT).show();												
												
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							// With an empty result, getJSONObject(0) throws; the exception is
							// caught and shebaoka keeps its previous value, which is null on first
							// load.
							JSONObject jo = mData.getJSONObject(0);
							shebaoka = jo.getString("卡芯片号码");
							if(shebaoka.equals("")){
								Toast.makeText(
										ddxx.this,
												"      查询不到社保卡信息，请确定是否领用社保卡,如已领用，"
												+ "请重试。",Toast.LENGTH_SHORT).show();
							}											
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	//验证结算信息
	public void jiesuan_zs(String yzm, String yy, String t3) {
		// shebaoka stays null until query_card succeeds, so settlement is refused until then.
		if (shebaoka == null) {
			Toast.makeText(ddxx.this,
					"      查询不到社保卡信息，请确定是否领用社保卡,如已领用，"
					+ "请重试。",Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// Pipe-joined settlement input: "appgouyao|" + person id + "|" + hospital code + "|" +
		// visit number + "|" + card chip number + "|1".
		String sd = "appgouyao|"
				+ myapplication.getPersonid()
				+ "|"
				+ yy + "|"+ t3 + "|" + shebaoka
				+ "|1";
		params.put("inputs", sd);
		params.put("checkcode",yzm);
		GetData_2.get(getString(R.string.js_insert), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {						
							String ddsd = response.getString("result");
							// split takes a regex, so the pipe is escaped; only the first field
							// decides success, and on failure the whole raw result string is
							// shown.
							String code[] = ddsd.split("\\|");
							String codeDd = code[0];
							if (codeDd.equals("1")) {		
								// Order confirmation (status "3") is sent only after settlement
								// returns "1", and it reuses the same verification code.
								query_dd1(yzm,t3,"3");
							} else {
								gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
										ddsd);
								dialog.tyButton();
								dialog.show();	
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 短信请求验证码
	public void query_yzm(final String t3,final String s) {
		// The ID card number is sent as the user id for the SMS code request.
		String username = myapplication.getIdcard();
		RequestParams params = new RequestParams();
		params.put("userid", username);
		dialog = CustomProgressDialog.createDialog(this);
		dialog.setMessage("通讯中,请稍等...");
		dialog.setOnKeyListener(onKeyListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		GetData_2.get(getString(R.string.dxyz), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						String code = null;
						try {
							code = response.getString("code");
							// Any code other than "-1" counts as success and opens the code-entry
							// screen with the tag and status.
							if (code.equals("-1")) {
								gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
										response.getString("message"));
								dialog.tyButton();
								dialog.show();
							} else {
								Intent xc = new Intent(ddxx.this,
										yzm_gxcs.class);
								Bundle bb = new Bundle();
								bb.putString("t3", t3);
								bb.putString("s", s);
								xc.putExtras(bb);
								startActivityForResult(xc, 1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is acted on; "s" selects confirm ("3"), which settles first, or
		// cancel ("4"), which updates the order directly.
		if (resultCode == 2) {
			if (data.getExtras().getString("s").equals("3")) {
				// t3 holds "visit@hospital": index 1 becomes the hospital argument and index 0 the
				// visit number.
				jiesuan_zs(data.getExtras().getString("yzm"),data.getExtras()
						.getString("t3").split("@")[1],data.getExtras()
						.getString("t3").split("@")[0]);
			}else if(data.getExtras().getString("s").equals("4")){
				query_dd1(data.getExtras().getString("yzm"),data.getExtras()
						.getString("t3"),data.getExtras().getString("s"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void query_dd1(String yzm, String t3,String s) {
		RequestParams params = new RequestParams();
		dialog3 = CustomProgressDialog.createDialog(this);
		// Only confirmation sends the check code; both branches send the visit number as vid.
		if (s.equals("3")) {
			vid = t3;
			dialog3.setMessage("订单确认中...");
			params.put("checkcode", yzm);
		} else {
			vid = t3;
			dialog3.setMessage("订单取消中...");
		}
		// Type "U" updates the order status to s, while type "G" in query_dd reads orders.
		params.put("type", "U");
		params.put("vid", vid);
		params.put("hid", "");
		params.put("hname", "");
		params.put("gname", "");
		params.put("gaddress", "");
		params.put("gphone", "");
		params.put("pdate", "");
		params.put("ppersondid","");
		params.put("pname", "");
		params.put("pphone", "");
		params.put("status", s);
		dialog3.setOnKeyListener(onKeyListener3);
		dialog3.setCanceledOnTouchOutside(false);
		dialog3.show();
		GetData_2.get(getString(R.string.ddxx), params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog3.dismiss();
						gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
								"很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dialog3.dismiss();
						try {
							// Only code "1" produces a dialog; pressing its button reloads the
							// whole order list through query_dd.
							if(response.getString("code").equals("1")){
								String ms;
								if (s.equals("3")) {
									ms="    确认成功，已完成交易。";
								}else{
									ms="    交易取消成功。";
								}
								final AlertDialog dls=new AlertDialog.Builder(ddxx.this).create();
								dls.show();
								View view = LayoutInflater.from(ddxx.this).inflate(R.layout.dialog_view1, null);
								dls.getWindow().setContentView(view);
								TextView t=(TextView)view.findViewById(R.id.textView1);
								t.setText(ms);
								Button qd1=(Button)view.findViewById(R.id.qd1);								
								qd1.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View arg0) {
										query_dd();
										dls.dismiss();
									}									
								});
								
							}
						} catch (JSONException e){
							gxcs_dialog dialog=new gxcs_dialog(ddxx.this, "提示",
									"        验证码错误，请重试！");
							dialog.tyButton();
							dialog.show();	
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Back key on the SMS progress dialog closes the dialog and the activity. Returning false lets
	 * the key event continue to other handlers; the other three listeners work the same way for
	 * their own dialogs.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				dialog.dismiss();
				finish();
			}
			return false;
		}
	};

	private DialogInterface.OnKeyListener onKeyListener1 = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				dialog1.dismiss();
				finish();
			}
			return false;
		}
	};

	private DialogInterface.OnKeyListener onKeyListener2 = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				dialog2.dismiss();
				finish();
			}
			return false;
		}
	};
	private DialogInterface.OnKeyListener onKeyListener3 = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg1 == KeyEvent.KEYCODE_BACK
					&& arg2.getAction() == KeyEvent.ACTION_DOWN) {
				dialog3.dismiss();
				finish();
			}
			return false;
		}
	};
	/**
	 * Used only by pull-to-refresh; the zero sleep and returned string do nothing, and
	 * onPostExecute ends the refresh animation on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}

		@Override
		protected void onPostExecute(String result) {
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("订单信息");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.ddxx_gxcs);
	}

}

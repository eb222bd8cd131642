/*
 * Drives a lookup-then-photograph flow: the user types an ID number and picks a person category in
 * a child screen. The picker's result triggers a server lookup whose reply fills the name and ID
 * panels and reveals the action buttons. Button clicks and the "z0", "z1" and "z2" broadcasts all
 * end in zp, which hands the typed ID plus the aac001, ac01 and persontype fields to zp_gxcs.
 * Those three fields are filled only by onActivityResult and the query_renzheng reply, so zp
 * passes nulls if it runs before them. The four receivers registered in onCreate are unregistered
 * in onDestroy.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class paizhao_gxcs extends Activity {
	private EditText idc;
	private Button xiayibu, shengcun, shiye, the_f, quxiao, qx, fou, shi;
	private TextView id_card, id_name, dipian;
	private LinearLayout infoPanel, detailPanel,you,shide,all;
	private MyApplication myapplication;
	private JSONArray mData = new JSONArray();
	/**
	 * aac001 and ac01 take the person number and name from the query_renzheng reply, and
	 * persontype is set in onActivityResult. Idc is re-read from the ID field before each request,
	 * so edits made after a lookup are picked up.
	 */
	String aac001, ac01, Idc, code, message, persontype;
	private SharedPreferences sharedpreferences1;
	private JSONObject mData1 = new JSONObject();
	/**
	 * Static reference to the most recent instance, set in onCreate; nothing in this class clears
	 * it.
	 */
	public static paizhao_gxcs instance = null;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setFinishOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paizhao_gxcs);
		myapplication = (MyApplication) getApplication();
		
		xiayibu = (Button) findViewById(R.id.xiayibu);
		shengcun = (Button) findViewById(R.id.shengcun);//无遗属生存
		shiye = (Button) findViewById(R.id.shiye);
		the_f = (Button) findViewById(R.id.the_f);
		quxiao = (Button) findViewById(R.id.quxiao);
		qx = (Button) findViewById(R.id.qx);
		fou = (Button) findViewById(R.id.fou);
		shi = (Button) findViewById(R.id.shi);
		id_name = (TextView) findViewById(R.id.id_name);
		all=(LinearLayout) findViewById(R.id.all);
		id_card = (TextView) findViewById(R.id.id_card);
		dipian = (TextView) findViewById(R.id.dipian);
		idc = (EditText) findViewById(R.id.idc);
		shide = (LinearLayout) findViewById(R.id.shide);
		you = (LinearLayout) findViewById(R.id.you);
		infoPanel = (LinearLayout) findViewById(R.id.a1);
		detailPanel = (LinearLayout) findViewById(R.id.a2);
		// The main content stays hidden until the intro is acknowledged, either by a stored flag
		// of "1" or by a later "check_xprz" broadcast.
		all.setVisibility(View.GONE);
		sharedpreferences1=getSharedPreferences("userinfo",0);
		// Any value other than "1", including the empty default when the key was never written,
		// shows the intro dialog first.
		String cc=sharedpreferences1.getString("check_xprz","");
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("check_xprz");
		// Registered before the dialog is shown, so a "check_xprz" broadcast sent while it is open
		// still reaches this screen and reveals the content.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		myapplication.setcheck("check_xprz");
		if(!cc.equals("1")){
			final gxcs_dialog dialog = new gxcs_dialog(paizhao_gxcs.this, "提示", "        通过此功能，您可以为已退休并且正在领取退休金、或属于供养亲属且正在领取供养费的人员进行每年的生存认证。首次认证时，录入身份证，拍照并上传被认证人员清晰脸部照片，采集原始照片，由社保经办人员进行审核，完成认证工作；之后的每年认证，您只需上传被认证人员的照片，由系统直接与原始照片匹配，匹配通过完成认证，免去社保审核工作。让您足不出户轻松认证，省去您到社保大厅办理业务的不便。");
			dialog.check();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
		}else{
			all.setVisibility(View.VISIBLE);
		}
		final IntentFilter intentFilter0 = new IntentFilter();
		intentFilter0.addAction("z0");
		registerReceiver(mRefreshBroadcastReceiver0, intentFilter0);
		final IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("z1");
		registerReceiver(mRefreshBroadcastReceiver1, intentFilter1);
		final IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("z2");
		registerReceiver(mRefreshBroadcastReceiver2, intentFilter2);
		// The result of the category picker comes back through onActivityResult, which turns its
		// result code into a query_renzheng call.
		xiayibu.setOnClickListener(new OnClickListener() {// 查询退休或遗属信息
			@Override
			public void onClick(View arg0) {
				Idc = idc.getText().toString();
				Intent intent = new Intent(paizhao_gxcs.this,paizhao_yiwu_select.class);// 判断是否为遗属
				startActivityForResult(intent, 100);
			}
		});
		// Type "01" makes query open zp_dialog with type "1" when the server's flag is "0".
		shengcun.setOnClickListener(new OnClickListener() {// 生存认证

					@Override
					public void onClick(View arg0) {
						query("01");
						
					}
				});
		
		// Type "02" makes query open zp_dialog with type "2" when the server's flag is "0".
		shiye.setOnClickListener(new OnClickListener() {// 失业认证

			@Override
			public void onClick(View arg0) {
				query("02");

			}
		});
		// Type "0" is passed to zp_dialog for a person with no stored photo yet.
		the_f.setOnClickListener(new OnClickListener() {// 第一次认证
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(paizhao_gxcs.this, zp_dialog.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		shi.setOnClickListener(new OnClickListener() {// 去拍照
			@Override
			public void onClick(View arg0) {
				    zp("0");
			}
		});
		fou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		quxiao.setOnClickListener(new OnClickListener() {// 取消
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		qx.setOnClickListener(new OnClickListener() {// 取消
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}	

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		unregisterReceiver(mRefreshBroadcastReceiver0);
		unregisterReceiver(mRefreshBroadcastReceiver1);
		unregisterReceiver(mRefreshBroadcastReceiver2);
		super.onDestroy();
	}
	/**
	 * Reveals the main content once the intro is acknowledged, for the case where the stored flag
	 * was not yet "1" at startup.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver=new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			String action=intent.getAction();
			if(action.equals("check_xprz")){
				all.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Each of the three receivers forwards its own action's digit to zp; for example, "z1" becomes
	 * zp("1"), which is sent to zp_gxcs as "type".
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver0=new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			String action=intent.getAction();
			if(action.equals("z0")){
				zp("0");
			}
		}
	};
	private BroadcastReceiver mRefreshBroadcastReceiver1=new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			String action=intent.getAction();
			if(action.equals("z1")){
				zp("1");
			}
		}
	};
	private BroadcastReceiver mRefreshBroadcastReceiver2=new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			String action=intent.getAction();
			if(action.equals("z2")){
				zp("2");
			}
		}
	};	

	/**
	 * Builds the extras for zp_gxcs from whatever the lookups have stored so far; the caller's d
	 * is passed through unchanged as "type".
	 */
	public void zp(String d) {
		Idc = idc.getText().toString();
		Bundle id = new Bundle();
		id.putString("aac001", aac001);
		id.putString("Idc", Idc);
		id.putString("type", d);//是否需要补拍
		id.putString("ac01", ac01);
		id.putString("persontype", persontype);
		Intent intent = new Intent(paizhao_gxcs.this, zp_gxcs.class);
		intent.putExtras(id);
		startActivity(intent);
	}
	
	/**
	 * Asks the server whether a reference photo exists for aac001, so query_renzheng must have
	 * filled aac001 first. A code of "1" shows the panels for an existing photo with the shengcun
	 * button. Any other code shows dipian, the first-time button and qx in place of quxiao.
	 */
	public void query_dipian() {
		RequestParams params = new RequestParams();
		params.put("personid", aac001);
		GetData_2.get(getString(R.string.the_one_photo), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						gxcs_dialog dialog = new gxcs_dialog(paizhao_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog.hideNegativeButton();
						dialog.show();
					}
		
					public void onSuccess(JSONObject response) {
		
						try {
							mData = response.getJSONArray("items");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						for (int i = 0; i < mData.length(); i++) {
							JSONObject jo;
							try {
								jo = mData.getJSONObject(0);
								code = jo.getString("code");
								message = jo.getString("message");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Both outcomes hide the ID field and the next-step button, so the
							// user cannot start a second lookup from this screen.
							infoPanel.setVisibility(View.VISIBLE);
							detailPanel.setVisibility(View.VISIBLE);
							id_card.setText(Idc);
							id_name.setText(ac01);
							if (code.equals("1")) {//有照片则显示试用人脸比对还是原始照片
								idc.setVisibility(View.GONE);
								xiayibu.setVisibility(View.GONE);
								shide.setVisibility(View.VISIBLE);
								you.setVisibility(View.GONE);
								shengcun.setVisibility(View.VISIBLE);
							} else {//无照片
								idc.setVisibility(View.GONE);
								xiayibu.setVisibility(View.GONE);
								dipian.setVisibility(View.VISIBLE);
								the_f.setVisibility(View.VISIBLE);
								quxiao.setVisibility(View.GONE);
								qx.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}
	
	/**
	 * Looks up the typed ID under the given persontype and type. On code "1" it stores the person
	 * number and name and switches from ID entry to the info panel with the shengcun button.
	 * Otherwise it shows the server's message and leaves the entry field in place.
	 */
	public void query_renzheng(String persontype,String type){
		RequestParams params = new RequestParams();
		Idc = idc.getText().toString();
		params.put("id", Idc);
		params.put("type",type);
		params.put("persontype", persontype);
		// Modal spinner; both the failure and success callbacks dismiss it before anything else,
		// so it does not stay on screen.
		final ProgressDialog dialog = ProgressDialog.show(paizhao_gxcs.this,
				"查询中", "请稍等...", true);
		GetData_2.get(getString(R.string.query_the_first), params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dialog.dismiss();
						gxcs_dialog dialog1 = new gxcs_dialog(paizhao_gxcs.this,
								"提示", "很抱歉，网络异常！");
						dialog1.hideNegativeButton();
						dialog1.show();
					}		
					public void onSuccess(JSONObject response) {
						dialog.dismiss();
						try {
							mData = response.getJSONArray("items");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							Idc = idc.getText().toString();
							JSONObject jo0 = mData.getJSONObject(0);
							// These keys are read before code is checked, so a reply missing them
							// lands in the catch and the screen stays on ID entry with no message.
							aac001 = jo0.getString("个人编号");
							ac01 = jo0.getString("姓名");
							if (jo0.getString("code").equals("1")) {
								infoPanel.setVisibility(View.VISIBLE);
								detailPanel.setVisibility(View.VISIBLE);
								id_card.setText(Idc);
								id_name.setText(ac01);
								idc.setVisibility(View.GONE);
								xiayibu.setVisibility(View.GONE);
								shide.setVisibility(View.VISIBLE);
								you.setVisibility(View.GONE);
								shengcun.setVisibility(View.VISIBLE);
							} else {
								gxcs_dialog dialog1 = new gxcs_dialog(paizhao_gxcs.this, "提示", "         "
										+ jo0.getString("message"));
								dialog1.tyButton();
								dialog1.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Checks the typed ID for type fh and routes on code and 执行标志. For example, fh "02" with code
	 * "1" and flag "0" opens zp_dialog with type "2". A flag of "1" reports the year as already
	 * done, whatever the code. A code other than "1" with a flag other than "1" reports the ID as
	 * not eligible. Code "1" with any other flag shows nothing.
	 */
	public void query(String fh) {
		RequestParams params = new RequestParams();
		Idc = idc.getText().toString();
		params.put("id", Idc);
		params.put("type",fh);
		final ProgressDialog dialog = ProgressDialog.show(paizhao_gxcs.this,
				"查询中", "请稍等...", true);
		GetData_2.get(getString(R.string.idyanzheng), params,
				new JsonHttpResponseHandler() {
				public void onFailure(int statusCode, Throwable e,
						JSONObject errorResponse) {
					dialog.dismiss();
					gxcs_dialog dialog1 = new gxcs_dialog(paizhao_gxcs.this,
							"提示", "很抱歉，网络异常！");
					dialog1.hideNegativeButton();
					dialog1.show();
				}	
				public void onSuccess(JSONObject response) {// 人证认证
					dialog.dismiss();
					try {
						mData = response.getJSONArray("items");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					for (int i = 0; i < mData.length(); i++) {
						JSONObject jo;
						try {
							jo = mData.getJSONObject(0);
							String code = jo.getString("code");
							String zx = jo.getString("执行标志");
							if (code.equals("1")) {//成功进入本年是否认证
								// fh "01" comes from the shengcun button and "02" from the shiye
								// button.
								if(fh.equals("01")&&zx.equals("0")){//去拍摄页面
									Intent intent = new Intent(paizhao_gxcs.this, zp_dialog.class);
									Bundle bundle = new Bundle();
									bundle.putString("type", "1");
									intent.putExtras(bundle);
									startActivity(intent);
								}else if(fh.equals("02")&&zx.equals("0")){//遗属
									Intent intent = new Intent(paizhao_gxcs.this, zp_dialog.class);
									Bundle bundle = new Bundle();
									bundle.putString("type", "2");
									intent.putExtras(bundle);
									startActivity(intent);
								}else if(zx.equals("1")){//本年已完成
									gxcs_dialog dialog1 = new gxcs_dialog(paizhao_gxcs.this,
											"提示", "        本年已认证，无需再拍摄。");
									dialog1.tyButton();
									dialog1.show();
								}
							} else {//不成功
								if(zx.equals("1")){//本年已完成
									gxcs_dialog dialog1 = new gxcs_dialog(paizhao_gxcs.this,
											"提示", "        本年已认证，无需再拍摄。");
									dialog1.tyButton();
									dialog1.show();
								}else {//不属于退休人员或遗属
									gxcs_dialog dialog1 = new gxcs_dialog(paizhao_gxcs.this,
											"提示", "        您输入的身份证不属于退休人员或供养亲属，不需要办理该项业务。");
									dialog1.tyButton();
									dialog1.show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

	/**
	 * Maps the picker's result code to a lookup, ignoring requestCode. Code 1 queries persontype
	 * "02" with type "01". Code 2 queries "03" with "01". Code 0 does nothing. Any other code
	 * queries "02" with "02" and records persontype "03". persontype is assigned right after the
	 * request starts, before the asynchronous reply can reach zp.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {				
			query_renzheng("02","01");//查询是否已认证
			persontype = "02";
		} else if (resultCode == 0) {
		} else if (resultCode == 2) {//遗属
			query_renzheng("03","01");
			persontype = "03";
		} else {
			query_renzheng("02","02");//查询是否已认证
			persontype = "03";
		}
	}
}

/*
 * Shows a yearly summary of the logged-in person's medical-insurance account income and spending.
 * On start it fetches the person's info and maps the region code in its aab035 field to the
 * earliest selectable year: 2012 for some regions, 2014 otherwise. It then opens year_select with
 * that year. The chosen year comes back as the result code and triggers a second request for that
 * person and year. Those items replace mData, and refreshListView rebuilds the table from them;
 * mData, year and ye are the state carried between these steps.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class yibao_shouzhi extends BocopActivity{
	/**
	 * Holds the items array of whichever response arrived last: the person-info items after
	 * aab034, then the yearly summary items after query. refreshListView reads it, so it must be
	 * set by query before the table is drawn.
	 */
	private JSONArray mData = new JSONArray();
	int y = 0;
	// 查询的年份
	String year;
	// 地区
	String aab034;
    // 默认起始年份
    int y_code=2014;
	private String personid;
	private MyApplication myapplication;
	private TableLayout scroll;
	/**
	 * Earliest year handed to the year picker as the "ye" extra; it stays 0 if the info response
	 * has no items or no aab035 field.
	 */
	int ye=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myapplication = (MyApplication) getApplication();
		scroll = (TableLayout) findViewById(R.id.gryyxflj);
		// Starts the chain: person info, then the year picker, then the yearly query once a year
		// comes back.
		aab034();
	}

	// 年份选择返回事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is Activity.RESULT_CANCELED, so a cancelled picker runs no query. Any other result
		// code is taken to be the chosen year itself; for example, result 2013 gives year "2013".
		// requestCode is not checked.
		if (resultCode != 0) {
			year = String.valueOf(resultCode);
			query(year);
		}

	}

	// 查询
	public void aab034() {
		RequestParams params = new RequestParams();
		String personid = myapplication.getPersonid();
		params.put("personid", personid);

		GetData_2.get(getString(R.string.persioninfo), params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				// On failure the picker is never opened, so no yearly query can follow from this
				// screen.
				gxcs_dialog dialog = new gxcs_dialog(yibao_shouzhi.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// If "items" is missing, mData keeps its earlier value, and getJSONObject(0)
					// below throws into the catch, leaving ye as it was.
					mData = response.getJSONArray("items");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					JSONObject jo = mData.getJSONObject(0);
                    //获取地区编码
					aab034 = jo.getString("aab035");
					String d=aab034;
					String[] nanning = {"南宁","00000018","00000203","00000204","00000205","00000206","00000207","00000208","00000209","00000210","00000211","00000212","00000213","00000214","00000215","00000216","00000217","00000218","00000219","00000220","00000221","00000222"};
					String[] beihai={"北海","北海","北海","北海","合浦","00000023","00000077","00000078","00000079","00000058"};
					String[] fangcheng = {"防城","00000028","00000107","00000109","00000110","00000108"};
					String[] qinzhou = {"钦州","00000017","00000045","00000046","00000054","00000056","00000027","00000047"};
					String[] ss = {"贵港","00000128","00000155","00000231","00000295"};
					String[] baise = {"百色","00000025","00000033","00000034","00000035","00000029","00000036","00000037","00000038","00000039","00000040","00000041","00000042","00000043"};
					String[] hezhou = {"贺州","00000095","00000099","00000100","00000102","00000101","00000103"};
					String[] hechi = {"河池","00000076","00000081","00000082","00000090","00000089","00000091","00000092","00000083","00000088","00000086","00000087","00000084"};
					String[] chongzuo = {"崇左","00000181","00000133","00000162","00000115","00000098","00000281","00000140","00000245"};
					String[] laibin = {"来宾","00000031","00000117","00000326","00000261","00000134","00000327","00000328"};
					String[][] yt={nanning,beihai,fangcheng,qinzhou,baise,hezhou,hechi,chongzuo,laibin};
					// Each pass overwrites ye, but getyear returns the shared y_code, which only
					// ever moves to 2012. The final ye is therefore 2012 if the code fell in a
					// group that maps to 河池, 钦州, 百色 or 合浦, and 2014 otherwise. For example,
					// "00000076" is in hechi, which gives 2012.
					for(int o=0;o<yt.length;o++){
						//調用函數，判斷年份
						ye=getyear(yt[o],d);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// The year travels to the picker as a string extra, together with the type
				// "shouzhi". Request code 0 routes the answer back to onActivityResult.
				final String yyy = String.valueOf(ye);

				Intent intent = new Intent(yibao_shouzhi.this, year_select.class);
				Bundle bundle = new Bundle();
				bundle.putString("ye", yyy);
				bundle.putString("type", "shouzhi");
				intent.putExtras(bundle);
				yibao_shouzhi.this.startActivityForResult(intent, 0);

			}
		});
	}
   //转换地区年份
	public int getyear(String[] group,String code){
		// Stays empty when code matches no element, so no region is found and y_code is returned
		// unchanged.
		String ab="";
		// The name strings at index 0 are elements too, so a code equal to "北海" also matches its
		// own group.
		for(int i=0; i<group.length; i++){
			if(group[i].equals(code)){
				// "00000058" sits in the beihai group but maps to group[4], "合浦", instead of
				// group[0], "北海". It therefore gets 2012, while the other beihai codes keep the
				// default.
				if(code.equals("00000058")){
					ab=group[4];
				}else{
					ab=group[0];
				}
			}
		}if(ab.equals("河池")||ab.equals("钦州")||ab.equals("百色")||ab.equals("合浦")){
			y_code=2012;
		}
		// Returns the field, not a local value, so the result also reflects matches from earlier
		// calls.
		return y_code;
	}
	// 刷新窗体界面
	public void refreshListView() {
		// 清除
		scroll.removeAllViews();
		// Builds one block of rows per item. Each block is shown only if the item carries a
		// non-empty 个人编号.
		for (int i = 0; i < mData.length(); i++) {
			try {
				JSONObject jo = mData.getJSONObject(i);
				// Spacer row; it is appended last so consecutive item blocks are visually
				// separated.
				TableRow blank=new TableRow(this);
				TextView  blank1=new TextView(this);
				// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this matches the explicit
				// COMPLEX_UNIT_SP calls below.
				blank1.setTextSize(2,18);
				blank1.setText(" ");
				blank.addView(blank1);

				TableRow blank3=new TableRow(this);
				TextView  blank4=new TextView(this);
				blank4.setTextSize(2,5);
				blank4.setText(" ");
				blank3.addView(blank4);
//                年份
				TableRow name=new TableRow(this);
				TextView  name1=new TextView(this);
				name1.setTextSize(2,18);
				name1.setTextColor(getResources().getColor(R.color.blue));
				name.setBackgroundResource(R.drawable.tyback);
				// The header shows the year field chosen in the picker, not a value read from the
				// item, so every block shows the same year.
				name1.setText("年度:"+year+"年");
				name1.setEms(16);//宽度为16个字符
				name1.setPadding(6, 20, 0, 8);
				name.addView(name1);
//				个人帐户余额
				TableRow ye=new TableRow(this);
				TextView  ye1=new TextView(this);
				ye1.setTextSize(2,18);
				ye1.setTextColor(getResources().getColor(R.color.blue));
				ye.setBackgroundResource(R.drawable.tyback1);
				// getString throws JSONException when a key is absent, which abandons this item's
				// block through the catch at the end of the loop body.
				ye1.setText("本年度个人帐户余额:"+jo.getString("帐户余额")+"元");
				ye1.setEms(16);//宽度为16个字符
				ye1.setPadding(6, 0, 0, 8);
				ye.addView(ye1);
//              本年度个人缴费划入部分
				TableRow w1 = new TableRow(this);
				LinearLayout w11 = new LinearLayout(this);
				TextView yyn111 = new TextView(this);
				yyn111.setText("      本年个人缴费划入部分:" + jo.getString("本年个人缴费部分本金") + "元");
				yyn111.setTextColor(getResources().getColor(R.color.blue));
				yyn111.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				w1.setBackgroundResource(R.drawable.tyback1);
				yyn111.setPadding(6, 0, 0, 8);
				w11.addView(yyn111);
				w1.addView(w11);
//                本年度单位划入部分
				TableRow yyname11 = new TableRow(this);
				LinearLayout yy11 = new LinearLayout(this);
				TextView yyn11 = new TextView(this);
				yyn11.setText("      本年单位缴费划入部分:" + jo.getString("本年单位缴费部分本金") + "元");
				yyn11.setTextColor(getResources().getColor(R.color.blue));
				yyn11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				yyname11.setBackgroundResource(R.drawable.tyback1);
				yyn11.setPadding(6, 0, 0, 18);
				yy11.addView(yyn11);
				yyname11.addView(yy11);

//               本年基本医疗个人账户总收入金额
				TableRow idcard=new TableRow(this);
				TextView  idcard1=new TextView(this);
				idcard1.setTextSize(2,18);
				idcard1.setTextColor(getResources().getColor(R.color.blue));
				idcard.setBackgroundResource(R.drawable.tyback1);
				idcard1.setText("本年基本医疗个人账户总收入金额:"+jo.getString("本年总收入")+"元");
				idcard1.setPadding(6, 0, 0, 8);
				idcard.addView(idcard1);

//				分格线
				TableRow ffxh=new TableRow(this);
				TextView  ffxh1=new TextView(this);
				ffxh1.setTextSize(2,8);
				ffxh1.setTextColor(getResources().getColor(R.color.blue));
				ffxh.setBackgroundResource(R.drawable.tyback1);
				ffxh1.setText(" ");
				ffxh1.setPadding(6, 0, 0, 3);
				ffxh.addView(ffxh1);
//                本年基本医疗个人账户总支出
				TableRow ffzh=new TableRow(this);
				TextView  ffzh1=new TextView(this);
				ffzh1.setTextSize(2,18);
				ffzh1.setTextColor(getResources().getColor(R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);
				ffzh1.setText("本年基本医疗个人账户总支出金额:"+jo.getString("本年个人账户总支出")+"元");
				ffzh1.setPadding(6, 0, 6, 8);
				ffzh.addView(ffzh1);
//				其中
				TableRow qz=new TableRow(this);
				TextView  qz1=new TextView(this);
				qz1.setTextSize(2,18);
				qz1.setTextColor(getResources().getColor(R.color.blue));
				qz.setBackgroundResource(R.drawable.tyback1);
				qz1.setText("      其中：");
				qz1.setPadding(6, 0, 0, 8);
				qz.addView(qz1);

				TableRow qz11=new TableRow(this);
				TextView  qz111=new TextView(this);
				qz111.setTextSize(2,18);
				qz111.setTextColor(getResources().getColor(R.color.blue));
				qz11.setBackgroundResource(R.drawable.tyback1);
				qz111.setText("      其中：");
				qz111.setPadding(6, 0, 0, 8);
				qz11.addView(qz111);
//               门诊刷卡个人账户支出
				TableRow mz=new TableRow(this);
				TextView  mz1=new TextView(this);
				mz1.setTextSize(2,18);
				mz1.setTextColor(getResources().getColor(R.color.blue));
				mz.setBackgroundResource(R.drawable.tyback1);
				mz1.setText("      门诊刷卡个人账户支出:"+jo.getString("门诊刷卡个人账户支出")+"元");
				mz1.setPadding(6, 0, 0, 8);
				mz.addView(mz1);
//				住院刷卡个人账户支出
				TableRow zy=new TableRow(this);
				TextView  zy1=new TextView(this);
				zy1.setTextSize(2,18);
				zy1.setTextColor(getResources().getColor(R.color.blue));
				zy.setBackgroundResource(R.drawable.tyback1);
				zy1.setText("      住院刷卡个人账户支出:"+jo.getString("住院刷卡个人账户支出")+"元");
				zy1.setPadding(6, 0, 0, 18);
				zy.addView(zy1);
//                上年结转金额
				TableRow sn=new TableRow(this);
				TextView  sn1=new TextView(this);
				sn1.setTextSize(2,18);
				sn1.setTextColor(getResources().getColor(R.color.blue));
				sn.setBackgroundResource(R.drawable.tyback1);
				sn1.setText("      上年结转金额:"+jo.getString("上年结转金额")+"元");
				sn1.setPadding(6, 0, 0, 8);
				sn.addView(sn1);
//                本年住院次数
				TableRow syj=new TableRow(this);
				TextView  syj1=new TextView(this);
				syj1.setTextSize(2,18);
				syj1.setTextColor(getResources().getColor(R.color.blue));
				syj.setBackgroundResource(R.drawable.tyback1);
				syj1.setText("本年住院次数:"+jo.getString("本年住院次数")+"次");
				syj1.setPadding(6, 0, 0, 8);
				syj.addView(syj1);
//                本年进入基本医疗统筹金额
				TableRow a1=new TableRow(this);
				TextView  a11=new TextView(this);
				a11.setTextSize(2,18);
				a11.setTextColor(getResources().getColor(R.color.blue));
				a1.setBackgroundResource(R.drawable.tyback1);
				a11.setText("本年进入基本医疗统筹金额:"+jo.getString("本年进入统筹金额")+"元");
				a11.setPadding(6, 0, 0, 8);
				a1.addView(a11);
//                本年基本医疗统筹实际支付金额
				TableRow a2=new TableRow(this);
				TextView  a22=new TextView(this);
				a22.setTextSize(2,18);
				a22.setTextColor(getResources().getColor(R.color.blue));
				a2.setBackgroundResource(R.drawable.tyback1);
				a22.setText("本年基本医疗统筹实际支付金额:"+jo.getString("本年统筹实际支付")+"元");
				a22.setPadding(6, 0, 0, 8);
				a2.addView(a22);
//                本年进入大病救助金额
				TableRow a3=new TableRow(this);
				TextView  a33=new TextView(this);
				a33.setTextSize(2,18);
				a33.setTextColor(getResources().getColor(R.color.blue));
				a3.setBackgroundResource(R.drawable.tyback1);
				a33.setText("本年进入大病救助金额:"+jo.getString("本年进入大额金额")+"元");
				a33.setPadding(6, 0, 0, 8);
				a3.addView(a33);
//                本年大病救助实际支付金额
				TableRow a4=new TableRow(this);
				TextView  a44=new TextView(this);
				a44.setTextSize(2,18);
				a44.setTextColor(getResources().getColor(R.color.blue));
				a4.setBackgroundResource(R.drawable.tyback1);
				a44.setText("本年大病救助实际支付金额:"+jo.getString("本年大额实际支付")+"元");
				a44.setPadding(6, 0, 0, 8);
				a4.addView(a44);
//                本年年公务员补助实际支付金额
				TableRow de=new TableRow(this);
				TextView  de1=new TextView(this);
				de1.setTextSize(2,18);
				de1.setTextColor(getResources().getColor(R.color.blue));
				de.setBackgroundResource(R.drawable.tyback1);
				de1.setText("本年年公务员补助实际支付金额:"+jo.getString("本年住院公务员补助金额")+"元");
				de1.setPadding(6, 0, 6, 8);
				de.addView(de1);
//                 本年门诊慢性病起付线累计
				TableRow a5=new TableRow(this);
				TextView  a55=new TextView(this);
				a55.setTextSize(2,18);
				a55.setTextColor(getResources().getColor(R.color.blue));
				a5.setBackgroundResource(R.drawable.tyback2);
				a55.setText("本年门诊慢性病起付线累计:"+jo.getString("本年门慢起付线累计")+"元");
				a55.setPadding(6, 0, 0,20);
				a5.addView(a55);
//               利息划入
				TableRow lx=new TableRow(this);
				TextView  lx1=new TextView(this);
				lx1.setTextSize(2,18);
				lx1.setTextColor(getResources().getColor(R.color.blue));
				lx.setBackgroundResource(R.drawable.tyback1);
				lx1.setText("      利息划入:" + jo.getString("历年帐户利息") + "元");
				lx1.setPadding(6, 0, 0, 8);
				lx.addView(lx1);
				// Read only after all rows are built, so a missing key anywhere above already
				// skips the item before this check.
				String nn = jo.getString("个人编号");
				// An item with an empty person number shows a no-record dialog instead of its
				// rows; several such items produce several dialogs.
				if (nn.equals("")) {
					final gxcs_dialog dialog = new gxcs_dialog(this, "提示", "该查询无信息记录！");
					dialog.hideNegativeButton();
					dialog.show();
				} else {
					// The order of these addView calls, not the order the rows were built in, sets
					// the display order. Balance, income, carry-over and interest come first, then
					// contributions, spending and pooled-fund figures.
					scroll.addView(blank3);
					scroll.addView(name);
					scroll.addView(ye);
					scroll.addView(idcard);
					scroll.addView(qz);
					scroll.addView(sn);
					scroll.addView(lx);
					scroll.addView(w1);
					scroll.addView(yyname11);
					scroll.addView(ffzh);
					scroll.addView(qz11);
					scroll.addView(mz);
					scroll.addView(zy);
					scroll.addView(syj);
					scroll.addView(a1);
					scroll.addView(a2);
					scroll.addView(a3);
					scroll.addView(a4);
					scroll.addView(de);
					scroll.addView(a5);
					scroll.addView(blank);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 查询事件
	public void query(String yy) {

		String personid = myapplication.getPersonid();
		RequestParams params = new RequestParams();
		params.put("personid", personid);
		params.put("year", yy);
		AsyncHttpClient client = new AsyncHttpClient();
		// Indeterminate progress dialog; both callbacks dismiss it before showing anything else.
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中", "请稍等...", true);

		GetData_2.get(getString(R.string.gryyxflj), params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				// 关闭进度框（此处 dialog 仍指外层的 ProgressDialog）
				dialog.dismiss();
				gxcs_dialog dialog = new gxcs_dialog(yibao_shouzhi.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}

			@Override
			public void onSuccess(JSONObject response) {
				// Dismissed before parsing, so a JSON error still removes the progress dialog.
				dialog.dismiss();
				try {
					mData = response.getJSONArray("items");
					// For an empty result the dialog is shown, but refreshListView still runs,
					// which clears the rows of any previous year.
					if (mData.length() == 0 || mData == null) {
						final gxcs_dialog dialog = new gxcs_dialog(yibao_shouzhi.this, "提示", "该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					// Called from the response callback with mData already replaced, so the table
					// always reflects the latest year queried.
					yibao_shouzhi.this.refreshListView();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	@Override
	public void init() {
		// Sets the title bar text for this screen.
		getTitlebarView().setTitle("医疗收支汇总");
	}

	@Override
	public void setLayout() {
		// Supplies the layout that holds the gryyxflj table which onCreate looks up.
		setTitleContentView(R.layout.yibao_shouzhi);
	}

}

/*
 * Shows social-insurance fund figures for a region picked from a spinner: income for the five
 * insurances, benefit spending per insurance, enrolment counts, benefit recipients, and a summary
 * of income, spending and surplus. onCreate starts diqu_query, whose response fills the region
 * spinner. Each spinner selection, or a result-40 period returned from jbtime_gxcs, starts the
 * income, medical, enrolment and recipient requests with a region code and the yyyyMM range held
 * in tz1 and tz2. The medical response starts a chain in which each renderer sends the next
 * request: medical, then pension, maternity, injury and unemployment, ending in yingyu, which
 * builds the summary from the double fields the renderers filled. All response handlers share the
 * mData array and the jo object, and the ds flags record which of the three progress dialogs is
 * still pending for the back-key listener.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

/**
 * Extends BocopActivity, overriding init to set the title bar text and setLayout to supply the
 * R.layout.all_fx content.
 */
public class all_fx extends BocopActivity {
	ImageView shou;
private MyApplication myapplication;
	private String personid;// 个人id
/**
 * Items array of the most recent response. The region-list, income, medical, pension, maternity,
 * injury, unemployment, enrolment and recipient handlers all assign it and then render from it in
 * the same call, so a renderer reads the response that its own handler just stored.
 */
private JSONArray mData=new JSONArray();
private JSONArray mData1=new JSONArray();
private JSONArray mData2=new JSONArray();
	/**
	 * Containers that their renderers rebuild from scratch; each renderer begins with
	 * removeAllViews, so a new query replaces the old rows instead of adding to them.
	 */
	LinearLayout yanglao,shiye,shengyu,gongshang,daiyu_renshu;
	/**
	 * Receives the summary rows built by yingyu, which clears it first on every run.
	 */
	LinearLayout shouzhi;
	LinearLayout renshu;
	
	/**
	 * Filled once by shangxian_dq with the coverage text; the shou toggle shows or hides it
	 * together with wuxian2.
	 */
	LinearLayout shangxian_diqu;
	LinearLayout wuxian2;
	
	/**
	 * Region code from the launching intent. "45" selects province-wide mode with a two-character
	 * code prefix; other values are cut to four characters for requests, and several exact codes
	 * pick fixed texts and titles. It must be non-null, because diqu_query calls equals and
	 * substring on it.
	 */
	String diqu="";
	
	/**
	 * dss covers the income request. dss1 stays up from the medical request until yingyu ends the
	 * expenditure chain. dss2 covers the region-list request.
	 */
	CustomProgressDialog dss;
	CustomProgressDialog dss1;
	CustomProgressDialog dss2;

	/**
	 * Income fields: *_all1 hold the period income from row 0 and *_all3 the cumulative income
	 * from row 1 of the income response, stored as the raw numbers the server sent; yingyu
	 * converts them with wanwei.
	 */
	double yl_all1=0,yiliao_all1=0,shiye_all1=0,shengyu_all1=0,gongshang_all1=0;//本期收入
	double yl_all3=0,yiliao_all3=0,shiye_all3=0,shengyu_all3=0,gongshang_all3=0;//截止收入
	/**
	 * Expenditure fields: *_all2 hold period spending and *_all4 cumulative spending. Pension and
	 * medical (split into 职工 and 离休) are sums of wanwei-converted parts, so they are already in
	 * 万元. Maternity, injury and unemployment are stored raw, and yingyu converts them.
	 */
	double yl_all4=0,yiliao_all4_zg=0,yiliao_all4_lx=0,shiye_all4=0,shengyu_all4=0,gongshang_all4=0;//截止支出
	double yl_all2=0,yiliao_all2_zg=0,yiliao_all2_lx=0,shiye_all2=0,shengyu_all2=0,gongshang_all2=0;//结算期支出
	/**
	 * "1" means the insurance had a period income value; refreshListView sets "2" when that value
	 * is blank. Both reset paths set every flag back to "1".
	 */
	String yl_youwu="1",yiliao_youwu="1",gongshang_youwu="1",shengyu_youwu="1",shiye_youwu="1";
	
	int count=0;
	
	/**
	 * tz1 and tz2 hold the ledger start and end as yyyyMM text and feed every request; jsq1 and
	 * jsq2 hold the settlement range, which only date_query1 uses.
	 */
	TextView tz1,tz2;
	TextView jsq1,jsq2;
	Button tzny1,jsq;
	
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	  
	  /**
	   * Shared row object. diqu_query, shangxian_dq and the pension, injury, maternity,
	   * unemployment, enrolment and recipient renderers all assign it, so a method that calls
	   * another of these can find it changed afterwards.
	   */
	  JSONObject jo;
	  private TableLayout scroll1,scroll;
	  
	  TabHost tab;
	  Spinner spinner1, spinner2;
	  String dqbh="";
	  /**
	   * dqbh split on "@"; rebuilt on every spinner selection and indexed by ss.
	   */
	  String dq[];
	  
	  String place="";
	  /**
	   * ss is the selected spinner position used to index dq. s and e are the parsed yyyyMM start
	   * and end from the last range check, and ss1 is a copy of ss made in date_query1.
	   */
	  int ss,e,s,ss1;
	  /**
	   * 使用险种 of the first returned region. shangxian_dq and the no-data messages look in it for
	   * the codes "11", "21", "31", "41", "51" and "99".
	   */
	  String xz="";
	  
	  int type1=0,type2=0;
	  
	  List<String> list1, list2;
	  
	  /**
	   * Each flag is 0 while the request that owns dss, dss1 or dss2 (in that order) is pending,
	   * and 1 once its handler has closed the dialog. The back-key listener dismisses only dialogs
	   * whose flag is 0.
	   */
	  int ds=0,ds1=0,ds2=0;
	  /**
	   * True while wuxian2 and shangxian_diqu are visible; each tap on shou flips it.
	   */
	  boolean top=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication=(MyApplication) getApplication();
		diqu=this.getIntent().getStringExtra("diqu");
		
		// The handler registered here fills list1, list2 and spinner1, which are assigned further
		// down in this method, so it depends on the response being handled after onCreate has
		// finished.
		diqu_query();//地区
		
		View tab_d = LayoutInflater.from(this).inflate(R.layout.tab,null);
		TextView t=(TextView) tab_d.findViewById(R.id.tab_t);
		t.setText("五险收入");
		// All three indicators are set to GONE, so the tab strip shows no headers.
		tab_d.setVisibility(View.GONE);
		
		View tab_d1 = LayoutInflater.from(this).inflate(R.layout.tab,null);
		TextView t1=(TextView) tab_d1.findViewById(R.id.tab_t);
		t1.setText("医疗待遇支出");
		tab_d1.setVisibility(View.GONE);
		
		View tab_d2 = LayoutInflater.from(this).inflate(R.layout.tab,null);
		TextView t2=(TextView) tab_d2.findViewById(R.id.tab_t);
		t2.setText("工伤生育待遇支出");
		tab_d2.setVisibility(View.GONE);

		 tab = (TabHost) findViewById(R.id.tabhost);
		 scroll = (TableLayout) findViewById(R.id.table);
		 scroll1 = (TableLayout) findViewById(R.id.table1);
		 yanglao = (LinearLayout) findViewById(R.id.yanglao);
		 shiye = (LinearLayout) findViewById(R.id.shiye);
		 shengyu = (LinearLayout) findViewById(R.id.shengyu);
		 gongshang = (LinearLayout) findViewById(R.id.gongshang);
		 shouzhi = (LinearLayout) findViewById(R.id.shouzhi);
		 renshu = (LinearLayout) findViewById(R.id.renshu);
		 wuxian2 = (LinearLayout) findViewById(R.id.wuxian2);
		 daiyu_renshu = (LinearLayout) findViewById(R.id.daiyu_renshu);
		 shangxian_diqu = (LinearLayout) findViewById(R.id.shangxian_diqu);
		 shou=(ImageView) findViewById(R.id.shou);
		 shou.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapses or expands the coverage text and the wuxian2 block together, then
				// flips top to match the new state.
				if(top){
					
					wuxian2.setVisibility(View.GONE);
					shangxian_diqu.setVisibility(View.GONE);
					
				}else{
					
					wuxian2.setVisibility(View.VISIBLE);
					shangxian_diqu.setVisibility(View.VISIBLE);
					
				}
				top=!top;
			}
		});
		 
		 tzny1=(Button) findViewById(R.id.tzny);
		 jsq=(Button) findViewById(R.id.jsq);
		 tzny1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens jbtime_gxcs with request code 100. The chosen period comes back through
				// onActivityResult, which branches on the result code, not on the request code.
				Intent intent = new Intent(all_fx.this,
						jbtime_gxcs.class); 
				Bundle bundle = new Bundle();
				Time t = new Time("GMT+8"); 
				t.setToNow();
				String year = String.valueOf(t.year);
				// t.month is zero-based (0 to 11) and is padded to two digits unchanged, so a
				// month value of 5 is sent as "05".
				String month = String.valueOf(t.month);
				int m= Integer.parseInt(month);
				String mm=String.valueOf(m);
				if(mm.length()==1){
					mm="0"+mm;
				}
				bundle.putString("type", "ld");
				bundle.putString("date",year+"-"+mm);
				intent.putExtras(bundle);
				all_fx.this.startActivityForResult(intent, 100);  
			} 
		});
		 
		 jsq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same launch as the ledger button but with request code 200; String.format with
				// %02d gives the same two-digit padding as the manual length check used there.
				Bundle date_yll = new Bundle();
				Time t = new Time("GMT+8"); 
				t.setToNow();
				String year = String.valueOf(t.year);
				String month = String.format("%02d", t.month);
				date_yll.putString("type", "ld");
				// As for the ledger button, "yyyy-MM" as jbtime_gxcs reads it.
				date_yll.putString("date", year+"-"+month);
				Intent intent = new Intent(all_fx.this,jbtime_gxcs.class); 
				intent.putExtras(date_yll); 
				all_fx.this.startActivityForResult(intent, 200); 
			}
		});
		 
		 tz1=(TextView) findViewById(R.id.tz1);
		 tz2=(TextView) findViewById(R.id.tz2);
		 jsq1=(TextView) findViewById(R.id.jsq1);
		 jsq2=(TextView) findViewById(R.id.jsq2);
		 
		 // The initial range is the previous calendar month. Time.month is zero-based, so its raw
		 // value read as a 1-based month names last month, and January (0) maps to 12 of the
		 // previous year. A month value of 2 gives year plus "02", and all four fields get the
		 // same yyyyMM.
		 Time time = new Time("GMT+8");
			time.setToNow();
			String year = String.valueOf(time.month == 0 ? time.year - 1 : time.year);
			String month=String.valueOf(time.month == 0 ? 12 : time.month);
			if(month.length()==1){
				tz2.setText(year+"0"+month);
				jsq2.setText(year+"0"+month);
				tz1.setText(year+"0"+month);
				jsq1.setText(year+"0"+month);
			}else{
				tz2.setText(year+month);
				jsq2.setText(year+month);
				tz1.setText(year+month);
				jsq1.setText(year+month);
			}
		 
		 // A TabHost obtained through findViewById needs setup() before addTab can be called.
		 tab.setup();
		  tab.addTab(tab.newTabSpec("tab_d").setIndicator(tab_d)
		  .setContent(R.id.tab1));  // 设置内容
		  tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tab_d1)
		  .setContent(R.id.tab2));  // 设置内容
		  tab.addTab(tab.newTabSpec("tab_d2").setIndicator(tab_d2)
		  .setContent(R.id.tab3));  // 设置内容
		  
  //行政区
		  spinner1 = (Spinner) findViewById(R.id.spinner1);
		  spinner2= (Spinner) findViewById(R.id.spinner2);
		  // Created empty here; the diqu_query response handler appends the region labels.
		  list1 = new ArrayList<String>();
		  list2 = new ArrayList<String>();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code selects the action: 20 only copies the period into tz1 and tz2 without
		// requerying, 40 clears every accumulator and reruns all queries through date_query, and
		// 30 reruns the medical chain through date_query1. Each branch passes the single "dc"
		// extra as both start and end, so start and end are equal.
		if(20==resultCode){
			String startdata=data.getExtras().getString("dc");
			String enddata=data.getExtras().getString("dc");
			tz1.setText(startdata);
			tz2.setText(enddata);
		
		}
		
		if(40==resultCode){
			// Reset before requerying so that totals and youwu flags from the previous region or
			// period do not carry into yingyu, which adds and subtracts these fields.
			ds=0;ds1=0;ds2=0;
			yl_all1=0;
			 yl_all3=0;
			 yl_all4=0;
			 yiliao_all1=0;
			 yiliao_all3=0;
			 yiliao_all4_zg=0;
			 yiliao_all4_lx=0;
			 shiye_all1=0;
			 shiye_all3=0;
			 shiye_all4=0;
			 shengyu_all1=0;
			 shengyu_all3=0;
			 shengyu_all4=0;
			 gongshang_all1=0;
			 gongshang_all3=0;
			 gongshang_all4=0;
			 yl_all2 = 0;
			 yiliao_all2_zg = 0;
			 yiliao_all2_lx = 0;
			 shiye_all2 = 0;
			  shengyu_all2 = 0;
			  gongshang_all2 = 0;
			  yl_youwu = "1";
			  yiliao_youwu = "1";
			  gongshang_youwu = "1";
			  shengyu_youwu = "1";
			  shiye_youwu = "1";
				date_query(data.getExtras().getString("dc"),data.getExtras().getString("dc"));//当月待遇和人数
		}
		
		if(30==resultCode){
			date_query1(data.getExtras().getString("dc"),data.getExtras().getString("dc"));
		}
	}
	
	/**
	 * Validates a range and, if it is valid, writes it to tz1 and tz2 and starts the income,
	 * medical, enrolment and recipient requests for the selected region.
	 */
	public void date_query(String s1,String e1){
		
		// "YYYY-MM" text becomes "YYYYMM" by joining characters 0 to 3 and 5 to 6, so each input
		// needs at least seven characters with the separator at index 4.
		String startYm=s1.substring(0, 4)+s1.substring(5, 7);
		String endYm=e1.substring(0, 4)+e1.substring(5, 7);
		
		s=Integer.parseInt(startYm);
		e=Integer.parseInt(endYm);
		
		// yyyyMM values compare correctly as integers because the year occupies the higher digits.
		if(s>e){
			
			gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","台帐开始年月不能大于结束年月！");
		    dialog.tyButton();
		    dialog.show();
		    
		}else{
			// tz1 and tz2 are written before the requests because these requests, and the chained
			// ones the renderers start later, read their range from these views.
			tz1.setText(startYm);
			  tz2.setText(endYm);
			  // dq and ss are set only by the spinner listener, so a region must have been
			  // selected before this runs. The 全部 entry has no code of its own: the next code,
			  // dq[ss+1], is cut to its first two characters in province mode or four otherwise
			  // and sent as the request code.
			  if(dq[ss].equals("全部（市、县、区）")){
				  if(diqu.equals("45")){
				  	query(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
				  	query1(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
				  	query_renshu(dq[ss+1].substring(0,2));
					daiyu_renshu(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
				  }else{
				  	query(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
				  	query1(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
				  	query_renshu(dq[ss+1].substring(0,4));
					daiyu_renshu(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
				  }
			  }else{
			  	query(dq[ss],tz1.getText().toString(),tz2.getText().toString());
			  	query1(dq[ss],tz1.getText().toString(),tz2.getText().toString());
			  	query_renshu(dq[ss]);
				daiyu_renshu(dq[ss],tz1.getText().toString(),tz2.getText().toString());
			  }
		}
		
		
	}
	
/**
 * Settlement-range variant. On a valid range it writes jsq1 and jsq2 and reruns only query1, whose
 * renderer then continues the expenditure chain; an invalid range also clears the medical table.
 */
public void date_query1(String s1,String e1){
		
		String startYm=s1.substring(0, 4)+s1.substring(5, 7);
		String endYm=e1.substring(0, 4)+e1.substring(5, 7);
		
		s=Integer.parseInt(startYm);
		e=Integer.parseInt(endYm);
		
		if(s>e){
			gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","结算期开始年月不能大于结束年月！");
		    dialog.tyButton();
		    dialog.show();
		    
		    scroll1.removeAllViews();
		    
		}else{
			jsq1.setText(startYm);
			  jsq2.setText(endYm);
			  // As in date_query(), the prefix is two characters when diqu is "45" and four otherwise.
			  ss1=ss;
			  if(dq[ss1].equals("全部（市、县、区）")){
				  query1(dq[ss1+1].substring(0,diqu.equals("45")?2:4),jsq1.getText().toString(),jsq2.getText().toString());
			  }else{
			  query1(dq[ss1],jsq1.getText().toString(),jsq2.getText().toString());
			  }
		}
	}
	
	
	
	//行政区
	public void diqu_query(){
		// Requests the region list for diqu: the full "45" code in province mode, otherwise its
		// first four characters, plus a fixed dj parameter.
		RequestParams params = new RequestParams();
		if(diqu.equals("45")){
			params.put("dqbm", diqu);
		}else{
			params.put("dqbm", diqu.substring(0, 4));
		}
		params.put("dj", "6");
		
		// dss2 stays on screen until either handler dismisses it and sets ds2.
		dss2= CustomProgressDialog.createDialog(this);
		dss2.setMessage("加载中...");
		dss2.setOnKeyListener(onKeyListener);
		dss2.setCanceledOnTouchOutside(false);
		dss2.show();
		
		GetData_2.get(this.getString(R.string.lin3_query), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						// Setting ds2 marks the dialog as handled, so the back-key listener leaves
						// it alone.
						dss2.dismiss();
						ds2=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dss2.dismiss();
						ds2=1;
						try {
							// Whether aab301 ends in "00" decides between listing every returned
							// region and listing only the region whose code equals aab301. Taking
							// the two-character suffix needs aab301 to have at least two
							// characters.
							String aab301 = myapplication.getAab301();
							mData = response.getJSONArray("items");
							// An empty list only produces a notice and processing continues.
							// Outside province mode, the getJSONObject(0) call used for place then
							// throws, so init is skipped, and the spinner gets whatever labels
							// were added by then.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
														
							// The 全部 entry is offered only when aab301 ends in "00" and diqu is
							// neither 450500 nor 450400. dqbh then starts with the same label, so
							// after splitting, index 0 of dq lines up with spinner position 0.
							if((!diqu.equals("450500"))&&(!diqu.equals("450400"))&&aab301.substring(aab301.length()-2,aab301.length()).equals("00")){
								
								list1.add(new String("全部（市、县、区）"));
								list2.add(new String("全部（市、县、区）"));
						        dqbh="全部（市、县、区）";
							}
							
							for (int i = 0; i <mData.length(); i++) {
								jo = mData.getJSONObject(i);
								
								if(aab301.substring(aab301.length()-2,aab301.length()).equals("00")){
									list1.add(new String(jo.getString("地区名称")));	
									list2.add(new String(jo.getString("地区名称")));
									 // Each code is appended with a leading "@", keeping dqbh in
									 // the same order as list1.
									 dqbh+="@"+jo.getString("地区编号");
								}else{
									if(aab301.equals(jo.getString("地区编号"))){
										list1.add(new String(jo.getString("地区名称")));	
										list2.add(new String(jo.getString("地区名称")));
										 dqbh+="@"+jo .getString("地区编号");
									}
								}
								
								// The first row supplies xz and triggers shangxian_dq, which walks
								// mData itself and reassigns the shared jo. This happens after the
								// row's own fields have been read, and the next iteration
								// reassigns jo anyway.
								if (i==0) {
									xz=jo.getString("使用险种");
									shangxian_dq();
								}
							}
							
							// place feeds the title set by init: "全部地区" in province mode,
							// otherwise the first region's name without its last character (a name
							// of n characters keeps the first n−1).
							if(diqu.equals("45")){
								place="全部地区";
							}else{
								jo = mData.getJSONObject(0);
						        place=jo.getString("地区名称").substring(0,jo.getString("地区名称").length()-1);
							}
							
					        init();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// The adapter is attached even if the JSON parsing above failed part way,
						// listing whatever labels had been added by then.
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(all_fx.this, R.layout.spinner_style1, list1);
						
						spinner1.setAdapter(adapter);
						// A spinner reports its initial selection to this listener, so position 0
						// is queried once the adapter is set, and each later choice queries again.
						spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, final int position, long id) {
								
								// Clears all accumulators and youwu flags and marks every dialog
								// as pending before the new requests, so yingyu starts from zero
								// for the new region.
								ds=0;ds1=0;ds2=0;
								yl_all1=0;
								 yl_all3=0;
								 yl_all4=0;
								 yiliao_all1=0;
								 yiliao_all3=0;
								 yiliao_all4_zg=0;
								 yiliao_all4_lx=0;
								 shiye_all1=0;
								 shiye_all3=0;
								 shiye_all4=0;
								 shengyu_all1=0;
								 shengyu_all3=0;
								 shengyu_all4=0;
								 gongshang_all1=0;
								 gongshang_all3=0;
								 gongshang_all4=0;
								 yl_all2 = 0;
								 yiliao_all2_zg = 0;
								 yiliao_all2_lx = 0;
								 shiye_all2 = 0;
								  shengyu_all2 = 0;
								  gongshang_all2 = 0;
								  yl_youwu = "1";
								  yiliao_youwu = "1";
								  gongshang_youwu = "1";
								  shengyu_youwu = "1";
								  shiye_youwu = "1";
								
									// dq is rebuilt from the unchanged dqbh on each selection.
									dq=dqbh.split("@");
									if ((diqu.equals("450500"))||(diqu.equals("450400"))) {//北海、梧州没有【全部】选项，首项取第一个地区编号
										// Without the 全部 label, dqbh begins with "@", so split
										// leaves an empty string at index 0; that slot is
										// overwritten with the first code.
										dq[0]=dq[1];
									}
									// ss keeps the position for date_query, date_query1 and the
									// chained renderers, which all index dq with it.
									ss=position;
									  // The four requests run independently. Each handler assigns
									  // mData and renders in the same call, so the order in which
									  // responses arrive does not change which data a renderer
									  // reads.
									  if(dq[position].equals("全部（市、县、区）")){
										  if(diqu.equals("45")){
										  	query_renshu(dq[ss+1].substring(0,2));
											daiyu_renshu(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
										  	query(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
										  	query1(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
										  }else{
										  	query_renshu(dq[ss+1].substring(0,4));
											daiyu_renshu(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
										  	query(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
										  	query1(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
										  }
										  }else{
										  	query_renshu(dq[ss]);
											daiyu_renshu(dq[ss],tz1.getText().toString(),tz2.getText().toString());
										  	query(dq[ss],tz1.getText().toString(),tz2.getText().toString());
										  	query1(dq[ss],tz1.getText().toString(),tz2.getText().toString());
										  }
									
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> parent) {
							}
						});
					}
					
				});
	}
	
	/**
	 * Builds the coverage text in shangxian_diqu. xianz joins the names of the insurance codes
	 * found in xz; then a fixed message is chosen by diqu, or, for other regions, a list of the
	 * region names in mData is built.
	 */
	public void shangxian_dq(){
		
		int d=0;
		String xianz="";
		
		// xx and xx1 are parallel: code xx[i] maps to name xx1[i]. contains is a substring test,
		// so xz can hold several codes with any separator.
		String[] xx=new String[]{"11","21","31","41","51","99"};
		String[] xx1=new String[]{"养老","失业","医疗","工伤","生育","五险"};
		for (int i = 0; i < xx.length; i++) {
			if(xz.contains(xx[i])){
				// Names after the first are joined with "、", except 五险, which is appended with no
				// separator. For an xz containing "11" and "21", xianz is "养老、失业"; for "11" and
				// "99" it is "养老五险".
				if(d>0){
					if(i!=5){
						xianz+="、"+xx1[i];
					}else{
						xianz+=xx1[i];
					}
					
				}else {
					xianz+=xx1[i];
				}
				
				d++;
			}
		}
		
		// t, tt and tt2 are created for every region but added only in the branches with fixed
		// counts; the fallback branch uses t1 and t2 instead.
		TextView t=new TextView(all_fx.this);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TextView tt=new TextView(all_fx.this);
		tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tt.setPadding(6, 10, 0, 6);
		t.setPadding(6, 0, 0, 6);
		TextView tt2=new TextView(all_fx.this);
		tt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tt2.setPadding(6, 0, 6, 10);
		tt2.setText("其它各险正在数据整理迁移中。。。");
		// Four codes get a fixed sentence and county/district count. tt2, the migration notice, is
		// added unless xz is exactly "99".
		if(diqu.equals("450600")){
			tt.setText("防城港地区均已使用金保"+xianz+"系统，");
			t.setText("总计:2市、1县、2区");
			shangxian_diqu.addView(tt);
			shangxian_diqu.addView(t);
			if (xz.equals("99")||diqu.equals("450500")) {
				
			}else{
				shangxian_diqu.addView(tt2);
			}
		}else if(diqu.equals("450700")){
			tt.setText("钦州地区均已使用金保"+xianz+"系统，");
			t.setText("总计:1市、2县、2区");
			shangxian_diqu.addView(tt);
			shangxian_diqu.addView(t);
			if (xz.equals("99")||diqu.equals("450500")) {
				
			}else{
				shangxian_diqu.addView(tt2);
			}
			
			
		}else if(diqu.equals("451000")){
			tt.setText("百色地区均已使用金保"+xianz+"系统，");
			t.setText("总计:1市、11县、1区");
			shangxian_diqu.addView(tt);
			shangxian_diqu.addView(t);
			if (xz.equals("99")||diqu.equals("450500")) {
				
			}else{
				shangxian_diqu.addView(tt2);
			}
			
			
		}else if(diqu.equals("451200")){
			tt.setText("河池地区均已使用金保"+xianz+"系统，");
			t.setText("总计:2市、9县、1区");
			shangxian_diqu.addView(tt);
			shangxian_diqu.addView(t);
			if (xz.equals("99")||diqu.equals("450500")) {
				
			}else{
				shangxian_diqu.addView(tt2);
			}
			
			
		}else if(diqu.equals("45")){//广西壮族自治区
			tt.setText("全广西使用金保大集中系统");
			t.setText("总计:11市、29县、8区");
			shangxian_diqu.addView(tt);
			shangxian_diqu.addView(t);
			
		}else{
			// The remaining regions, including 450500, 450400 and 450800, list every region name
			// in mData.
			TextView t1=new TextView(all_fx.this);
			t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// For 450500, t1 is the last visible line, because t2 is either left out or added with
			// GONE below; hence the larger bottom padding.
			if(diqu.equals("450500")){//北海市
				t1.setPadding(6, 10, 6, 10);
			}else{
				t1.setPadding(6, 10, 6, 6);
			}
			
			TextView t2=new TextView(all_fx.this);
			t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			t2.setPadding(6, 0, 6, 10);
			t2.setText("其它地区、各险正在数据整理迁移中。。。");
			
			String dd="";
			// Walks mData, reassigning the shared jo. Row 0 starts dd with a heading, and each
			// later row appends "  ,  " plus its name; t1 is updated on every pass, so it ends up
			// with the full list.
			for (int i = 0; i < mData.length(); i++) {
				try {
					jo = mData.getJSONObject(i);
					if (i==0) {
						if(diqu.equals("450500")){
							dd="北海地区使用金保"+xianz+"系统的有  :  "+"\n"+jo.getString("地区名称");
						}else if(diqu.equals("450400")){
							dd="梧州地区使用金保"+xianz+"系统的有  :  "+"\n"+jo.getString("地区名称");
						}else if(diqu.equals("450800")){
							dd="贵港地区使用金保"+xianz+"系统的有  :  "+jo.getString("地区名称");
						}else{
							// The heading uses the first region's name without its last character,
							// then repeats the full name as the first entry.
							dd=jo.getString("地区名称").substring(0,jo.getString("地区名称").length()-1)+"地区使用金保"+xianz+"系统的有"+"  :  "+"\n"+jo.getString("地区名称");
						}
						
					}else{
						if(i==mData.length()-1){
							dd+="  ,  "+jo.getString("地区名称");
						}else{
							dd+="  ,  "+jo.getString("地区名称");
						}
					}
					
					t1.setText(dd);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			shangxian_diqu.addView(t1);
			// When xz is exactly "99", the notice is shortened and still added (hidden for
			// 450500); otherwise the longer notice is added for every region except 450500.
			if (xz.equals("99")) {
				
				if(diqu.equals("450500")){
					t2.setVisibility(View.GONE);
				}
				t2.setText("其它地区正在数据整理迁移中。。。");
				shangxian_diqu.addView(t2);
			}else{
				if(!diqu.equals("450500")){
					shangxian_diqu.addView(t2);
				}
			}
			
		}
		
		
	}
	
	//五险收入
	public void refreshListView() {
		// Income table. Clears scroll, then reads row 0 (period) and row 1 (cumulative up to tz2).
		// Rows are added only at the end, so if row 1 is missing, the JSONException from
		// getJSONObject(1) leaves the table empty.
		scroll.removeAllViews();

		try {
			JSONObject jo = mData.getJSONObject(0);
			JSONObject jo1 = mData.getJSONObject(1);

			TableRow blank=new TableRow(all_fx.this);
			TextView blank1=new TextView(all_fx.this);
			blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			blank1.setText(" ");
			blank.addView(blank1);
			
			TableRow blank3=new TableRow(all_fx.this);
			TextView blank4=new TextView(all_fx.this);
			blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
			blank4.setText(" ");
			blank3.addView(blank4);
			
			TableRow ddd = new TableRow(all_fx.this);
			TextView dq1 = new TextView(all_fx.this);
			dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			dq1.setTextColor(getResources().getColor(R.color.blue));
			ddd.setBackgroundResource(R.drawable.tyback);
			dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
			dq1.setPadding(6, 11, 0, 6);
			ddd.addView(dq1);

			TableRow tzny = new TableRow(all_fx.this);
			TextView tzny1 = new TextView(all_fx.this);
			tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tzny1.setTextColor(getResources().getColor(R.color.blue));
			tzny.setBackgroundResource(R.drawable.tyback1);
			tzny1.setText("台账年月  :  "+tz2.getText().toString());
			tzny1.setPadding(6, 0, 0, 6);
			tzny.addView(tzny1);

			TableRow cbjg = new TableRow(all_fx.this);
			TextView cbjg1 = new TextView(all_fx.this);
			cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			cbjg1.setTextColor(getResources().getColor(R.color.blue));
			cbjg.setBackgroundResource(R.drawable.tyback1);
			// A blank period value is shown as 0 and, further down, sets the youwu flag to "2"
			// instead of filling the accumulator.
			if(jo.getString("养老总收入").equals("")){
				cbjg1.setText("养老保险总收入  : " + "   0"
						+ "万元");
			}else{
				cbjg1.setText("养老保险总收入  :  "+wanwei(jo.getString("养老总收入"))
						+ "  万元");
			}
			
			if(jo.getString("养老总收入").equals("")){
				yl_youwu="2";
			}else{
				yl_all1 = Double.valueOf(jo.getString("养老总收入"));
			}
			cbjg1.setPadding(6, 0, 0, 6);
			cbjg.addView(cbjg1);

			TableRow tabyl = new TableRow(all_fx.this);
			TextView texttl = new TextView(all_fx.this);
			texttl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			texttl.setTextColor(getResources().getColor(R.color.black));
			tabyl.setBackgroundResource(R.drawable.tyback1);
			// The cumulative figure from row 1 is shown whatever row 0 holds; wanwei turns a blank
			// into "0.00".
			texttl.setText("养老截止"+tz2.getText().toString()+"总收入  :  "+wanwei(jo1.getString("养老总收入"))
					+ "  万元");
			
			// The cumulative accumulator is gated on row 0's blank test, so it stays 0 whenever
			// the period value is blank, even if row 1 has a value.
			if(jo.getString("养老总收入").equals("")){
				yl_all3 =0;
			}else{
				yl_all3 = Double.valueOf(jo1.getString("养老总收入"));
			}
			
			texttl.setPadding(6, 0, 0, 9);
			tabyl.addView(texttl);

			TableRow grbh = new TableRow(all_fx.this);
			TextView grbh1 = new TextView(all_fx.this);
			grbh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			grbh1.setTextColor(getResources().getColor(R.color.blue));
			grbh.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("医疗总收入").equals("")){
				grbh1.setText("基本医疗总收入  : "+ "   0" + "万元");
			}else{
				grbh1.setText("基本医疗总收入  :  "+wanwei(jo.getString("医疗总收入")) + "  万元");
			}
			
			grbh1.setPadding(6, 0, 6, 6);
			grbh.addView(grbh1);

			TableRow tabyil = new TableRow(all_fx.this);
			TextView textyil = new TextView(all_fx.this);
			textyil.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textyil.setTextColor(getResources().getColor(R.color.black));
			tabyil.setBackgroundResource(R.drawable.tyback1);
			textyil.setText("医疗截止"+tz2.getText().toString()+"总收入  :  " +wanwei(jo1.getString("医疗总收入")) + "  万元");
			textyil.setPadding(6, 0, 6, 9);
			tabyil.addView(textyil);
			
			TableRow lxlb = new TableRow(all_fx.this);
			TextView lxlb1 = new TextView(all_fx.this);
			lxlb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			lxlb1.setTextColor(getResources().getColor(R.color.blue));
			lxlb.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("大病总收入").equals("")){
				lxlb1.setText("大病医疗总收入  : " + "   0" + "万元");
			}else{
				lxlb1.setText("大病医疗总收入  :  "+wanwei(jo.getString("大病总收入"))
						+ "  万元");
			}
			
			lxlb1.setPadding(6, 0, 0, 6);
			lxlb.addView(lxlb1);

			TableRow tabdb = new TableRow(all_fx.this);
			TextView textdb = new TextView(all_fx.this);
			textdb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textdb.setTextColor(getResources().getColor(R.color.black));
			tabdb.setBackgroundResource(R.drawable.tyback1);
			textdb.setText("大病医疗截止"+tz2.getText().toString()+"总收入  :  "+wanwei(jo1.getString("大病总收入"))
					+ "  万元");
			textdb.setPadding(6, 0, 0, 9);
			tabdb.addView(textdb);
			
			TableRow shiye = new TableRow(all_fx.this);
			TextView shiye1 = new TextView(all_fx.this);
			shiye1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			shiye1.setTextColor(getResources().getColor(R.color.blue));
			shiye.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("公务员总收入").equals("")){
				shiye1.setText("公务员医疗总收入  : " + "   0" + "万元");
			}else{
				shiye1.setText("公务员医疗"+"总收入  :  "+wanwei(jo.getString("公务员总收入"))
						+ "  万元");
			}
			
			shiye1.setPadding(6, 0, 0, 6);
			shiye.addView(shiye1);

			TableRow tabgwy = new TableRow(all_fx.this);
			TextView textgwy = new TextView(all_fx.this);
			textgwy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textgwy.setTextColor(getResources().getColor(R.color.black));
			tabgwy.setBackgroundResource(R.drawable.tyback1);
			textgwy.setText("公务员医疗截止"+tz2.getText().toString()+"总收入  :  " + wanwei(jo1.getString("公务员总收入"))
					+ "  万元");
			textgwy.setPadding(6, 0, 0, 9);
			tabgwy.addView(textgwy);
			
			TableRow shengyu = new TableRow(all_fx.this);
			TextView shengyu1 = new TextView(all_fx.this);
			shengyu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			shengyu1.setTextColor(getResources().getColor(R.color.blue));
			shengyu.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("补充医疗保险总收入").equals("")){
				shengyu1.setText("补充医疗总收入  : " + "   0" + "万元");
			}else{
				shengyu1.setText("补充医疗总收入  :  "+wanwei(jo.getString("补充医疗保险总收入"))
						+ "  万元");
			}
			
			shengyu1.setPadding(6, 0, 0, 6);
			shengyu.addView(shengyu1);

			TableRow tabbc = new TableRow(all_fx.this);
			TextView textbc = new TextView(all_fx.this);
			textbc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textbc.setTextColor(getResources().getColor(R.color.black));
			tabbc.setBackgroundResource(R.drawable.tyback1);
			textbc.setText("补充医疗截止"+tz2.getText().toString()+"总收入  :  "+wanwei(jo1.getString("补充医疗保险总收入"))
					+ "  万元");
			textbc.setPadding(6, 0, 0, 9);
			tabbc.addView(textbc);
			
			if(jo.getString("医疗总收入").equals("")){
				yiliao_youwu="2";
				yiliao_all3 =0;
			}else{
				// Only 医疗总收入 is tested for blank. A blank value in any of the medical fields
				// counts as 0 in these sums.
				yiliao_all3 = toNum(jo1.getString("医疗总收入"))+toNum(jo1.getString("大病总收入"))+toNum(jo1.getString("公务员总收入"))+toNum(jo1.getString("补充医疗保险总收入"));
				yiliao_all1 = toNum(jo.getString("医疗总收入"))+toNum(jo.getString("大病总收入"))+toNum(jo.getString("公务员总收入"))+toNum(jo.getString("补充医疗保险总收入"));
			}
			
			TableRow yanglao = new TableRow(all_fx.this);
			TextView yanglao1 = new TextView(all_fx.this);
			yanglao1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			yanglao1.setTextColor(getResources().getColor(R.color.blue));
			yanglao.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("失业总收").equals("")){
				yanglao1.setText("失业保险总收入  : " + "   0" + "万元");
			}else{
				yanglao1.setText("失业保险总收入  :  "+wanwei(jo.getString("失业总收"))
						+ "  万元");
			}
			
			yanglao1.setPadding(6, 0, 0, 6);
			yanglao.addView(yanglao1);

			TableRow tabsy = new TableRow(all_fx.this);
			TextView textsy = new TextView(all_fx.this);
			textsy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textsy.setTextColor(getResources().getColor(R.color.black));
			tabsy.setBackgroundResource(R.drawable.tyback1);
			textsy.setText("失业截止"+tz2.getText().toString()+"总收入  :  "+wanwei(jo1.getString("失业总收"))
					+ "  万元");
			textsy.setPadding(6, 0, 0, 9);
			tabsy.addView(textsy);
			
			// Same pattern as pension: a blank row 0 value sets youwu to "2" and zeroes the
			// cumulative value; otherwise both rows are parsed raw with Double.valueOf.
			if(jo.getString("失业总收").equals("")){
				shiye_youwu="2";
				shiye_all3 =0;
			}else{
				shiye_all1 = Double.valueOf(jo.getString("失业总收"));
				shiye_all3 = Double.valueOf(jo1.getString("失业总收"));
			}
			
			
			TableRow ylst = new TableRow(all_fx.this);
			TextView ylst1 = new TextView(all_fx.this);
			ylst1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			ylst1.setTextColor(getResources().getColor(R.color.blue));
			ylst.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("工伤总收入").equals("")){
				ylst1.setText("工伤保险总收入  : " + "   0" + "万元");
			}else{
				ylst1.setText("工伤保险总收入  :  "+wanwei(jo.getString("工伤总收入"))
						+ "  万元");
			}
			
			ylst1.setPadding(6, 0, 0, 6);
			ylst.addView(ylst1);

			TableRow tabgs = new TableRow(all_fx.this);
			TextView textgs = new TextView(all_fx.this);
			textgs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textgs.setTextColor(getResources().getColor(R.color.black));
			tabgs.setBackgroundResource(R.drawable.tyback1);
			textgs.setText("工伤截止"+tz2.getText().toString()+"总收入  :  "+wanwei(jo1.getString("工伤总收入"))
					+ "  万元");
			textgs.setPadding(6, 0, 0, 9);
			tabgs.addView(textgs);
			
			if(jo.getString("工伤总收入").equals("")){
				gongshang_youwu="2";
				gongshang_all3 =0;
			}else{
				gongshang_all1 = Double.valueOf(jo.getString("工伤总收入"));
				gongshang_all3 = Double.valueOf(jo1.getString("工伤总收入"));
			}
			
			
			TableRow ffzh = new TableRow(all_fx.this);
			TextView ffzh1 = new TextView(all_fx.this);
			ffzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			ffzh1.setTextColor(getResources().getColor(R.color.blue));
			ffzh.setBackgroundResource(R.drawable.tyback1);
			if(jo.getString("生育总收入").equals("")){
				ffzh1.setText("生育保险总收入  : " + "   0" + "万元");
			}else{
				ffzh1.setText("生育保险总收入  :  "+wanwei(jo.getString("生育总收入"))
						+ "  万元");
			}
			
			ffzh1.setPadding(6, 0, 6, 6);
			ffzh.addView(ffzh1);

			TableRow tabsyu = new TableRow(all_fx.this);
			TextView textsyu = new TextView(all_fx.this);
			textsyu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textsyu.setTextColor(getResources().getColor(R.color.black));
			tabsyu.setBackgroundResource(R.drawable.tyback2);
			textsyu.setText("生育截止"+tz2.getText().toString()+"总收入  :  "+wanwei(jo1.getString("生育总收入"))
					+ "  万元");
			textsyu.setPadding(6, 0, 6, 11);
			tabsyu.addView(textsyu);
			
			if(jo.getString("生育总收入").equals("")){
				shengyu_youwu="2";
				shengyu_all3 =0;
			}else{
				shengyu_all1 = Double.valueOf(jo.getString("生育总收入"));
				shengyu_all3 = Double.valueOf(jo1.getString("生育总收入"));
			}
			
			// Rows are appended in pairs, period figure then cumulative figure, for pension, basic
			// medical, serious illness, civil-servant medical, supplementary medical,
			// unemployment, injury and maternity.
			scroll.addView(ddd);
			scroll.addView(tzny);
			scroll.addView(cbjg);
			scroll.addView(tabyl);
			scroll.addView(grbh);
			scroll.addView(tabyil);
			scroll.addView(lxlb);
			scroll.addView(tabdb);
			scroll.addView(shiye);
			scroll.addView(tabgwy);
			scroll.addView(shengyu);
			scroll.addView(tabbc);
			scroll.addView(yanglao);
			scroll.addView(tabsy);
			scroll.addView(ylst);
			scroll.addView(tabgs);
			scroll.addView(ffzh);
			scroll.addView(tabsyu);
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//当月医疗待遇
	public void refreshListView1() {
		
		// Medical benefit table. The loop runs once. Row 0 gives the insurance type (险种), head
		// counts and four payment parts; row 1, read only for non-居民 types, gives the cumulative
		// total.
		scroll1.removeAllViews();
		for (int i = 0; i < 1; i++) {
			try {
				// On an empty array this throws, and the catch below absorbs it, so control still
				// reaches the empty check and the chained request.
				JSONObject jo=mData.getJSONObject(0);
				
				TableRow blank=new TableRow(all_fx.this);
				TextView blank1=new TextView(all_fx.this);
				blank1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				blank1.setText(" ");
				blank.addView(blank1);
				
				TableRow blank3=new TableRow(all_fx.this);
				TextView blank4=new TextView(all_fx.this);
				blank4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				blank4.setText(" ");
				blank3.addView(blank4);
				
				TableRow ddd=new TableRow(all_fx.this);
				TextView dq1=new TextView(all_fx.this);
				dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				dq1.setTextColor(getResources().getColor(R.color.blue));
				ddd.setBackgroundResource(R.drawable.tyback);
				dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
				dq1.setPadding(6, 11, 0, 6);
				ddd.addView(dq1);
				
				TableRow tzny=new TableRow(all_fx.this);
				TextView tzny1=new TextView(all_fx.this);
				tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tzny1.setTextColor(getResources().getColor(R.color.blue));
				tzny.setBackgroundResource(R.drawable.tyback1);
				tzny1.setText("结算期  :  "+tz2.getText().toString());
				tzny1.setPadding(6, 0, 0, 6);
				tzny.addView(tzny1);
				
				TableRow cbjg=new TableRow(all_fx.this);
				TextView cbjg1=new TextView(all_fx.this);
				cbjg1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				cbjg1.setTextColor(getResources().getColor(R.color.blue));
				cbjg.setBackgroundResource(R.drawable.tyback1);
				cbjg1.setText("险种  :  "+jo.getString("险种"));
				cbjg1.setPadding(6, 0, 0, 6);
				cbjg.addView(cbjg1);
				
				TableRow grbh=new TableRow(all_fx.this);
				TextView grbh1=new TextView(all_fx.this);
				grbh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				grbh1.setTextColor(getResources().getColor(R.color.blue));
				grbh.setBackgroundResource(R.drawable.tyback1);
				grbh1.setText("人数  :  "+jo.getString("人数")+"人");
				grbh1.setPadding(6, 0, 6, 18);
				grbh.addView(grbh1);
				
				TableRow lxlb=new TableRow(all_fx.this);
				TextView lxlb1=new TextView(all_fx.this);
				lxlb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				lxlb1.setTextColor(getResources().getColor(R.color.blue));
				lxlb.setBackgroundResource(R.drawable.tyback1);
				lxlb1.setText("人次  :  "+jo.getString("人次")+"次");
				lxlb1.setPadding(6, 0, 0, 6);
				lxlb.addView(lxlb1);
				
				TableRow shengyu=new TableRow(all_fx.this);
				TextView shengyu1=new TextView(all_fx.this);
				shengyu1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				shengyu1.setTextColor(getResources().getColor(R.color.blue));
				shengyu.setBackgroundResource(R.drawable.tyback1);
				shengyu1.setText("    基本医疗统筹支出  :  "+wanwei(jo.getString("基本统筹支出"))
						+ "  万元");
				shengyu1.setPadding(6, 0, 0, 6);
				shengyu.addView(shengyu1);
				
				TableRow yanglao=new TableRow(all_fx.this);
				TextView yanglao1=new TextView(all_fx.this);
				yanglao1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				yanglao1.setTextColor(getResources().getColor(R.color.blue));
				yanglao.setBackgroundResource(R.drawable.tyback1);
				yanglao1.setText("    大病补助支付  :  "+wanwei(jo.getString("大病支付")) + "  万元");
				yanglao1.setPadding(6, 0, 0, 6);
				yanglao.addView(yanglao1);
				
				TableRow ylst=new TableRow(all_fx.this);
				TextView ylst1=new TextView(all_fx.this);
				ylst1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				ylst1.setTextColor(getResources().getColor(R.color.blue));
				ylst.setBackgroundResource(R.drawable.tyback1);
				ylst1.setText("    个人账户支付  :  "+wanwei(jo.getString("个帐支付")) + "  万元");
				ylst1.setPadding(6, 0, 0, 6);
				ylst.addView(ylst1);
				
				TableRow ffzh=new TableRow(all_fx.this);
				TextView ffzh1=new TextView(all_fx.this);
				ffzh1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				ffzh1.setTextColor(getResources().getColor(R.color.blue));
				ffzh.setBackgroundResource(R.drawable.tyback1);
				ffzh1.setText("    公务员补助支付  :  "+wanwei(jo.getString("公务员支付")) + "  万元");
				ffzh1.setPadding(6, 0, 6, 11);
				ffzh.addView(ffzh1);
				
				// dsa stays 0 when 基本统筹支出 is blank; otherwise it is the sum of the four parts
				// after wanwei, so it is in 万元.
				double dsa=0;
				if(jo.getString("基本统筹支出").equals("")){
					
				}else{
					// For parts "1234567", "50000", "0" and "", wanwei gives 123.45, 5.00, 0.00
					// and 0.00, so dsa is 128.45.
					dsa = Double.valueOf(wanwei(jo.getString("基本统筹支出"))) +Double.valueOf(wanwei(jo.getString("大病支付")))+Double.valueOf(wanwei(jo.getString("个帐支付")))+Double.valueOf(wanwei(jo.getString("公务员支付")));
					
					// Only 职工 and 离休 feed the medical expenditure used by yingyu; a 居民 total is
					// displayed but not stored.
					if (jo.getString("险种").equals("职工")){
						yiliao_all2_zg=dsa;
					}else if (jo.getString("险种").equals("离休")) {
						yiliao_all2_lx=dsa;
					}
			}
				
				TableRow zy=new TableRow(all_fx.this);
				TextView zy1=new TextView(all_fx.this);
				zy1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				zy1.setTextColor(getResources().getColor(R.color.red));
				if(jo.getString("险种").equals("离休")){
					zy.setBackgroundResource(R.drawable.tyback1);
				}else{
					zy.setBackgroundResource(R.drawable.tyback1);
				}
				
				// The pattern "#.00" has no minimum integer digit, so 128.45 prints as "128.45",
				// but 0 prints as ".00" and 0.5 as ".50".
				DecimalFormat format = new DecimalFormat("#.00");
				String sMoney = format.format(dsa);
				zy1.setText("总支出金额  :  "+sMoney+"  万元");
				zy1.setPadding(6, 0, 0, 11);
				zy.addView(zy1);
				
				TableRow qz=new TableRow(all_fx.this);
				TextView qz1=new TextView(all_fx.this);
				qz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				qz1.setTextColor(getResources().getColor(R.color.blue));
				qz.setBackgroundResource(R.drawable.tyback1);
				qz1.setText("其中");
				qz1.setPadding(6, 0, 0, 6);
				qz.addView(qz1);
				
			    // A blank 险种 adds nothing to the table. 居民 gets the period block without a
			    // cumulative line. 离休 gets a spacer and a short block of region, period, type and
			    // total. Any other type gets the full block plus the cumulative line from row 1.
			    if(!jo.getString("险种").equals("")){//有数据
			    	if(jo.getString("险种").equals("居民")){
			    		scroll1.addView(ddd);
			    		scroll1.addView(tzny);
			    		scroll1.addView(cbjg);
			    		scroll1.addView(zy);
			    		scroll1.addView(qz);
			    		scroll1.addView(shengyu);
			    		scroll1.addView(yanglao);
			    		scroll1.addView(ylst);
			    		scroll1.addView(ffzh);
			    	}
			    	if(!jo.getString("险种").equals("居民")){//非居民
			    		
			    		// Row 1 is read for 离休 as well, so its cumulative value is stored in
			    		// yiliao_all4_lx even though the short 离休 block does not display it.
			    		JSONObject jo1 = mData.getJSONObject(1);
			    		
			    		double dsa1=0;
						if(jo1.getString("基本统筹支出").equals("")){
							
						}else{
							dsa1 = Double.valueOf(wanwei(jo1.getString("基本统筹支出"))) +Double.valueOf(wanwei(jo1.getString("大病支付")))+Double.valueOf(wanwei(jo1.getString("个帐支付")))+Double.valueOf(wanwei(jo1.getString("公务员支付")));
							if (jo1.getString("险种").equals("职工")){
								yiliao_all4_zg=dsa1;
							}else if (jo1.getString("险种").equals("离休")) {
								yiliao_all4_lx=dsa1;
							}
						}
			    		DecimalFormat format1 = new DecimalFormat("#.00");
						String sm= format1.format(dsa1);  
			    		
			    		TableRow ffzh11=new TableRow(all_fx.this);
						TextView ffzh111=new TextView(all_fx.this);
						ffzh111.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
						ffzh111.setTextColor(getResources().getColor(R.color.black));
						ffzh11.setBackgroundResource(R.drawable.tyback2);
						ffzh111.setText("截止"+tz2.getText().toString()+"总支出  :  "+sm+ "  万元");
						ffzh111.setPadding(6, 8, 6, 20);
						ffzh11.addView(ffzh111);
						
						
						if(jo.getString("险种").equals("离休")){
							scroll1.addView(blank3);
							scroll1.addView(ddd);
							scroll1.addView(tzny);
							scroll1.addView(cbjg);
							scroll1.addView(zy);
						}else{
							scroll1.addView(ddd);
							scroll1.addView(tzny);
							scroll1.addView(cbjg);
							scroll1.addView(zy);
							scroll1.addView(qz);
							scroll1.addView(shengyu);
							scroll1.addView(yanglao);
							scroll1.addView(ylst);
							scroll1.addView(ffzh);	
							scroll1.addView(ffzh11);
						}
						
					}
					
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		// An empty response appends the yiliao_null message row to the cleared table.
		if(mData.length()==0||mData==null){
			yiliao_null();
		}
		
		// Continues the expenditure chain with the pension request, using the same region-code
		// rule as date_query and the ledger range in tz1 and tz2.
		if(dq[ss].equals("全部（市、县、区）")){
			  if(diqu.equals("45")){
			  	query2(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
			  }else{
			  	query2(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
			  }
			  }else{
				  query2(dq[ss],tz1.getText().toString(),tz2.getText().toString());
			  }
	}
	
	//养老支出
	public void refreshListView_yanglao() {
		
		// Pension expenditure: eight component rows from row 0 plus a cumulative row from row 1.
		// When 基础性养老金 is blank, only a single message row is shown. Otherwise the first pass also
		// adds the region, period, total and 其中 rows ahead of the first component.
		yanglao.removeAllViews();
			String []a=new String[]{"基础性养老金","个人帐户养老金","过渡性养老金","离休金","退休金","退职金","补贴","丧葬抚恤补助","今年当前总支出"};
			for (int i = 0; i < a.length; i++) {
			try {
				// The shared jo is reassigned to row 0 on every pass. An empty array makes each
				// pass throw and show nothing, but the chain call after the loop still runs.
				jo = mData.getJSONObject(0);
				TextView t=new TextView(all_fx.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				
				if (i==0) {
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText("    "+a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					
					t.setPadding(6, 0, 6, 6);
				}
				else if(i==7){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText("    丧葬抚恤补助  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					
					t.setPadding(6, 0, 6, 11);
				}
				else if(i==8){
					
					// Row 1 is read only on the last pass, so a missing row 1 drops just the
					// cumulative line.
					JSONObject jo1 = mData.getJSONObject(1);
					
					double dsa1=0;
					if(jo1.getString("基础性养老金").equals("")){
						
					}else{
						// Cumulative sum of the eight components in 万元, stored as yl_all4 for
						// yingyu.
						dsa1 = Double.valueOf(wanwei(jo1.getString("基础性养老金"))) +Double.valueOf(wanwei(jo1.getString("个人帐户养老金")))+Double.valueOf(wanwei(jo1.getString("过渡性养老金")))+Double.valueOf(wanwei(jo1.getString("离休金")))+Double.valueOf(wanwei(jo1.getString("退休金")))+Double.valueOf(wanwei(jo1.getString("退职金"))) +Double.valueOf(wanwei(jo1.getString("补贴")))+Double.valueOf(wanwei(jo1.getString("丧葬抚恤补助")));
						yl_all4=dsa1;
					}
					DecimalFormat format1 = new DecimalFormat("#.00");
					String sMoney= format1.format(dsa1);
					
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText("截止"+tz2.getText().toString()+"总支出  :  "+sMoney+ "  万元");
					t.setPadding(6, 8, 6, 20);
				}else{
					t.setText("    "+a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setBackgroundResource(R.drawable.tyback1);
					t.setPadding(6, 0, 6, 6);
				}
				
				// A blank 基础性养老金 replaces each row's text with a message, and only the i==0 row is
				// added, so one line appears. Without "11" in xz, the text depends on diqu (450500
				// reports no benefits, others report migration), and an xz of exactly "99" forces
				// the no-benefit text.
				if(jo.getString(a[0]).equals("")){
					t.setBackgroundResource(R.drawable.tyback3);
					if((!xz.contains("11"))){
						if(diqu.equals("450500")){
							t.setText("无养老待遇发放。");
						}else{
							t.setText("养老保险正在数据整理迁移中。。。");
						}
						
						if(xz.equals("99")){
							t.setText("无养老待遇发放。");
						}
					}else{
						t.setText("无养老待遇发放。");
					}
					
					
					t.setPadding(6, 11, 6, 11);
					if (i==0){
						yanglao.addView(t);
					}
					
				}else{
					if (i==0) {
						
						TextView dq1=new TextView(all_fx.this);
						dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						dq1.setTextColor(getResources().getColor(R.color.blue));
						dq1.setBackgroundResource(R.drawable.tyback);
						dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
						dq1.setPadding(6, 11, 0, 6);
						
						TextView tzny1=new TextView(all_fx.this);
						tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tzny1.setTextColor(getResources().getColor(R.color.blue));
						tzny1.setBackgroundResource(R.drawable.tyback1);
						tzny1.setText("结算期  :  "+tz2.getText().toString());
						tzny1.setPadding(6, 0, 0, 6);
						
						yanglao.addView(dq1);
						yanglao.addView(tzny1);
						
						
						// Period total in 万元 from the same eight parts, stored in yl_all2 for
						// yingyu.
						double dsa=0;
						if(jo.getString("基础性养老金").equals("")){
							
						}else{
							
							dsa = Double.valueOf(wanwei(jo.getString("基础性养老金"))) +Double.valueOf(wanwei(jo.getString("个人帐户养老金")))+Double.valueOf(wanwei(jo.getString("过渡性养老金")))+Double.valueOf(wanwei(jo.getString("离休金")))+Double.valueOf(wanwei(jo.getString("退休金")))+Double.valueOf(wanwei(jo.getString("退职金"))) +Double.valueOf(wanwei(jo.getString("补贴")))+Double.valueOf(wanwei(jo.getString("丧葬抚恤补助")));
							
							yl_all2 = dsa;
							
					}
					
					TextView zy1=new TextView(all_fx.this);
					zy1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					zy1.setTextColor(getResources().getColor(R.color.red));
					zy1.setBackgroundResource(R.drawable.tyback1);
					
					DecimalFormat format = new DecimalFormat("#.00");
					String sMoney = format.format(dsa);
					zy1.setText("总支出金额  :  "+sMoney+"  万元");
					zy1.setPadding(6, 0, 0, 6);
					
					TextView qz1=new TextView(all_fx.this);
					qz1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					qz1.setTextColor(getResources().getColor(R.color.blue));
					qz1.setBackgroundResource(R.drawable.tyback1);
					qz1.setText("其中");
					qz1.setPadding(6, 0, 0, 6);
					
					yanglao.addView(zy1);
					yanglao.addView(qz1);
					
					}
					yanglao.addView(t);
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
			// Next link: query3 fetches maternity spending.
			if(dq[ss].equals("全部（市、县、区）")){
				  if(diqu.equals("45")){
				  	query3(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
				  }else{
				  	query3(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
				  }
				  }else{
					  query3(dq[ss],tz1.getText().toString(),tz2.getText().toString());
				  }
	}
	
	//工伤支出
	public void refreshListView_gongshang() {
		
		// Injury expenditure: a red total from row 0's 工伤待遇 and a cumulative line from row 1; a
		// blank 工伤待遇 shows one message row instead.
		gongshang.removeAllViews();
			String []a=new String[]{"工伤待遇","今年当前总支出"};
		for (int i = 0; i < a.length; i++) {
			try {
				jo = mData.getJSONObject(0);
				TextView t=new TextView(all_fx.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				
				if (i==0) {
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText("总支出金额  :  " + wanwei(jo.getString(a[i]))+ "  万元");
					
					if(!jo.getString(a[i]).equals("")){
					// Stored raw, not converted by wanwei; yingyu converts it.
					gongshang_all2 = Double.valueOf(jo.getString(a[i]));
					}
					
					t.setPadding(6, 0, 6, 11);
				}

				else if(i==1){
					
					JSONObject jo1 = mData.getJSONObject(1);
					
					double dsa1=0;
					if(jo1.getString("工伤待遇").equals("")){
						
					}else{
						dsa1 = Double.valueOf(wanwei(jo1.getString("工伤待遇")));
						// dsa1 is the displayed 万元 value and gongshang_all4 the raw value for
						// yingyu; for "1234567" they are 123.45 and 1234567.0.
						gongshang_all4=Double.valueOf(jo1.getString("工伤待遇"));
					}
					DecimalFormat format1 = new DecimalFormat("#.00");
					String sMoney= format1.format(dsa1);
					
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText("截止"+tz2.getText().toString()+"总支出  :  "+sMoney+ "  万元");
					t.setPadding(6, 8, 6, 20);
				}
				
				else if(i==12){
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText(a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 11);
				}
				
				else{
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText(a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 6);
				}
				
				if(jo.getString(a[0]).equals("")){
					t.setBackgroundResource(R.drawable.tyback3);
					t.setTextColor(getResources().getColor(R.color.blue));
					// Same message rule as for pension, keyed on code "41".
					if((!xz.contains("41"))){
						if(diqu.equals("450500")){
							t.setText("无工伤待遇发放。");
						}else{
							t.setText("工伤保险正在数据整理迁移中。。。");
						}
						if(xz.equals("99")){
							t.setText("无工伤待遇发放。");
						}
					}else{
						t.setText("无工伤待遇发放。");
					}
					t.setPadding(6, 11, 6, 11);
					if (i==0){
						gongshang.addView(t);
					}
					
				}else{
					if (i==0) {
						
						TextView dq1=new TextView(all_fx.this);
						dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						dq1.setTextColor(getResources().getColor(R.color.blue));
						dq1.setBackgroundResource(R.drawable.tyback);
						dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
						dq1.setPadding(6, 11, 0, 6);
						
						TextView tzny1=new TextView(all_fx.this);
						tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tzny1.setTextColor(getResources().getColor(R.color.blue));
						tzny1.setBackgroundResource(R.drawable.tyback1);
						tzny1.setText("结算期  :  "+tz2.getText().toString());
						tzny1.setPadding(6, 0, 0, 6);
						
						gongshang.addView(dq1);
						gongshang.addView(tzny1);
						
					}
					gongshang.addView(t);
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// Next link: query5 fetches unemployment spending, whose renderer ends the chain.
		if(dq[ss].equals("全部（市、县、区）")){
			  if(diqu.equals("45")){
			  	query5(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
			  }else{
			  	query5(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
			  }
			  }else{
				  query5(dq[ss],tz1.getText().toString(),tz2.getText().toString());
			  }

	}
	
	//生育支出
	public void refreshListView_shengyu() {
		
		// Maternity expenditure, with the same layout and storage as the injury renderer, keyed on
		// 生育待遇 and code "51".
		shengyu.removeAllViews();
			String []a=new String[]{"生育待遇","今年当前总支出"};
		for (int i = 0; i < a.length; i++) {
			try {
				jo = mData.getJSONObject(0);
				TextView t=new TextView(all_fx.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				
				if (i==0) {
					t.setBackgroundResource(R.drawable.tyback1);
					
					if(!jo.getString(a[i]).equals("")){
						shengyu_all2 = Double.valueOf(jo.getString(a[i]));
					}
					
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText( "总支出金额  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 11);
				}

				else if(i==1){
					
					JSONObject jo1 = mData.getJSONObject(1);
					
					double dsa1=0;
					if(jo1.getString("生育待遇").equals("")){
						
					}else{
						dsa1 = Double.valueOf(wanwei(jo1.getString("生育待遇")));
						shengyu_all4=Double.valueOf(jo1.getString("生育待遇"));
					}
					DecimalFormat format1 = new DecimalFormat("#.00");
					String sMoney= format1.format(dsa1);
					
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText("截止"+tz2.getText().toString()+"总支出  :  "+sMoney+ "  万元");
					t.setPadding(6, 8, 6, 20);
				}
				
				else if(i==3){
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText(a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 11);
				}
				
				else{
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText(a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 6);
				}
				
				if(jo.getString(a[0]).equals("")){
					t.setBackgroundResource(R.drawable.tyback3);
					t.setTextColor(getResources().getColor(R.color.blue));
					if((!xz.contains("51"))){
						if(diqu.equals("450500")){
							t.setText("无生育待遇发放。");
						}else{
							t.setText("生育保险正在数据整理迁移中。。。");
						}
						
						if(xz.equals("99")){
							t.setText("无生育待遇发放。");
						}
					}else{
						t.setText("无生育待遇发放。");
					}
					t.setPadding(6, 11, 6, 11);
					if (i==0){
						shengyu.addView(t);
					}
					
				}else{
					if (i==0) {
						
						TextView dq1=new TextView(all_fx.this);
						dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						dq1.setTextColor(getResources().getColor(R.color.blue));
						dq1.setBackgroundResource(R.drawable.tyback);
						dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
						dq1.setPadding(6, 11, 0, 6);
						
						TextView tzny1=new TextView(all_fx.this);
						tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tzny1.setTextColor(getResources().getColor(R.color.blue));
						tzny1.setBackgroundResource(R.drawable.tyback1);
						tzny1.setText("结算期  :  "+tz2.getText().toString());
						tzny1.setPadding(6, 0, 0, 6);
						
						shengyu.addView(dq1);
						shengyu.addView(tzny1);
						
					}
					shengyu.addView(t);
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// Next link: query4 fetches injury spending.
		if(dq[ss].equals("全部（市、县、区）")){
			  if(diqu.equals("45")){
			  	query4(dq[ss+1].substring(0,2),tz1.getText().toString(),tz2.getText().toString());
			  }else{
			  	query4(dq[ss+1].substring(0,4),tz1.getText().toString(),tz2.getText().toString());
			  }
			  }else{
				  query4(dq[ss],tz1.getText().toString(),tz2.getText().toString());
			  }

	}
	
	//失业支出
	public void refreshListView_shiye() {
		
		// Unemployment expenditure, with the same layout as injury, keyed on 支付合计 and code "21";
		// as the last link, it calls yingyu to build the summary.
		shiye.removeAllViews();
			String []a=new String[]{"支付合计","今年当前总支出"};
		for (int i = 0; i < a.length; i++) {
			try {
				jo = mData.getJSONObject(0);
				TextView t=new TextView(all_fx.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				
				if (i==0) {
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText("总支出金额  :  " + wanwei(jo.getString(a[i]))+ "  万元");
					
					if(!jo.getString(a[i]).equals("")){
					shiye_all2 = Double.valueOf(jo.getString(a[i]));
					}
					
					t.setPadding(6, 0, 6, 11);
				}

				else if(i==1){
					
					JSONObject jo1 = mData.getJSONObject(1);
					
					double dsa1=0;
					if(jo1.getString("支付合计").equals("")){
						
					}else{
						dsa1 = Double.valueOf(wanwei(jo1.getString("支付合计")));
						shiye_all4=Double.valueOf(jo1.getString("支付合计"));
					}
					DecimalFormat format1 = new DecimalFormat("#.00");
					String sMoney= format1.format(dsa1);
					
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText("截止"+tz2.getText().toString()+"总支出  :  "+sMoney+ "  万元");
					t.setPadding(6, 8, 6, 20);
				}
				
				else if(i==3){
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText(a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 11);
				}
				
				else{
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText(a[i] + "  :  " + wanwei(jo.getString(a[i]))
							 + "  万元");
					t.setPadding(6, 0, 6, 6);
				}
				
				if(jo.getString(a[0]).equals("")){
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setBackgroundResource(R.drawable.tyback3);
					if((!xz.contains("21"))){
						if(diqu.equals("450500")){
							t.setText("无失业待遇发放。");
						}else{
							t.setText("失业保险正在数据整理迁移中。。。");
						}
						
						if(xz.equals("99")){
							t.setText("无失业待遇发放。");
						}
					}else{
						t.setText("无失业待遇发放。");
					}
					
					t.setPadding(6, 11, 6, 11);
					if (i==0){
						shiye.addView(t);
					}
					
					// In the no-data case, yingyu also runs here on each pass, before the final
					// call below; the removeAllViews at its start makes each run replace the
					// previous summary.
					yingyu();
				}else{
					if (i==0) {
						
						TextView dq1=new TextView(all_fx.this);
						dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						dq1.setTextColor(getResources().getColor(R.color.blue));
						dq1.setBackgroundResource(R.drawable.tyback);
						dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
						dq1.setPadding(6, 11, 0, 6);
						
						TextView tzny1=new TextView(all_fx.this);
						tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						tzny1.setTextColor(getResources().getColor(R.color.blue));
						tzny1.setBackgroundResource(R.drawable.tyback1);
						tzny1.setText("结算期  :  "+tz2.getText().toString());
						tzny1.setPadding(6, 0, 0, 6);
						
						shiye.addView(dq1);
						shiye.addView(tzny1);
						
					}
					shiye.addView(t);
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		// Builds the summary after the chain renderers have stored their expenditure.
		yingyu();
	}
	
	//参保人数
	public void refreshListView_renshu() {
		
		// Enrolment counts for five insurances from row 0, preceded by a region row; a blank count
		// is shown as 0. This renderer is not part of the chain.
		renshu.removeAllViews();
			String []a=new String[]{"医疗正常参保人数","养老正常参保人数","生育正常参保人数","工伤正常参保人数","失业正常参保人数"};
		for (int i = 0; i < a.length; i++) {
			try {
				jo = mData.getJSONObject(0);
				TextView t=new TextView(all_fx.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				
				if (i==0) {
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText(a[i] + "  :  " + jo.getString(a[i])
							 + "  人");
					t.setPadding(6, 0, 6, 6);
				}

				else if(i==4){
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText(a[i] + "  :  " + jo.getString(a[i])
							 + "  人");
					t.setPadding(6, 0, 6, 11);
				}
				
				else{
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText(a[i] + "  :  " + jo.getString(a[i])
							 + "  人");
					t.setPadding(6, 0, 6, 6);
				}
				
				// A blank count replaces the text with a zero-count line and keeps the background
				// chosen above.
				if(jo.getString(a[i]).equals("")){
					t.setText(a[i] + ":  0  人");
				}
				
				// The region header is added just before the first count, so it sits at the top.
				if (i==0) {
					
					TextView dq1=new TextView(all_fx.this);
					dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					dq1.setTextColor(getResources().getColor(R.color.blue));
					dq1.setBackgroundResource(R.drawable.tyback);
					dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
					dq1.setPadding(6, 11, 0, 6);
					
					renshu.addView(dq1);
					
				}
				
				renshu.addView(t);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}


	}
	
	
	//待遇人次
	public void refreshListView_daiyurenshu() {
		
		// Benefit recipients per insurance from row 0, with region and period rows before the
		// first. The data labels end in 人次, but the rows show them ending in 人数.
		daiyu_renshu.removeAllViews();
			String []a=new String[]{"医疗待遇享受人次","养老待遇享受人次","生育待遇享受人次","工伤待遇享受人次","失业待遇享受人次"};
		for (int i = 0; i < a.length; i++) {
			try {
				jo = mData.getJSONObject(0);
				TextView t=new TextView(all_fx.this);
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setTextColor(getResources().getColor(R.color.blue));
				
				if (i==0) {
					t.setBackgroundResource(R.drawable.tyback1);
					t.setText("医疗待遇享受人数" + "  :  " + jo.getString(a[i])
							 + "  人");
					t.setPadding(6, 0, 6, 6);
				}

				else if(i==4){
					t.setBackgroundResource(R.drawable.tyback2);
					t.setText("失业待遇享受人数" + "  :  " + jo.getString(a[i])
							 + "  人");
					t.setPadding(6, 0, 6, 11);
				}
				
				else{
					t.setBackgroundResource(R.drawable.tyback1);
					// For "养老待遇享受人次" (8 characters), substring(0, 7) keeps "养老待遇享受人", and
					// appending "数" gives "养老待遇享受人数"; the same works for the 生育 and 工伤 labels.
					t.setText(a[i].substring(0, 7)+"数" + "  :  " + jo.getString(a[i])
							 + "  人");
					t.setPadding(6, 0, 6, 6);
				}
				
				// A blank value shows the original 人次 label with 0.
				if(jo.getString(a[i]).equals("")){
					t.setText(a[i] + ":  0  次");
				}
				
				if (i==0) {
					
					TextView dq1=new TextView(all_fx.this);
					dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					dq1.setTextColor(getResources().getColor(R.color.blue));
					dq1.setBackgroundResource(R.drawable.tyback);
					dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
					dq1.setPadding(6, 11, 0, 6);
					
					TextView dq2=new TextView(all_fx.this);
					dq2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					dq2.setTextColor(getResources().getColor(R.color.blue));
					dq2.setBackgroundResource(R.drawable.tyback1);
					dq2.setText("结算期  :  "+tz2.getText().toString());
					dq2.setPadding(6, 0, 0, 6);
					
					daiyu_renshu.addView(dq1);
					daiyu_renshu.addView(dq2);
					
				}

				daiyu_renshu.addView(t);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}


	}
	
	/**
	 * Summary of 20 rows, four per insurance in the order medical, pension, maternity, injury,
	 * unemployment: period income, period expenditure, period surplus (income minus expenditure)
	 * and cumulative surplus (cumulative income minus cumulative expenditure). The values come
	 * from the accumulator fields, so the result depends on which responses have been rendered by
	 * the time it runs.
	 */
	public void yingyu(){
		shouzhi.removeAllViews();
		String[] a = new String[] { "医疗保险总收入", "医疗保险总支出", "医疗保险基金盈余", "医疗截止", "养老保险总收入",
				"养老保险总支出", "养老保险基金盈余", "养老截止", "生育保险总收入", "生育保险总支出",
				"生育保险基金盈余", "生育截止", "工伤保险总收入", "工伤保险总支出", "工伤保险基金盈余", "工伤截止",
				"失业保险总收入", "失业保险总支出", "失业保险基金盈余", "失业截止" };
		
		for (int i = 0; i < a.length; i++) {
			// "#0.00" keeps at least one integer digit and exactly two decimals, with no grouping
			// separators.
			DecimalFormat format = new DecimalFormat("#0.00");

			TextView t = new TextView(all_fx.this);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			t.setTextColor(getResources().getColor(R.color.blue));
			t.setPadding(6, 0, 6, 6);
			
				if(i==0){
					TextView dq1=new TextView(all_fx.this);
					dq1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					dq1.setTextColor(getResources().getColor(R.color.blue));
					dq1.setBackgroundResource(R.drawable.tyback);
					dq1.setText("地区  :  "+spinner1.getSelectedItem().toString());
					dq1.setPadding(6, 11, 0, 6);
					
					TextView tzny1=new TextView(all_fx.this);
					tzny1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tzny1.setTextColor(getResources().getColor(R.color.blue));
					tzny1.setBackgroundResource(R.drawable.tyback1);
					tzny1.setText("结算期  :  "+tz2.getText().toString());
					tzny1.setPadding(6, 0, 0, 6);
					
					shouzhi.addView(dq1);
					shouzhi.addView(tzny1);
					
					t.setBackgroundResource(R.drawable.tyback1);
					// Income is stored raw, so it is formatted and then cut to 万元 by wanwei.
					t.setText(a[i]+ "  :  " + wanwei(format.format(yiliao_all1))+"  万元");
					t.setPadding(6, 0, 6, 6);
					
					if(  yiliao_youwu.equals("2")){
						
					}else{
						 
					}
					
				}else if(i == 1){
					
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					// Medical expenditure is the sum of the 职工 and 离休 totals, already in 万元, so it
					// is only formatted.
					t.setText( a[i]+"  :  " +format.format(yiliao_all2_zg+yiliao_all2_lx)+ "  万元");
					t.setPadding(6, 0, 6, 6);
					
					if(  yiliao_youwu.equals("2")){
						
					}else{
						 
					}
					
				}else if(i==2){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					// The surplus is computed from the display strings: income 1234567.89 becomes
					// "123.45", expenditure 100.5 becomes "100.50", and the surplus is "22.95".
					t.setText(a[i]+"  :  " + format.format(Double.valueOf(wanwei(format.format(yiliao_all1))) - Double.valueOf(format.format(yiliao_all2_zg+yiliao_all2_lx))) + "  万元");
					t.setPadding(6, 0, 6, 6);
					
				}else if(i==3){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.black));
					// The cumulative surplus uses the row 1 income and the cumulative medical
					// expenditure of both types.
					t.setText("医疗截止"+tz2.getText().toString()+"盈余"+"  :  " + format.format( Double.valueOf(wanwei(format.format(yiliao_all3))) -Double.valueOf(format.format(yiliao_all4_zg+yiliao_all4_lx)))+ "  万元");
					t.setPadding(6, 0, 6, 9);	
				}else if(i==4){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setText( a[i]+"  :  " + wanwei(format.format(yl_all1))+ "  万元");
					t.setPadding(6, 0, 6, 6);
					if(  yl_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==5){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					// Pension expenditure yl_all2 is already in 万元, so it is only formatted.
					t.setText( a[i]+"  :  " + format.format(yl_all2) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(  yl_youwu.equals("2")){
					}else{
						
					}
					
				}else if(i==6){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText(a[i]+"  :  " + format.format(Double.valueOf(wanwei(format.format(yl_all1))) - Double.valueOf(format.format(yl_all2))) + "  万元");
					t.setPadding(6, 0, 6, 6);
					
				}else if(i==7){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setText(a[i]+tz2.getText().toString()+"盈余"+"  :  " + format.format(Double.valueOf(wanwei(format.format(yl_all3))) - Double.valueOf(format.format(yl_all4))) + "  万元");
					t.setPadding(6, 0, 6, 9);
				}else if(i==8){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setText(a[i]+"  :  "+ wanwei(format.format(shengyu_all1)) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(shengyu_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==9){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					// Maternity, injury and unemployment expenditure are stored raw, so they go
					// through wanwei like the income does.
					t.setText(a[i]+"  :  "+ wanwei(format.format(shengyu_all2)) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(shengyu_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==10){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText(a[i]+"  :  " + format.format(Double.valueOf(wanwei(format.format(shengyu_all1))) - Double.valueOf(wanwei(format.format(shengyu_all2)))) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(shengyu_youwu.equals("2")){
						
					}else{
						
					}
					
				}else if(i==11){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setText(a[i]+tz2.getText().toString()+"盈余"+"  :  " + format.format(Double.valueOf(wanwei(format.format(shengyu_all3)))- Double.valueOf(wanwei(format.format(shengyu_all4)))) + "  万元");
					t.setPadding(6, 0, 6, 9);
					if(shengyu_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==12){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setPadding(6, 0, 6, 6);
					t.setText(a[i]+"  :  " + wanwei(format.format(gongshang_all1)) + "  万元");
					if(gongshang_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==13){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setText(a[i]+"  :  " + wanwei(format.format(gongshang_all2)) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(gongshang_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==14){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText(a[i]+"  :  " + format.format(Double.valueOf(wanwei(format.format(gongshang_all1))) - Double.valueOf(wanwei(format.format(gongshang_all2)))) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(gongshang_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==15){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setText(a[i]+tz2.getText().toString()+"盈余"+"  :  " + format.format(Double.valueOf(wanwei(format.format(gongshang_all3))) - Double.valueOf(wanwei(format.format(gongshang_all4)))) + "  万元");
					t.setPadding(6, 0, 6, 9);
					if(gongshang_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==16){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setText(a[i]+"  :  " + wanwei(format.format(shiye_all1)) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(shiye_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==17){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.blue));
					t.setText(a[i]+"  :  " + wanwei(format.format(shiye_all2)) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(shiye_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==18){
					t.setBackgroundResource(R.drawable.tyback1);
					t.setTextColor(getResources().getColor(R.color.red));
					t.setText(a[i]+"  :  " + format.format(Double.valueOf(wanwei(format.format(shiye_all1))) - Double.valueOf(wanwei(format.format(shiye_all2)))) + "  万元");
					t.setPadding(6, 0, 6, 6);
					if(shiye_youwu.equals("2")){
						
					}else{
						
					}
				}else if(i==19){
					t.setBackgroundResource(R.drawable.tyback2);
					t.setTextColor(getResources().getColor(R.color.black));
					t.setText(a[i]+tz2.getText().toString()+"盈余"+"  :  " + format.format(Double.valueOf(wanwei(format.format(shiye_all3))) - Double.valueOf(wanwei(format.format(shiye_all4)))) + "  万元");
					t.setPadding(6, 0, 6, 11);
					if(shiye_youwu.equals("2")){
						
					}else{
						
					}
				}
				shouzhi.addView(t);
			
		}
		// Closes the dss1 dialog opened by query1, which stays up through the whole expenditure
		// chain, and marks it as handled; query1 must have created dss1 before this runs.
		dss1.dismiss();
		ds1=1;
	}
	
	//五险收入
	public void query(String diqu, String ksny, String zzny) {
		// Income request. On success, a non-empty items array goes to refreshListView, which needs
		// two rows, and an empty one gets the no-income row instead.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		// Each call creates a new dss and the field points at the newest one; either handler sets
		// ds to 1.
		dss = CustomProgressDialog.createDialog(this);
		dss.setMessage("加载中...");
		dss.setOnKeyListener(onKeyListener);
		dss.setCanceledOnTouchOutside(false);
		dss.show();
		GetData_2.get(this.getString(R.string.wuxian_shouru), params,
				new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss.dismiss();
						ds=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						dss.dismiss();
						ds=1;
						try {
							mData = response.getJSONArray("items");
							// A non-empty array is rendered as the table; an empty one is shown as
							// a single message row.
							if (mData.length() != 0 && mData != null) {
								refreshListView();
							} else {
								wuxian_null();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	
	}
	
	//  当月医疗支出  
	public void query1(String diqu, String ksny, String zzny) {
		// Start of the expenditure chain: its renderer requests pension, whose renderer requests
		// maternity, then injury, then unemployment, which ends in yingyu. The dss1 dialog shown
		// here is not closed on success; yingyu or a failure handler along the chain closes it.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		dss1 = CustomProgressDialog.createDialog(this);
		dss1.setMessage("加载中...");
		dss1.setOnKeyListener(onKeyListener);
		dss1.setCanceledOnTouchOutside(false);
		dss1.show();
		GetData_2.get(this.getString(R.string.yiliao_zhichu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss1.dismiss();
						ds1=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							// refreshListView1 is called even for an empty array, so the chain
							// still continues. A response without items throws here instead, and
							// the chain stops at this point.
							mData = response.getJSONArray("items");
							
							refreshListView1();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	/**
	 * A blank string becomes 0, and anything else is parsed with Double.valueOf; the medical sums
	 * use it so that one blank part does not block the total.
	 */
	private double toNum(String v){
		return v.equals("") ? 0 : Double.valueOf(v);
	}
	
	//当月医疗待遇无数据
	void yiliao_null(){
		// Adds a message row to scroll1. Without code "31" in xz, it reports migration unless xz
		// is exactly "99"; in that case, and when "31" is present, it reports no medical benefits.
		TableRow d=new TableRow(all_fx.this);
		TextView t=new TextView(all_fx.this);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		t.setTextColor(getResources().getColor(R.color.blue));
		d.setBackgroundResource(R.drawable.tyback3);
		if((!xz.contains("31"))){
			t.setText("医疗保险正在数据整理迁移中。。。");
			if(xz.equals("99")){
				t.setText("无医疗待遇发放。");
			}
		}else{
			t.setText("无医疗待遇发放。");
		}
		t.setPadding(6, 11, 6, 11);
		d.addView(t);
		scroll1.addView(d);
	}
	
	//五险收入无数据
	void wuxian_null(){
		// Adds the no-income row to the cleared scroll table.
		TableRow d=new TableRow(all_fx.this);
		TextView t=new TextView(all_fx.this);
		d.setBackgroundResource(R.drawable.tyback3);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		t.setTextColor(getResources().getColor(R.color.blue));
		t.setText("无五险收入数据。");
		t.setPadding(6, 11, 6, 11);
		d.addView(t);
		scroll.addView(d);
	}
	
	//养老当月待遇
	public void query2(String diqu, String ksny, String zzny) {
		// Pension expenditure, the second link. This request and the next three show no dialog of
		// their own; their failure handlers close dss1 instead and set ds1, and a failure also
		// ends the chain.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		GetData_2.get(this.getString(R.string.yanglao_zhichu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss1.dismiss();
						ds1=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							
							// An empty array only adds a notice; the renderer still runs and
							// passes the chain on.
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
							
							refreshListView_yanglao();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	//生育当月待遇
	public void query3(String diqu, String ksny, String zzny) {
		// Maternity expenditure, the third link; its renderer calls query4.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		GetData_2.get(this.getString(R.string.shengyu_zhichu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss1.dismiss();
						ds1=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
							
							refreshListView_shengyu();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	//工伤当月待遇
	public void query4(String diqu, String ksny, String zzny) {
		// Injury expenditure, the fourth link; its renderer calls query5.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		GetData_2.get(this.getString(R.string.gongshang_zhichu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss1.dismiss();
						ds1=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
							
							refreshListView_gongshang();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	//失业当月待遇
	public void query5(String diqu, String ksny, String zzny) {
		// Unemployment expenditure, the last link; its renderer builds the summary with yingyu.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		GetData_2.get(this.getString(R.string.shiye_zhichu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
						dss1.dismiss();
						ds1=1;
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
							
							refreshListView_shiye();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	//待遇人次
	public void daiyu_renshu(String diqu, String ksny, String zzny) {
		// Recipient counts for the range. Independent of the chain and of every progress dialog,
		// so a failure only shows a notice.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		params.put("ksny", ksny);
		params.put("zzny", zzny);
		
		GetData_2.get(this.getString(R.string.daiyu_renshu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
							
							refreshListView_daiyurenshu();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	//参保人数
	public void query_renshu(String diqu) {
		// Enrolment counts; sends only the region code, with no range.
		RequestParams params = new RequestParams();
		params.put("dqbm", diqu);
		
		GetData_2.get(this.getString(R.string.canbao_renshu), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e,
							JSONObject errorResponse) {
							gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","很抱歉，网络异常！");
						    dialog.tyButton();
						    dialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}

					@Override
					public void onSuccess(JSONObject response) {
						try {
							mData = response.getJSONArray("items");
							
							if (mData.length() == 0 || mData == null) {
								gxcs_dialog dialog=new gxcs_dialog(all_fx.this,"提示","该查询无信息记录！");
							    dialog.tyButton();
							    dialog.show();
							}
							
							refreshListView_renshu();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	
	/**
	 * Converts a yuan amount string to 万元 with two decimals by moving the decimal point four
	 * places left and truncating, not rounding; any fraction in the input is dropped first. Blank
	 * and null inputs give "0.00".
	 */
	public String wanwei(String w) {
		String wan;
		if (w != "" && w != null) {
			if (w.contains(".")) {// 判断有没有小数点
				// split takes a regex in which "." matches any character, so the point is swapped
				// for "@" before splitting.
				String[] ww= w.replace(".", "@").split("@");
				// Example: "1234567.89" has the integer part "1234567", so the result is "123" +
				// "." + "45" = "123.45".
				if (ww[0].length() > 4) {
					wan = ww[0].substring(0, ww[0].length() - 4)
							+ "."
							+ ww[0].substring(ww[0].length() - 4,
									ww[0].length() - 2);
				} else if (ww[0].length() == 4) {
					// Four integer digits: "5678" gives "0.56".
					wan = "0." + ww[0].substring(0, 2);
				} else if (ww[0].length() == 3) {
					// Three integer digits: "789" gives "0.07"; one or two digits give "0.00".
					wan = "0.0" + ww[0].substring(0, 1);
				} else {
					wan = "0.00";
				}
			} else {
				if (w.length() > 4) {
					wan = w.substring(0, w.length() - 4) + "."
							+ w.substring(w.length() - 4, w.length() - 2);
				} else if (w.length() == 4) {
					wan = "0." + w.substring(0, 2);
				} else if (w.length() == 3) {
					wan = "0.0" + w.substring(0, 1);
				} else {
					wan = "0.00";
				}
			}
		} else {
			// null ends here; an empty string also reaches "0.00", through the length tests.
			wan = "0.00";
		}

		return wan;
	}
	
	/**
	 * Attached to all three progress dialogs. On Back, it dismisses each dialog whose request is
	 * still pending (flag 0); returning false leaves the key to the dialog's own handling as well.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {  
        @Override  
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){ 
            	if(ds==0 && dss!=null){
            		dss.dismiss();
            	}
            	
            	if(ds1==0 && dss1!=null){
            		dss1.dismiss();
                	}
            	
            	if(ds2==0 && dss2!=null){
            		dss2.dismiss();
                	}
          }  
            return false;
        }  
	};

	@Override
	public void init() {
		if(diqu.equals("45")){
			getTitlebarView().setTitle(place);
		}else if(diqu.equals("450800")){
			getTitlebarView().setTitle("贵港地区");
		}else if(diqu.equals("450500")){
			getTitlebarView().setTitle("北海地区");
		}else if(diqu.equals("450400")){
			getTitlebarView().setTitle("梧州地区");
		}else{
			getTitlebarView().setTitle(place+"地区");
		}
		
	}

	@Override
	public void setLayout() {
		// Supplies this activity's content layout to the BocopActivity title-bar container.
		setTitleContentView(R.layout.all_fx);
		
	}
	
	
}

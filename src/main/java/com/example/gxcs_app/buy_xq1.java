/*
 * Shows a priced list of medicines from a server query and lets the user tick items and put them
 * into a shopping cart kept in SharedPreferences. The "type" extra decides the path. In one path,
 * onCreate starts buy_xq2, and its result runs query_dqdrug, which fills mData and has
 * refreshListView draw it 20 records at a time. In the other, onCreate runs query, which fetches
 * one server page at a time and has refreshListView1 draw all of it. Both drawers append each
 * record to ypmc and tag its checkbox with its 1-based position there, and the checkbox listeners
 * keep sf_x in step with the ticks. Pulling up runs GetDataTask for the next page, the add button
 * merges ticked records into the stored cart string, and a refresh_gwc broadcast reloads that
 * string.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

//药品信息
public class buy_xq1 extends BocopActivity {
	/**
	 * Holds only the items array of the latest response; each success of query or query_dqdrug
	 * replaces it.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Counts the pages already drawn by refreshListView; it adds its pageNumber argument to this
	 * before computing the slice.
	 */
	int count = 0;
	/**
	 * Server page to request next in the query path; GetDataTask raises it before each fetch and a
	 * failed fetch lowers it back.
	 */
	int pageNumber=0;
	int pageSize=0;
	/**
	 * ypmc holds every drawn record as "name~id~hospital!code~price~spec~#" followed by "@", and
	 * sf_x holds the ticked records in the same form. gwc_s is the cart string read from
	 * preferences, and xuanzhong collects records new to the cart before they are saved. yiyuan
	 * lists the cart's hospital entries, each followed by "@". hosp is the hospital shown as the
	 * title.
	 */
	String ypmc="",yymc="",hosp="",xuanzhong="",gwc_s="",sf_x="",che="",t1="",type="",yiyuan="";
	TextView add_gouwuc,gouwuche_chakan;
	private TableLayout scroll;
    JSONObject jo;
	PullToRefreshScrollView mPullRefreshScrollView;
	ScrollView mScrollView;
	SharedPreferences savs_gwc;
	SharedPreferences.Editor edi;
	private MyApplication myapplication;
	ProgressDialog dialog;
	
	/**
	 * Lets another component make this screen reload the stored cart after changing it; registered
	 * in onCreate and removed in onDestroy.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refresh_gwc")) {
				all();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//将查询到的信息展现的地方
		scroll=(TableLayout) findViewById(R.id.bbb);
		
		//加入购物车和购物车查看页面
		add_gouwuc=(TextView) findViewById(R.id.gouwuc);
		gouwuche_chakan=(TextView) findViewById(R.id.gouwuche_chakan);
		
		//上拉加载
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// 设置提示
		ILoadingLayout loadingProxy = mPullRefreshScrollView.getLoadingLayoutProxy(); 
		loadingProxy.setPullLabel("继续加载"); 
		loadingProxy.setRefreshingLabel("加载中。。。");   
		loadingProxy.setReleaseLabel("松开刷新"); 
		// 设置模式为上拉载入
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);  
		// Set a listener to be invoked when the list should be refreshed.上拉加载。。。
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The task does no real work in the background; its onPostExecute loads the next
				// page on the UI thread.
				new GetDataTask().execute();
			}
		});
		
		// The paged query starts at page 1 of 20; each pull asks for the next page.
		pageNumber=1;
		pageSize=20;
		Intent intent=getIntent();
		// The launching intent must carry "type", since it is compared with equals directly here
		// and again in GetDataTask.
		type=intent.getStringExtra("type");//从前一个页面获取type类型
		
		//type为1时先打开buy_xq2选择药品，否则直接查询
		if(intent.getStringExtra("type").equals("1")){
			Intent intent1 = new Intent(this,buy_xq2.class);
			Intent sd = getIntent();
			Bundle d = new Bundle();
			d.putString("n", sd.getStringExtra("drug"));
			intent1.putExtras(d);
			// Request code 1; onActivityResult looks only at the result code: 1 queries the chosen
			// drug and 0 closes this screen.
			startActivityForResult(intent1, 1);
		}else{
			// Passing "1" as the third argument makes refreshListView1 show a dialog for an empty
			// first item name instead of ending the drawing.
			query("1","20","1");
		}
		
		
		myapplication= ((MyApplication) this.getApplication());//获取登录用户的唯一编码，来区分每一个有保存的SharePreference
		// The preferences file is named by the logged-in person id, so each user keeps a separate
		// cart.
		savs_gwc =this. getSharedPreferences(myapplication.getPersonid(), 0);//存加入购物车之前的信息
		// Loads the stored cart before any click can read gwc_s or yiyuan.
		all();
		
		IntentFilter intentFilter = new IntentFilter();//定义过滤规则
		intentFilter.addAction("refresh_gwc");//接收广播的类型
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);//动态监听广播
		
		//【【【加入购物车】】】
		add_gouwuc.setClickable(true);
		add_gouwuc.setOnClickListener(new View.OnClickListener(){
 			@Override
 			public void onClick(View arg0) {//加入购物车
 				// sf_x is non-empty only while at least one record is ticked through a checkbox
 				// listener.
 				if(!sf_x.equals("")){
 					gwc_s=savs_gwc.getString("gwc", "");
 	 				yiyuan=savs_gwc.getString("yiyuan", "");
 					edi = savs_gwc.edit();
 					
 					// Walks the table the drawers built: TableRow, then the RelativeLayout holding
 					// the name and checkbox, which only the first row of each record has.
 					for (int i = 0; i < scroll.getChildCount(); i++) {
 						View child1 = scroll.getChildAt(i);
 						if (child1 instanceof TableRow) {
 							for (int m = 0; m < ((ViewGroup) child1).getChildCount(); m++) {
 								View child2 = ((ViewGroup) child1).getChildAt(m);
 								if (child2 instanceof RelativeLayout) {
 									
 									for (int g = 0; g <=
 											((ViewGroup) child2).getChildCount(); g++) {
 										View child3 = ((ViewGroup) child2).getChildAt(g);
 										
 										if (child3 instanceof CheckBox) {
 											String[] drugs = ypmc.split("@");//通过@符号把药品名称分开一个一个的数组
 											int index=Integer.parseInt(((String) child3.getTag()).split("@")[0]);//获取被选择的id下标
 											// itemFields[2] is "hospital!code", because "!" is not
 											// a split point.
 											String[] itemFields=drugs[index-1].split("~");//拆分该条数据的各字段
 											
 											// For a ticked box, the box is then unticked and
 											// ticked again. This fires the listener twice: the
 											// first call removes the record from sf_x and the
 											// second appends it again, so the selection survives.
 											if (((CheckBox) child3).isChecked()) {
 				 								//如果被选中的药品不在购物车里面则加入购物车
 												if(!gwc_s.contains(drugs[index-1])){
 													// A record not yet in the cart string is queued with
 													// its "@" separator until the save below.
 													xuanzhong+= drugs[index-1]+"@";
 												}else{//否则购物车里面本来存在该购物车信息
 													// A record already in the cart is not added again;
 													// instead "~#" is put after it in gwc_s, one more
 													// marker for each repeated add.
 													gwc_s=gwc_s.replace(drugs[index-1], drugs[index-1]+"~"+"#");//追加~#标志购物车已经添加了一次
 												}
										
 												// The hospital entry is added only if yiyuan does
 												// not already contain it, so each hospital is
 												// normally listed once.
 												if(!yiyuan.contains(itemFields[2])){//存放购物车所有的不是同一家医院的医院名称
 					 								yiyuan+=itemFields[2]+"@";
 					 							}
 												((CheckBox) child3).setChecked(false);//先取消再选中
 												((CheckBox) child3).setChecked(true);
 											}
 										}
 									}
 								}
 							}
 							
 						}
 						// Saves and commits after each child of the table, then folds the queued
 						// records into gwc_s so later rows test against them and are not queued
 						// twice.
 						edi.putString("gwc", gwc_s+xuanzhong);//保存进入购物车信息
 						edi.putString("yiyuan", yiyuan);//保存购物车中的医院名称
 						edi.commit();
 						gwc_s+=xuanzhong;
 						xuanzhong="";
 					}
 
 					// Shown after the walk even when every ticked record was already in the cart.
 					Toast.makeText(buy_xq1.this, "加入购物车成功！", Toast.LENGTH_SHORT).show();
 					
 				}else{
					gxcs_dialog dialog=new gxcs_dialog(buy_xq1.this, "提示","还没有选择药品,请选择！");
					dialog.tyButton();
					dialog.show();
 				}
 			}
		});
		
		//【【【点击购物车查看】】】
		gouwuche_chakan.setOnClickListener(new View.OnClickListener(){
 			@Override
 			public void onClick(View arg0) {
 				Intent intent = new Intent(buy_xq1.this,gwc_gxcs.class);
				startActivity(intent);
 			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so no broadcast reaches the screen once it is gone.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void init() {
		// Shortens the title to 12 characters plus "..."; hosp itself is overwritten, and the next
		// drawn record sets it again.
		if(hosp.length()>12){
			hosp=hosp.substring(0,12)+"...";
		}
		this.getTitlebarView().setTitle(hosp);
	}
	
	@Override
	public void setLayout() {
		this.setTitleContentView(R.layout.buy_xq1);
	}
	
	//【要按分页操作】每页展示20条数据
	public void refreshListView(int startIndex,int pagesize,int pageNumber){
			// Slice from count. The first call with (0,20,1) gives count 1, start 0 and end 20, so
			// rows 0 to 19. The second gives count 2, start 20 and end 40, so rows 20 to 39.
			count=count+pageNumber;
			startIndex=startIndex+(count-1)*pagesize;
			pagesize=pagesize+(count-1)*pagesize;
			// When earlier pages already used up mData, only the toast is shown.
			if(mData.length()<=startIndex){
				Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
			}else{
				// On a short last page, indices past the array end make getJSONObject throw; the
				// catch below logs each one and the loop moves on.
				for(int i=startIndex;i<pagesize;i++){
					JSONObject jo;
					try {
						jo = mData.getJSONObject(i);
						
						// Each record becomes six rows, keyed by item1: name with checkbox,
						// insurance type, price, dosage form, spec and hospital.
						TableRow []tr = new TableRow[6];//每一个药品展示6个条目
						final CheckBox checkbox=new CheckBox(buy_xq1.this);
						//展示的内容
	       				String []item1={"收费项目名称","医保类型","单价","剂型","规格","医院名称"};
				
	       				// The title follows the first record only when type is not "1"; in the
	       				// buy_xq2 path onActivityResult sets a fixed title instead.
	       				hosp = jo.getString("医院名称");
	       				//type不为1时用第一条的医院名称设置标题
	       				if(i==0&&!type.equals("1")){
	       					init();
	       				}

						// The record joins ypmc before the empty-name check, so it is kept even
						// when the return below skips its rows.
						ypmc+=jo.getString("收费项目名称")+"~"+jo.getString("收费项目id")+"~"+jo.getString("医院名称")+"!"+jo.getString("医院编码")+"~"+jo.getString("单价")+"~"+jo.getString("规格")+"~#@";
						for(int j=0;j<6;j++){
							tr[j]=new TableRow(this);//表格布局
							TextView t3=new TextView(this);//文本展示
							t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
							t3.setTextColor(this.getResources().getColor(R.color.blue));
							t3.setEllipsize(TextUtils.TruncateAt.END);
							t3.setSingleLine(true);
							
							LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);//线性布局
							ll.setMargins(0, 0, 0, 20);
							
							LinearLayout ll1=new LinearLayout(this);
							RelativeLayout.LayoutParams ll2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);//相对布局
			   				
							//复选框的定位
			   				ll2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			   				ll2.setMargins(0, 10, 10, 0);
			   				
			   				RelativeLayout.LayoutParams ll3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			   				ll3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
							
			   				RelativeLayout rr1=new RelativeLayout(this);
			   				
			   				//复选的加入
							checkbox.setTag(String.valueOf(i+1)+"@"+jo.getString("医保类型"));
							// The tag set above is the 1-based mData index plus the insurance
							// type, so for i=20 it starts with "21". The listener reads the record
							// back as ypmc.split("@")[20], which matches only while ypmc holds the
							// records from mData index 0 in order.
							checkbox.setButtonDrawable(R.drawable.checkbox_select);
							// Set on each of the six passes; only the listener set last stays on
							// the checkbox.
							checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
									String []drugs =ypmc.split("@");
									String zx=(String) checkbox.getTag();
									// Items whose insurance type is 自费 cannot be chosen: the box
									// is unticked again and nothing enters sf_x.
									if(zx.split("@")[1].equals("自费")){
										Toast.makeText(buy_xq1.this, "暂不支持选购自费药品。", Toast.LENGTH_SHORT).show();
										checkbox.setChecked(false);
									}else{
										int index=Integer.parseInt(zx.split("@")[0]);
						    			if (isChecked){
						    				// sf_x gains the record on a tick and loses the record
						    				// plus "@" on an untick, so the add button can tell
						    				// from sf_x alone whether anything is chosen.
						    				sf_x+=drugs[index-1]+"@";
						    			}else{
						    				String zz=drugs[index-1];
						    				if(sf_x.contains(zz)){
						    					sf_x=sf_x.replace(zz+"@", "");
						    				}
						    			}	
									}
								}
							});
							
							if(j==0){
								if(jo.getString(item1[j]).equals("")){
									Toast.makeText(getApplicationContext(), "该地区查询不到相关收费项目。", Toast.LENGTH_SHORT).show();
									// Returns from the whole method, so no later records of this
									// page are drawn.
									return;
								}
								tr[j].setBackgroundResource(R.drawable.tyback);//自定义条目
								//将药品名称在第一行展示 当药品名称长度大于11的时候做限制
								String s="";
								// Names longer than 11 characters are cut to 11 plus "...".
								if(jo.getString(item1[j]).length()>11){
									s=jo.getString(item1[j]).substring(0,11)+"...";
								}else{
									s=jo.getString(item1[j]);
								}
								t3.setText("药品名称:"+s);
								t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
								t3.setPadding(6,20,6,8);//每个条目之间的距离
								
								rr1.addView(t3,ll3);
								rr1.addView(checkbox,ll2);//相对布局的添加
							}else if(j==5){
								t3.setText(item1[j]+":"+jo.getString(item1[j]));
								tr[j].setBackgroundResource(R.drawable.tyback2);
								t3.setPadding(6,0,6,20);
							}else{
								if(item1[j].equals("单价")){
									t3.setText(item1[j]+":"+jo.getString(item1[j])+"元");
									t3.setTextColor(this.getResources().getColor(R.color.red));
								}else{
									t3.setText(item1[j]+":"+jo.getString(item1[j]));
								}
								
								tr[j].setBackgroundResource(R.drawable.tyback1);
								t3.setPadding(6,0,6,8);
							}
							
							
							// The last row is wrapped in a LinearLayout whose 20 bottom margin
							// separates one record from the next; the first row carries the
							// RelativeLayout with the checkbox.
							if(j==5){
								tr[j].addView(t3);
								ll1.addView(tr[j],ll);
								scroll.addView(ll1);
							}else if(j==0){
								tr[j].addView(rr1);
								scroll.addView(tr[j]);
							}else{
								tr[j].addView(t3);
								scroll.addView(tr[j]);
							}
						}
					} catch (JSONException e) {
						// A record missing a key that is read is logged, and its remaining rows
						// are skipped; rows already added stay in the table.
						e.printStackTrace();
					}
				}
			}
	}
	
	
	
	//同上
	public void refreshListView1(int startIndex,int pagesize,int pageNumber,String type){
		
			// Draws every item in mData, which in this path holds only the latest server page, so
			// pages stack in the table as they arrive.
			for(int i=0;i<mData.length();i++){
				
				try {
					jo = mData.getJSONObject(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				try {
					// Five rows per record with no hospital row; the first record's hospital goes
					// into the title through init instead.
					TableRow []tr = new TableRow[5];
					
					final CheckBox checkbox=new CheckBox(buy_xq1.this);
       				String []item1={"收费项目名称","医保类型","单价","剂型","规格"};

					hosp=jo.getString("医院名称");
       				if(i==0){
       					init();
       				}

					ypmc+=jo.getString("收费项目名称")+"~"+jo.getString("收费项目ID")+"~"+jo.getString("医院名称")+"!"+jo.getString("医院编码")+"~"+jo.getString("单价")+"~"+jo.getString("规格")+"~#@";
					for(int j=0;j<5;j++){
						tr[j]=new TableRow(this);
						TextView t3=new TextView(this);
						t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
						t3.setTextColor(this.getResources().getColor(R.color.blue));
						t3.setEllipsize(TextUtils.TruncateAt.END);
						t3.setSingleLine(true);
						
						LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
						ll.setMargins(0, 0, 0, 20);
						LinearLayout ll1=new LinearLayout(this);
						
						RelativeLayout.LayoutParams ll2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   				ll2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		   				ll2.setMargins(0, 10, 10, 0);
		   				
		   				RelativeLayout.LayoutParams ll3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   				ll3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
						
		   				RelativeLayout rr1=new RelativeLayout(this);
		   				
						// ypmc spans all pages, so the tag is the count of records in it, the one just
						// appended included. For example, 20 records shown and i=0 of the next page
						// give tag 21.
						checkbox.setTag(String.valueOf(ypmc.split("@").length)+"@"+jo.getString("医保类型"));
						checkbox.setButtonDrawable(R.drawable.checkbox_select);
						checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0,boolean isChecked) {
									String []drugs =ypmc.split("@");
									String zx=(String) checkbox.getTag();
									if(zx.split("@")[1].equals("自费")){
										Toast.makeText(buy_xq1.this, "暂不支持选购自费药品。", Toast.LENGTH_SHORT).show();
										checkbox.setChecked(false);
									}else{
										int index=Integer.parseInt(zx.split("@")[0]);
						    			if (isChecked){
						    				sf_x+=drugs[index-1]+"@";
						    			}else{
						    				String zz=drugs[index-1];
						    				if(sf_x.contains(zz)){
						    					sf_x=sf_x.replace(zz+"@", "");
						    				}
						    			}	
									}
							}
						});
						
						if(j==0){
							
							// With type "1" (the first page from onCreate), an empty name only
							// brings up a dialog and drawing goes on. With type "2" (later pages
							// from GetDataTask), it is taken as the end of data and the method
							// returns.
							if(type.equals("1")){
								if(jo.getString(item1[j]).equals("")){
									gxcs_dialog dialog =new gxcs_dialog(this, "提示", "        查不到相关收费项目！");
									dialog.hideNegativeButton();
									dialog.show();
								}
							}else{
								if(jo.getString(item1[j]).equals("")){
									Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
									return;
								}
							}
							
							tr[j].setBackgroundResource(R.drawable.tyback);
							String s="";
							if(jo.getString(item1[j]).length()>11){
								s=jo.getString(item1[j]).substring(0, 11)+"...";
							}else{
								s=jo.getString(item1[j]);
							}
							t3.setText("药品名称:"+s);
							t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
							t3.setPadding(6,20,6,8);
							rr1.addView(t3,ll3);
							rr1.addView(checkbox,ll2);
						}else if(j==4){
							t3.setText(item1[j]+":"+jo.getString(item1[j]));
							tr[j].setBackgroundResource(R.drawable.tyback2);
							t3.setPadding(6,0,6,20);
						}else{
							if(item1[j].equals("单价")){
								t3.setText(item1[j]+":"+jo.getString(item1[j])+"元");
								t3.setTextColor(this.getResources().getColor(R.color.red));
							}else{
								t3.setText(item1[j]+":"+jo.getString(item1[j]));
							}
							tr[j].setBackgroundResource(R.drawable.tyback1);
							t3.setPadding(6,0,6,8);
						}
						
						
						
						if(j==4){
							tr[j].addView(t3);
							ll1.addView(tr[j],ll);
							scroll.addView(ll1);
						}else if(j==0){
							tr[j].addView(rr1);
							scroll.addView(tr[j]);
						}else{
							tr[j].addView(t3);
							scroll.addView(tr[j]);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Dismisses the progress dialog that query keeps in the field.
				dialog.dismiss();
			}
	}
	

	//药品单独查询
	public void query_dqdrug(String drug_name){
		RequestParams ra = new RequestParams();
		Intent intent=getIntent();
		ra.put("name",drug_name);
		// The area comes from the launching intent's "dq" extra.
		ra.put("diqu",intent.getStringExtra("dq"));
		final ProgressDialog dialog = ProgressDialog.show(this, "查询中","请稍等...", true);   
		GetData_2.post(getString(R.string.drug_xq), ra,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Throwable e,JSONObject errorResponse) {
				dialog.dismiss();
				super.onFailure(statusCode, e, errorResponse);
				gxcs_dialog dialog=new gxcs_dialog(buy_xq1.this, "提示","很抱歉，网络异常！");
				dialog.tyButton();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					mData =response.getJSONArray("items");
					// An empty result still reaches refreshListView, which then also shows its "no
					// more data" toast, since start index 0 is not below length 0.
					if(mData.length()==0||mData==null){
						gxcs_dialog dialog=new gxcs_dialog(buy_xq1.this, "提示","该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					// Draws the first 20 records; GetDataTask draws later ones from the same mData
					// without another request.
					refreshListView(0,20,1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//分页查询  type为1时收费项目名称为空则弹出提示
	public void query(String pageNuber,String pagesize,final String type){
		RequestParams ra = new RequestParams();
		Intent intent=getIntent();
		ra.put("yymc", intent.getStringExtra("yiyuan"));//医院名称
		ra.put("sfxmmc", intent.getStringExtra("drug"));//收费项目名称
		ra.put("ybtymc",intent.getStringExtra("drug"));//医保通用名称
		ra.put("sfdl", "药品");
		// Page number and size are sent as strings.
		ra.put("page", pageNuber);
		ra.put("pagesize", pagesize);
		
		// Kept in the field rather than a local so refreshListView1 can dismiss it too.
		dialog=ProgressDialog.show(this, "查询中", "请稍等...", true);   
		GetData_2.get(getString(R.string.drug_zhenl), ra,new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Throwable e,JSONObject errorResponse) {
				dialog.dismiss();
				// The page not received is asked for again on the next pull.
				pageNumber=pageNumber-1;
				super.onFailure(statusCode, e, errorResponse);
				gxcs_dialog dialog=new gxcs_dialog(buy_xq1.this, "提示","很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					// Replaces mData with this page alone; ypmc, not mData, keeps earlier pages
					// for the checkbox lookups.
					mData =response.getJSONArray("items");
					if(mData.length()==0||mData==null){
						gxcs_dialog dialog=new gxcs_dialog(buy_xq1.this, "提示","该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					refreshListView1(0,20,1,type);//刷新列表
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//回调的函数 单独项目类型
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from buy_xq2 carries the chosen drug name under "name". The fixed title
		// set here stays because refreshListView sets a title only when type is not "1".
		if(resultCode==1){
			query_dqdrug(data.getExtras().getString("name"));
			this.getTitlebarView().setTitle("药品价格查询");
		}
		
		// Result code 0, which is also what an activity returns when closed without setting a
		// result, closes this screen as well.
		if(resultCode==0){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	//上拉加载
	private class GetDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				// Sleeps zero milliseconds; onPostExecute does not read the returned string.
				Thread.sleep(0);
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}
		@Override
		protected void onPostExecute(String result) {
			// Raised even in the local path, where refreshListView keeps its own page count
			// instead.
			pageNumber=pageNumber+1;
			pageSize=20;
			// type "1" pages through the already loaded mData. Any other type fetches the next
			// server page, passing "2" so an empty name ends the drawing.
			if(getIntent().getStringExtra("type").equals("1")){
				refreshListView(0,20,1);
			}else{
				query(String.valueOf(pageNumber),String.valueOf(pageSize),"2");
			}
			// Runs as soon as the request is started, not when it finishes, so the pull indicator
			// closes while the query's progress dialog shows.
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Reloads the cart string and hospital list from preferences and opens an editor; onCreate
	 * runs it once, and the refresh_gwc receiver runs it again.
	 */
	void all(){
		gwc_s=savs_gwc.getString("gwc", "");
		yiyuan=savs_gwc.getString("yiyuan", "");
		edi = savs_gwc.edit();
	}
}

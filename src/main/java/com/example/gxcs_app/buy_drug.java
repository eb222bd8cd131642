/*
 * Activity for looking up drugs, either by region and typed keyword or by a chosen hospital's
 * priced item list. Picking a region opens city (result code 1), which fills the region label and
 * dq; picking a hospital calls query, which fetches that region's hospitals and opens
 * yiyuan_select (result code 2). A hospital result loads page 1 of its drug items through
 * query_drug into two side-by-side LinearLayouts, names and prices. Pulling up at the end of the
 * scroll view loads later pages. The search button and each drug-name row open buy_xq1 with type
 * "1" (region) or "2" (hospital). pageSize stays 0 until a hospital is chosen, so pulls before
 * then load nothing.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bocsoft.ofa.activity.BocopActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class buy_drug extends BocopActivity{
	/**
	 * Holds the "items" array from the latest query_center or query response; both overwrite it.
	 */
	private JSONArray mData = new JSONArray();
	/**
	 * Current page of drug items from query_drug, rendered by refreshListView1.
	 */
	private JSONArray mData1 = new JSONArray();
	TableRow diqu_row;
	TextView diqu_label;
	TableRow yiyuan_row;
	TextView yiyuan_label;
	TableRow t3;
	AutoCompleteTextView search;
	LinearLayout keywords_hospital;
	LinearLayout price_text;
	TextView selectPromptView;
	TextView wdgwc;
	LinearLayout gwc_all;
	LinearLayout dd_all;
	PullToRefreshScrollView mPullRefreshScrollView;
	int count=0;
	int count1=0;
	int dialogCount =0;
	
	/**
	 * Page index and size for query_drug; both are 0 until a hospital result sets them to 1 and
	 * 50.
	 */
	int pageNumber = 0;
	int pageSize = 0;
	/**
	 * Region value read from the "t1" extra of the region result and sent as "dq" with type "1"
	 * searches.
	 */
	String dq = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		diqu_row = (TableRow) findViewById(R.id.t1);
		yiyuan_row = (TableRow) findViewById(R.id.t2);
		t3 = (TableRow) findViewById(R.id.t3);
		diqu_label = (TextView) findViewById(R.id.diqu);
		yiyuan_label = (TextView) findViewById(R.id.yiyuan);
		search = (AutoCompleteTextView) findViewById(R.id.yaoping);
		keywords_hospital=(LinearLayout)findViewById(R.id.text);
		price_text = (LinearLayout) findViewById(R.id.text1);
		selectPromptView = (TextView) findViewById(R.id.lr);
		 gwc_all=(LinearLayout)findViewById(R.id.gwc_all);
		 dd_all=(LinearLayout)findViewById(R.id.dd_all);
		 gwc_all.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(buy_drug.this, gwc_gxcs.class);
				startActivity(intent);
				
			}
		});
		 dd_all.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent=new Intent(buy_drug.this, ddxx.class);
				startActivity(intent);
				
			}
		});
		Button dd=(Button)findViewById(R.id.drug_ben);
		//the following is PullToRefreshScrollView parameter settings
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		//set the refresh label text
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("继续加载");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("加载中。。。");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开刷新");
		// set refresh list mode, pull up only
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_END);
		//set the listener
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
				// The task does no real work; its onPostExecute runs on the UI thread and issues
				// the next page request.
				new GetDataTask().execute();
			}
		});
		
		//查询button
		dd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// A chosen hospital wins and sends type "2" even with an empty keyword. Without a
				// hospital, an empty keyword gives a toast, a missing region gives a dialog, and
				// otherwise type "1" goes out with the keyword and dq.
				if(yiyuan_label.getText().toString().equals("")){
					if(search.getText().toString().trim().equals("")){
						Toast.makeText(buy_drug.this, "请输入药品关键字",Toast.LENGTH_SHORT).show();
					}else{
						if(diqu_label.getText().toString().equals("")){
							final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "请先选择地区！");
							dialog.tyButton();
							dialog.show();
						}
						//手写输入，地区
						else{
							Intent intent=new Intent(buy_drug.this,buy_xq1.class);
							Bundle dd=new Bundle();
							dd.putString("drug", search.getText().toString());
							dd.putString("dq", dq);
							dd.putString("type", "1");
							intent.putExtras(dd);
							startActivity(intent);
						}
					}
				}else{
				Intent intent=new Intent(buy_drug.this,buy_xq1.class);
				Bundle dd=new Bundle();
				dd.putString("drug", search.getText().toString());
				dd.putString("yiyuan", yiyuan_label.getText().toString());
				dd.putString("type", "2");
				intent.putExtras(dd);
				startActivity(intent);}
				
			}
		});
		// Autocomplete suggestions come from the R.array.drug resource.
		String[] drug = getResources().getStringArray(R.array.drug);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				buy_drug.this,R.layout.simple_tree, drug);
		// view自动查询
		search.setAdapter(adapter);
		// 常用药品
		t();

		// 选择地区
		diqu_row.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(buy_drug.this, city.class);
				// 开启city类
				startActivityForResult(intent, 1);
			}
		});

		// 选择医院
		yiyuan_row.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// A region must be chosen first because query sends the region label as its
				// filter.
				if (diqu_label.getText().toString().equals("")) {
					final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "请先选择地区！");
					dialog.tyButton();
					dialog.show();
				} else {
					query();
				}
			}
		});
		
		t3.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

			}
		});

	}

	//查询中心
	public void query_center(String mc){
		// Sends the name with page 1 to R.string.drug. On success it only stores the items in
		// mData, showing a dialog when none come back; it renders nothing.
		RequestParams params = new RequestParams();
		params.put("name", mc);//名字
		params.put("pagenumber","1");
		GetData_2.post(getString(R.string.drug),params,new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "很抱歉，网络异常！");
				dialog.tyButton();
				dialog.show();
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				
				try
				{
					mData = response.getJSONArray("items");
					if(mData.length() == 0 || mData == null)
					{
						final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "该查询无信息记录！");
						dialog.tyButton();
						dialog.show();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	
	
	/**
	 * Fetches hospitals for the region label with a GET, blocking with a progress dialog that both
	 * callbacks dismiss.
	 */
	public void query(){
		//医院圈数据加载
	    RequestParams  params = new RequestParams();
	    params.put("dqmc", diqu_label.getText().toString());//市
		final ProgressDialog dialog=ProgressDialog.show(buy_drug.this, "查询中", "请稍等...",true);
		GetData_2.get(getString(R.string.diqu_yiyuan),params,new JsonHttpResponseHandler(){

			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				dialog.dismiss();
				final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, e, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				dialog.dismiss();
				try {
					mData = response.getJSONArray("items");
					if(mData.length() == 0 || mData == null){
						final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "服务器异常！");
						dialog.tyButton();
						dialog.show();
					}else{
					
					// Parallel arrays: index i holds the hospital name and address from the same
					// item.
					String[] yy=new String[mData.length()];
					String[] dizhi=new String[mData.length()];
					
					final Intent data=new Intent(buy_drug.this,yiyuan_select.class);
					
					for(int i=0;i<mData.length();i++){
						try{
							JSONObject jo=mData.getJSONObject(i);
							yy[i]=jo.getString("医院名称");
							dizhi[i]=jo.getString("地址");
							
							
							// The extras are replaced on each pass, so the intent ends up carrying
							// both arrays and "key" set to the item count.
							Bundle bundle=new Bundle();
							bundle.putStringArray("str", yy);//传递医院
							bundle.putStringArray("dizhi", dizhi);//传递地址
							bundle.putInt("key", mData.length());
							data.putExtras(bundle);
						}catch (JSONException e) {
							
							e.printStackTrace();
						}
					}
					// A hospital pick returns with result code 2 and is handled in
					// onActivityResult.
					startActivityForResult(data, 2);}
				} catch (JSONException e) {
					final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "服务器异常！");
					dialog.tyButton();
					dialog.show();
					
					e.printStackTrace();
				}
			}
			
		});
	
	}


	
	/**
	 * Branches on result code. 1 sets the region label and dq from the "diqu" and "t1" extras. 2
	 * sets the hospital from "yy" and starts paging its drugs.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == 1) {
			diqu_label.setText(data.getExtras().getString("diqu"));
			dq = data.getExtras().getString("t1");
		
		}
		
		if(resultCode==2){

			yiyuan_label.setText(data.getExtras().getString("yy"));
			//清空按钮
			keywords_hospital.removeAllViews();
			price_text.removeAllViews();
			// A non-zero pageSize enables pull-up paging in GetDataTask.
			pageNumber = 1;
			pageSize = 50;
			//加载该医院的药品
			query_drug(data.getExtras().getString("yy"), String.valueOf(pageNumber), String.valueOf(pageSize));		
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	
	}
	
	// 常用药品
	public void t() {
		//TextView 设置点击事件
		String[] yy={"阿莫西林","板蓝根","角膜移植术","芡实","鼻炎"};
		for(int i=0;i<5;i++){
			
			final TextView tt=new TextView(this);
			tt.setText(yy[i]);
			tt.setPadding(0, 7, 0, 7);
			tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tt.setEllipsize(TextUtils.TruncateAt.END);
			tt.setSingleLine(true);
			keywords_hospital.addView(tt);
			tt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					search.setText(tt.getText().toString());
					
				}
			});
		}
	}


	/**
	 * Requests one page of items for hospital yy with category "药品" and empty name filters.
	 * Results are appended by refreshListView1, not replaced.
	 */
	public void query_drug(String yy, String page, String size) {
	
		RequestParams params = new RequestParams();
		params.put("yymc", yy);
		params.put("page",page);
		params.put("pagesize",size);
		params.put("sfxmmc", "");
		params.put("ybtymc","");
		params.put("sfdl","药品");
		final ProgressDialog dialog = ProgressDialog.show(buy_drug.this, "查询中", "请耐心等待...", true);
		GetData_2.get(getString(R.string.drug_zhenl), params, new JsonHttpResponseHandler() {

			
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				dialog.dismiss();
				// Rolls the page back so the next pull retries it: if page 2 fails, pageNumber
				// returns to 1 and the next pull asks for 2 again.
				pageNumber = pageNumber - 1;
				super.onFailure(statusCode, e, errorResponse);
				final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
			
			}
			
			@Override
			public void onSuccess(JSONObject response) {
			
				dialog.dismiss();
				try {
					mData1 = response.getJSONArray("items");
					
					// An empty page shows the dialog, but refreshListView1 still runs; it sets the
					// prompt and adds no rows.
					if (mData1.length() == 0 || mData1 == null) {
						final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "该查询无信息记录！");
						dialog.hideNegativeButton();
						dialog.show();
					}
					refreshListView1();


				} catch (JSONException e) {
					final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "服务器异常！");
					dialog.hideNegativeButton();
					dialog.show();
					e.printStackTrace();
				}
			
			}
		});
	}
	
	
		/**
		 * Appends one name view to keywords_hospital and one price view to price_text per item, so
		 * row i of each column belongs to the same item.
		 */
		public void refreshListView1(){
			int i1;
			
			selectPromptView.setText("请选择：");
			for(i1=0;i1<mData1.length();i1++){
				
				try {
					JSONObject jo = mData1.getJSONObject(i1);
					// An item with an empty name is taken as the end of data; the loop stops there
					// and later items on the page are skipped.
					if(jo.getString("收费项目名称").equals("")){
						// Duration 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(getApplicationContext(), "没有更多数据", 0).show();
						return ;
					}
					
						//设置关键字
						
						final TextView dd = new TextView(this);
						dd.setText(jo.getString("收费项目名称"));
						dd.setPadding(0, 8, 0, 8);
						dd.setEllipsize(TextUtils.TruncateAt.END);
						dd.setSingleLine(true);
						dd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						dd.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// Copies the name into the search box, then opens a type "2"
								// search for the chosen hospital, or asks for a hospital if none
								// is set.
								search.setText(dd.getText().toString());
								
								//加载医院
								if(yiyuan_label.getText().toString().equals("")){
									
									final gxcs_dialog dialog=new gxcs_dialog(buy_drug.this, "提示", "请先选择医院或药店！");
									dialog.tyButton();
									dialog.show();
								}
								//手写输入，医院
								else{
									Intent intent=new Intent(buy_drug.this,buy_xq1.class);
									Bundle dd=new Bundle();
									dd.putString("drug", search.getText().toString());
									dd.putString("yiyuan", yiyuan_label.getText().toString());
									dd.putString("type", "2");
									intent.putExtras(dd);
									startActivity(intent);
								}
								
							}
						});
						final TextView dd1 = new TextView(this);
						// Builds the price text, e.g. a "单价" of "12.5" shows as "单价：12.5元".
						String str=jo.getString("单价")+"元";
						dd1.setText("单价："+str+"");
						dd1.setPadding(0, 8, 0, 8);
						dd1.setEllipsize(TextUtils.TruncateAt.END);
						dd1.setSingleLine(true);
						dd1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						
						// Both views are added only after both were built. A JSONException reading
						// "单价" skips the whole item, so the columns stay aligned.
						keywords_hospital.addView(dd);
						price_text.addView(dd1);
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				}
				
			}
		
		


	@Override
	public void init() {
		// Sets the title bar text for this screen.
		getTitlebarView().setTitle("药品查询");

	}

	@Override
	public void setLayout() {
		// Supplies the content layout whose views onCreate looks up.
		setTitleContentView(R.layout.buy_drug);

	}
	
	/**
	 * Runs no background work, since doInBackground only sleeps 0 ms. It exists to run
	 * onPostExecute back on the UI thread after a pull.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(0);//等待刷新，可改
			} catch (InterruptedException e) {
			}
			return "Added after refresh...I add";
		}
		@Override
		protected void onPostExecute(String result) {
			// Each pull-up moves one page of 50: after a hospital is picked it is page 1, then
			// page 2, then page 3.
			if (pageSize > 0) {
				pageNumber = pageNumber + 1;
				query_drug(yiyuan_label.getText().toString(), String.valueOf(pageNumber), String.valueOf(pageSize));
			}
			// The refresh indicator closes at once without waiting for the query_drug response;
			// that request's progress dialog covers the wait.
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
		
	}

}

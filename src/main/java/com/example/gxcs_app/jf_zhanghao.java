/*
 * Lists income bank accounts for the user's aab034 and lets one be chosen. onCreate calls query
 * with the "xz" extra; the reply's items are then filtered by fresh_yl when xz is "11" and by
 * fresh_yiliao otherwise. The two filters differ only in the allowed leading character of each
 * item's "险种" field. Each copies the matching name, bank name and account number into parallel
 * arrays, shows the first two in the list, and finishes with result code 1 when any row is tapped.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import application.MyApplication;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class jf_zhanghao extends Activity{
	private MyApplication myapplication;
	private JSONArray mData=new JSONArray();
	ListView listview;
	/**
	 * str1, str2 and str3 are parallel arrays of account name, bank name and account number, sized
	 * to the matching items.
	 */
	String[] str1,str2,str3,str4;
	String xz;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_zhanghao);
		
		myapplication=(MyApplication) getApplication();
		xz=getIntent().getStringExtra("xz");
		// The reply arrives in a later callback, so listview is assigned below before fresh_yl or
		// fresh_yiliao use it.
		query(xz);
		listview=(ListView) findViewById(R.id.zhangh);
		
	}
	void query(final String xz){
		RequestParams params=new RequestParams();
		String aab034=myapplication.getaab034();
		params.put("jbjgbm",aab034);
		// xzdm is sent empty; filtering by type happens on the client in the fresh_* methods.
		params.put("xzdm","");
		GetData_2.get(getString(R.string.zhh), params, new JsonHttpResponseHandler(){
			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				gxcs_dialog dialog=new gxcs_dialog(jf_zhanghao.this, "提示", "很抱歉，网络异常！");
				dialog.tyButton();
				dialog.show();
			}
			@SuppressLint("NewApi")
			@Override
			public void onSuccess(JSONObject response) {
				try {
					mData=response.getJSONArray("items");
					// No items at all gives a dialog; items with no match for the type give a
					// toast in the fresh_* methods.
					if(mData.length()==0){
						gxcs_dialog dialog=new gxcs_dialog(jf_zhanghao.this, "提示", "没有相应的收入账户，请与当地社保局联系！");
						dialog.tyButton();
						dialog.show();
					}else{
						// A null "xz" extra makes this equals call throw.
						if(xz.equals("11")){
						fresh_yl();
						}else{
							fresh_yiliao();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	void fresh_yiliao(){
		// Two passes: the first counts matching items so the arrays can be sized exactly, the
		// second fills them; for example, leading characters 3, 1, 9 give w = 2.
		int w=0;
		str4=new String[mData.length()];
		for(int i=0;i<mData.length();i++){
			try {
				// An empty "险种" value makes substring throw StringIndexOutOfBoundsException, which
				// this JSONException catch does not handle.
				String xx=mData.getJSONObject(i).getString("险种").substring(0, 1);
				if(xx.equals("0")||xx.equals("3")||xx.equals("9")){
					w++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(w!=0){
			str1=new String[w];
			str2=new String[w];
			str3=new String[w];
			int ww=0;
			for(int i=0;i<mData.length();i++){
				JSONObject jo;
				try {
					jo = mData.getJSONObject(i);
					String xx=jo.getString("险种").substring(0, 1);
					if(xx.equals("0")||xx.equals("3")||xx.equals("9")){
						// If a name, bank or account field is missing, ww is not advanced and the
						// last slots stay null.
						str1[ww]=jo.getString("户名");
						str2[ww]=jo.getString("银行名称");
						str3[ww]=jo.getString("帐号");
						ww++;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();  
			for(int i=0;i<str1.length;i++){
				HashMap<String, Object> map = new HashMap<String, Object>();  
	            map.put("t1", str1[i]);  
	            map.put("t2", str2[i]);  
	            map.put("t3", str3[i]);  
	            lstImageItem.add(map);  
			}
			// Only t1 and t2 are bound to the row views; the account number in t3 is put in each
			// map but not shown.
			SimpleAdapter saImageItems = new SimpleAdapter(this,  
	                lstImageItem,// 数据来源   
	                R.layout.jf_zhanghao_item,// jf_zhanghao_item的XML实现  
	                  
	                 new String[] {"t1","t2"},  
	                  
	                 //分别对应jf_zhanghao_item中的控件  
	             new int[] {R.id.hm, R.id.mc});  
	        // 添加并且显示  
			
			listview.setAdapter(saImageItems);  
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	  
	             public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
	                     long arg3) {  
	                	
	            	 // Any row gives the same result code 1 with no Intent data, so the caller
	            	 // cannot tell which account was tapped.
	            	 setResult(1);
	     	    	finish();
	    	    	                                                               
	             }   
	         });  
		}else{
			Toast.makeText(this, "没有相应的收入账户，请与当地社保局联系。", Toast.LENGTH_SHORT).show();;
		}
	}
	
	void fresh_yl(){
		// Same as fresh_yiliao except that items whose "险种" starts with 0, 1 or 9 are kept instead
		// of 0, 3 or 9.
		int w=0;
		str4=new String[mData.length()];
		for(int i=0;i<mData.length();i++){
			try {
				String xx=mData.getJSONObject(i).getString("险种").substring(0, 1);
				if(xx.equals("0")||xx.equals("1")||xx.equals("9")){
					w++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(w!=0){
			str1=new String[w];
			str2=new String[w];
			str3=new String[w];
			int ww=0;
			for(int i=0;i<mData.length();i++){
				JSONObject jo;
				try {
					jo = mData.getJSONObject(i);
					String xx=jo.getString("险种").substring(0, 1);
					if(xx.equals("0")||xx.equals("1")||xx.equals("9")){
						str1[ww]=jo.getString("户名");
						str2[ww]=jo.getString("银行名称");
						str3[ww]=jo.getString("帐号");
						ww++;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();  
			for(int i=0;i<str1.length;i++){
				HashMap<String, Object> map = new HashMap<String, Object>();  
	            map.put("t1", str1[i]);  
	            map.put("t2", str2[i]);  
	            map.put("t3", str3[i]);  
	            lstImageItem.add(map);  
			}
			SimpleAdapter saImageItems = new SimpleAdapter(this,  
	                lstImageItem,// 数据来源   
	                R.layout.jf_zhanghao_item,// jf_zhanghao_item的XML实现  
	                  
	                 new String[] {"t1","t2"},  
	                  
	                 //分别对应jf_zhanghao_item中的控件  
	             new int[] {R.id.hm, R.id.mc});  
	        // 添加并且显示  
			
			listview.setAdapter(saImageItems);  
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	  
	             public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
	                     long arg3) {  
	                	
	            	 setResult(1);
	     	    	finish();
	    	    	                                                               
	             }   
	         });  
		}else{
			Toast.makeText(this, "没有相应的收入账户，请与当地社保局联系。", Toast.LENGTH_SHORT).show();;
		}
	}
	
}

/*
 * Lets the user choose between two fixed registration types and returns the chosen type code to
 * the caller. The options are built in memory in onCreate, with no network call, and shown through
 * ListViewAdapter. The result contract mirrors the person list: code "1" with the type on
 * RESULT_OK, or code "-1" with an empty type on RESULT_CANCELED.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class UserRegisterTypeActivity extends Activity{

	/**
	 * Both exit paths fill this one intent before finishing.
	 */
	private Intent result=new Intent();	
	private ImageView imageview;
	private ListView listview;
	private ArrayList<HashMap<String,String>> list;
	private String type;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registertype);
		imageview=(ImageView)findViewById(R.id.cancel);
		imageview.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Cancel returns an empty type and code "-1".
				result.putExtra("type", "");
				result.putExtra("code", "-1");
				setResult(RESULT_CANCELED,result);
				finish();
			}			
		});
		listview=(ListView)findViewById(R.id.typelist);
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				// The index is valid for list because the adapter shows that same list in order.
				// Tapping the first row returns "01" and the second returns "02".
				type=list.get(index).get("type");
				result.putExtra("type", type);
				result.putExtra("code", "1");
				setResult(RESULT_OK,result);
				finish();	
			}
		});
		
		// The order of insertion sets both row order and click index. A new option needs all three
		// keys, because getView reads "tag" and "describe" and the click handler reads "type".
		list=new ArrayList<HashMap<String,String>>();
		HashMap<String,String> type01=new HashMap<String,String>();
		type01.put("type", "01");
		type01.put("tag", "金保大集中参保人员注册");
		type01.put("describe", "    注册需要您的身份证号以及您所在参保的社保经办机构办理登记的手机号码，方可使用全部功能。");
		list.add(type01);
		
		HashMap<String,String> type02=new HashMap<String,String>();
		type02.put("type", "02");
		type02.put("tag", "金保大集中非参保人员注册");
		type02.put("describe", "    注册需要身份证号，只能使用公共功能。");
		list.add(type02);
		
    	ListViewAdapter listviewadapter=new ListViewAdapter(this,list);
		listview.setAdapter(listviewadapter);
		// The data is local, so the views are made visible at once, with no loading step.
		imageview.setVisibility(View.VISIBLE);
		listview.setVisibility(View.VISIBLE);
	}
				
	public class ListViewAdapter extends BaseAdapter{
		private Activity activity;
		//that means listview's data's origin
		private ArrayList<HashMap<String,String>> list;
		public ListViewAdapter(Activity activity,ArrayList<HashMap<String,String>> list){
			this.activity=activity;
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//创建了一个新的线性布局填充当前listview的每行
			LinearLayout linearlayout=new LinearLayout(activity);
			linearlayout.setOrientation(LinearLayout.VERTICAL);	
			// Each row gets the list_shape drawable as its background.
			linearlayout.setBackgroundResource(R.drawable.list_shape);
			
			HashMap<String,String> item=list.get(position);			     
			TextView tag=new TextView(activity);
			tag.setTextColor(Color.BLACK);
			tag.setText(item.get("tag"));	
			// The one-argument setTextSize takes scaled pixels, so the tag (20) is drawn larger
			// than the description (16).
			tag.setTextSize(20);
			linearlayout.addView(tag);		
			TextView describe=new TextView(activity);
			describe.setTextColor(Color.BLACK);
			describe.setText(item.get("describe"));				
			describe.setTextSize(16);
			linearlayout.addView(describe);			
			return linearlayout;
		}										
	}
}

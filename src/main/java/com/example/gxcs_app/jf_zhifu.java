/*
 * Shows two payment options as a list of image-and-label rows, and returns the tapped option to
 * the calling screen as a result code before closing. onCreate finds the list view first and then
 * calls fresh_yl, which builds the rows and sets the click handler on that view.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import application.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class jf_zhifu extends Activity{
	String[] str1,str2,str3,str4;
	ListView listview;
	String xz;
	private MyApplication myapplication;	
	private View mContentView;
	private Context mContext;	
	private JSONArray mData = new JSONArray();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_zhifu);
		listview = (ListView)this.findViewById(R.id.zhif);
		fresh_yl();	
	}
	
	void fresh_yl(){
		String[] yh = { "建行支付", "银联支付" };
		int[] images = { R.drawable.jianhang, R.drawable.yinlian };

		// Each row is a map with key "t1" for the label and "m1" for the drawable id, read by the
		// adapter below.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// The bound 2 matches the entries in yh and images. Adding an option means growing
		// both arrays and this bound together.
		for (int i = 0; i < 2; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("t1", yh[i]);
			map.put("m1", images[i]);
			lstImageItem.add(map);
		}

		// The keys "t1" and "m1" are bound in that order to textView1 and imageView1 in
		// jf_zhifu_item, so each key must match the one put into the row maps.
		SimpleAdapter saImageItems = new SimpleAdapter(
				this,
				lstImageItem,
				R.layout.jf_zhifu_item,
				new String[] { "t1", "m1" },
				new int[] { R.id.textView1, R.id.imageView1 });

		listview.setAdapter(saImageItems);			
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// Result code 2 tells the caller that the bank payment was chosen, 1 UnionPay.
				switch(arg2){
				// arg2 is the row position, in the same order as yh, so position 0 is the first
				// option.
				case 0:
					// The result is set before finish so the caller receives it when this screen
					// closes.
					setResult(2);
					finish();					
					break;					
				case 1:
					setResult(1);
					finish();
					break;
				}
			}
		});	
	}
}

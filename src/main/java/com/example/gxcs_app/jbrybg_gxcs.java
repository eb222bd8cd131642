package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.CustomProgressDialog;
import ui.gxcs_dialog;

/**
 * 人员变更总记录页
 */
public class jbrybg_gxcs extends BocopActivity {

	/**
	 * insert is the container that receives the generated rows; mData holds the items array from
	 * the last successful response.
	 */
	LinearLayout insert;
	JSONObject currentItem;
	private JSONArray mData =  new JSONArray();
	CustomProgressDialog progressDialog;
	private MyApplication myapplication;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// insert must be looked up once the layout from setLayout is applied, since findViewById
		// yields null before a content view exists.
		insert = (LinearLayout) findViewById(R.id.insert);
		myapplication=(MyApplication) getApplication();
		query();
	}

	// 查询
	public void query() {
        // The code from getaab034 is sent as the request parameter named jgjg.
        String jbjg=myapplication.getaab034();
		
		RequestParams params = new RequestParams();
		params.put("jgjg", jbjg);
		
		progressDialog = CustomProgressDialog.createDialog(this);
		// The back key on the loading dialog closes the whole page, not just the dialog.
		progressDialog.setOnKeyListener(onKeyListener); // 返回键关闭页面
		progressDialog.setMessage("加载中...");
		// Touching outside does not hide the dialog, so the page stays blocked until the request
		// ends or back is pressed.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		GetData_2.get(getString(R.string.jbgs), params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Throwable e, JSONObject errorResponse){
						// The loading dialog is dismissed first on both paths so it never stays
						// over the notice.
						progressDialog.dismiss();
						gxcs_dialog gDialog = new gxcs_dialog(jbrybg_gxcs.this, "提示", "很抱歉，网络异常！");
						gDialog.hideNegativeButton();
						gDialog.show();
						super.onFailure(statusCode, e, errorResponse);
					}
					
					@Override
					public void onSuccess(JSONObject response) {
						progressDialog.dismiss();
						try {
						// A missing or non-array items field throws JSONException, caught below,
						// so nothing is drawn and no notice appears.
						mData =  response.getJSONArray("items");
						if(mData.length() == 0 || mData == null){
							gxcs_dialog gDialog = new gxcs_dialog(jbrybg_gxcs.this, "提示", "        所在经办机构查无工伤保险数据。");
							gDialog.hideNegativeButton();
							gDialog.show();
						}
						// This also runs on an empty array; getJSONObject(0) then throws inside
						// refreshListView, which catches it and adds no rows.
						refreshListView();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 解析数据，生成文本行添加到布局中
	 */
	public void refreshListView() {
		try {
				// Only the first item is shown; any further items in the array are ignored.
				currentItem = mData.getJSONObject(0);
				TextView t1 = new TextView(this);
				t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				t1.setTextColor(getResources().getColor(R.color.blue));
				// The first row uses tyback and extra top padding, the last uses tyback2 and extra
				// bottom padding, and the four between use tyback1.
				t1.setBackgroundResource(R.drawable.tyback);
				t1.setText("变更总人数: " + currentItem.getString("变更总人数"));
				t1.setEms(16);
				t1.setPadding(10, 20, 0, 6);
				
				TextView t2 = new TextView(this);
				t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				t2.setTextColor(getResources().getColor(R.color.blue));
				t2.setBackgroundResource(R.drawable.tyback1);
				t2.setText("    其中续发人数: " + currentItem.getString("其中续发人数"));
				t2.setEms(16);
				t2.setPadding(6, 6, 0, 6);

				TextView t3 = new TextView(this);
				t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				t3.setTextColor(getResources().getColor(R.color.blue));
				t3.setBackgroundResource(R.drawable.tyback1);
				t3.setText("    其中终止人数: " + currentItem.getString("其中终止人数"));
				t3.setEms(16);
				t3.setPadding(6, 6, 0, 6);
				
				TextView t4 = new TextView(this);
				t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				t4.setTextColor(getResources().getColor(R.color.blue));
				t4.setBackgroundResource(R.drawable.tyback1);
				t4.setText("    其中新增人数: " + currentItem.getString("其中新增人数"));
				t4.setEms(16);
				t4.setPadding(6, 6, 0, 6);
				
				TextView t5 = new TextView(this);
				t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				t5.setTextColor(getResources().getColor(R.color.blue));
				t5.setBackgroundResource(R.drawable.tyback1);
				t5.setText("    其中工伤转退休人数: " + currentItem.getString("其中工伤转退休人数"));
				t5.setEms(16);
				t5.setPadding(6, 6, 0, 6);
				
				TextView t6 = new TextView(this);
				t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				t6.setTextColor(getResources().getColor(R.color.blue));
				t6.setBackgroundResource(R.drawable.tyback2);
				t6.setText("    其中停发人数: " + currentItem.getString("其中停发人数"));
				t6.setEms(16);
				t6.setPadding(6, 6, 0, 20);
				
				// Views are added only after all six fields are read, so a missing key adds no
				// rows at all rather than a partial block.
				insert.addView(t1);
				insert.addView(t2);
				insert.addView(t3);
				insert.addView(t4);
				insert.addView(t5);
				insert.addView(t6);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	
	 private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// Acts only on key-down; returning false leaves the event unconsumed, so the
				// dialog's own back handling still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
					progressDialog.dismiss();
					finish();
				}
				return false;
			}
		};
	@Override
	public void init() {
		getTitlebarView().setTitle("人员变更总记录");
	}

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.jb_gxcs);
	}



	
}

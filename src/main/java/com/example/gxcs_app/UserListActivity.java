/*
 * Lets the user pick one person from a list fetched from the server for the username in the
 * launching intent, then hands that person's id back to the caller. onCreate wires the cancel and
 * row-click handlers first, then starts the request in showuserlist. A successful reply fills the
 * list field and binds it to ListViewAdapter. Every failure callback dismisses the progress dialog
 * and shows an alert instead. The shared result intent always carries a "code" extra: "1" with the
 * chosen personid on RESULT_OK, or "-1" with an empty personid on RESULT_CANCELED.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends Activity{

	/**
	 * Both exit paths fill this one intent and pass it to setResult before finish, so the caller
	 * always receives it.
	 */
	private Intent result=new Intent();	
	private ImageView imageview;
	private ListView listview;
	private String username;
	private ArrayList<HashMap<String,String>> list;
	private String personid;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		imageview=(ImageView)findViewById(R.id.cancel);
		imageview.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Cancel sends an empty personid and code "-1", so the caller can check the code
				// extra as well as the result code.
				result.putExtra("personid", "");
				result.putExtra("code", "-1");
				setResult(RESULT_CANCELED,result);
				finish();
			}			
		});
		listview=(ListView)findViewById(R.id.userlist);
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				// The click index maps straight into list because the adapter was built on this
				// same list in the same order. Rows exist only after onSuccess has filled it.
				personid=list.get(index).get("personid");
				result.putExtra("personid", personid);
				result.putExtra("code", "1");
				setResult(RESULT_OK,result);
				finish();	
			}
		});
		showuserlist();
	}
	
	
	//查询人员列表
			private void showuserlist(){
				// The username comes only from the launching intent and is sent as the request's
				// "username" parameter.
				username=getIntent().getStringExtra("username");
				RequestParams parameter=new RequestParams();
				parameter.add("username", username);
				// The dialog is modal and indeterminate. Every callback dismisses it, so it stays up
				// until the request ends.
				final ProgressDialog dialog=ProgressDialog.show(UserListActivity.this,
						"正在查询数据", "请稍等...", true);
				GetData_2.get(getString(R.string.listservlet),parameter, new JsonHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, JSONArray response){
						super.onSuccess(statusCode, response);
						dialog.dismiss();
						// A fresh list is built on each successful reply, replacing any earlier
						// one.
						list=new ArrayList<HashMap<String,String>>();
						for(int i=0;i<response.length();i++){
							HashMap<String,String> listitem=new HashMap<String,String>();
							// If an object lacks one of the keys, getString throws and the
							// remaining puts are skipped. The partial map is still added, so such
							// a row shows "null" for the missing values. For example, a missing
							// fourth key gives "参保险种：null".
							try {
								JSONObject jsonobject=response.getJSONObject(i);
								listitem.put("unitlname", jsonobject.getString("aab004"));
								listitem.put("personid", jsonobject.getString("aac001"));
								listitem.put("personname", jsonobject.getString("aac003"));
								listitem.put("insurance",jsonobject.getString("aae140"));
								listitem.put("state",jsonobject.getString("aac031"));
							} catch (JSONException e) {
								e.printStackTrace();
							}							
							list.add(listitem);						
						}
						ListViewAdapter listviewadapter=new ListViewAdapter(UserListActivity.this,list);
						listview.setAdapter(listviewadapter);
						// Both views are made visible only after the adapter is set, so the list
						// appears already filled.
						imageview.setVisibility(View.VISIBLE);
						listview.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onFailure(Throwable e, String content) {
						// The three overloads cover the different forms an error reply can take.
						// Each one dismisses the progress dialog before showing the alert.
						super.onFailure(e, content);
						dialog.dismiss();
						showDialog("提示", "获取人员列表出现异常！");
					}
					
					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {
						super.onFailure(e, errorResponse);
						dialog.dismiss();
						showDialog("提示", "获取人员列表出现异常！");
					}
					
					@Override
					public void onFailure(Throwable e, JSONArray errorResponse) {
						super.onFailure(e, errorResponse);
						dialog.dismiss();
						showDialog("提示", "获取人员列表出现异常！");	
					}					
				});
			}
			
			
			 //自定义listview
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
					
					// The keys read here must match the ones written in onSuccess. A key that is
					// absent makes HashMap.get return null, and the string concatenation then
					// renders it as "null".
					HashMap<String,String> item=list.get(position);
					
					TextView unitlname=new TextView(activity);
					unitlname.setTextColor(Color.BLACK);
					unitlname.setText("单位名称："+item.get("unitlname"));				
					linearlayout.addView(unitlname);
					
					TextView personname=new TextView(activity);
					personname.setTextColor(Color.BLACK);
					personname.setText("人员姓名："+item.get("personname"));				
					linearlayout.addView(personname);
					
					TextView insurance=new TextView(activity);
					insurance.setTextColor(Color.BLACK);
					insurance.setText("参保险种："+item.get("insurance"));				
					linearlayout.addView(insurance);
					
					TextView state=new TextView(activity);
					state.setTextColor(Color.BLACK);
					state.setText("参保状态："+item.get("state"));				
					linearlayout.addView(state);
					
					
					//线性布局（一个列表项）建造完毕
					return linearlayout;
				}										
			}
			 //show dialog
			 private void showDialog(String title,String message) {
					// The single button only closes the alert, so the activity stays open and the
					// user can still leave through the cancel image.
					AlertDialog dialog = new AlertDialog.Builder(UserListActivity.this).setTitle(title)
							.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.show();
				}	
}

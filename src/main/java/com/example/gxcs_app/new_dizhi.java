/*
 * Creates or edits one shipping address and saves it to a remote service. The launching intent's
 * "type" extra chooses edit mode, which prefills the fields from "@"-separated strings, or new
 * mode. The region comes back from a picker activity through onActivityResult. Saving calls
 * insert(1,…); when the default box is checked, its success handler chains insert(2) to fetch the
 * address list, then insert(3) for each other default entry to rewrite it as non-default. The
 * fields id, IDD, N, D, S and P carry values between these chained requests.
 */
package com.example.gxcs_app;

import GetData.GetData_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.MyApplication;

import com.bocsoft.ofa.activity.BocopActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.gxcs_dialog;

public class new_dizhi extends BocopActivity{
EditText name,dizhi,phone;
CheckBox moren;
TextView diqu_edi;
LinearLayout diqu_edi1,moren_b;
RelativeLayout moren_a;
Button save;
SharedPreferences savs_gwc;
SharedPreferences.Editor edi1;
private JSONArray mData = new JSONArray();
String diqu;
private MyApplication myapplication;
/**
 * Holds the id of the record being edited. After a save it is replaced by the first id in the
 * server's reply, and the list step uses it to skip this address when looking for other defaults.
 */
String id="";
String IDD="";
String N="";
String D="";
String S="";
String P="";
/**
 * Set to "1" when the intent's "dd" extra is "1"; insert(1,…) then forces the default box on, so
 * the address is sent as the default.
 */
String we="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication= (MyApplication) getApplication();
		name=(EditText)findViewById(R.id.name_edi);
		dizhi=(EditText)findViewById(R.id.dizhi_edi);
		phone=(EditText)findViewById(R.id.phone_edi);
		moren_a=(RelativeLayout)findViewById(R.id.moren_a);
		moren_b=(LinearLayout)findViewById(R.id.moren_b);
		moren=(CheckBox)findViewById(R.id.moren);
		moren_b.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The locked box of the current default address keeps its mark.
				if(!moren.isEnabled()){
					return;
				}
				if(moren.isChecked()==true){
					moren.setChecked(false);
				}else{
					moren.setChecked(true);
				}
				
			}});
		diqu_edi1=(LinearLayout)findViewById(R.id.diqu_edi1);
		
		diqu_edi=(TextView)findViewById(R.id.diqu_edi);
		diqu_edi1.setOnClickListener(new OnClickListener(){

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(new_dizhi.this,city.class);
				Bundle ds=new Bundle();
				// The picker's reply arrives in onActivityResult with request code 1.
				ds.putString("tt", "1");
				intent.putExtras(ds);
				startActivityForResult(intent, 1);
			}});
		
		final Intent ds=getIntent();
		// Edit mode expects "dizhi" to hold at least four "@" parts. For example, "广西@A@B@street"
		// gives diqu "A@B", the street field "street" and the label "广西  A  B". "name" must be
		// name@flag.
		if(ds.getStringExtra("type").equals("1")){
			id=ds.getStringExtra("id");
			name.setText(ds.getStringExtra("name").split("@")[0]);
			diqu=ds.getStringExtra("dizhi").split("@")[1]+"@"+ds.getStringExtra("dizhi").split("@")[2];
			dizhi.setText(ds.getStringExtra("dizhi").split("@")[3]);
			phone.setText(ds.getStringExtra("phone"));
			diqu_edi.setText(ds.getStringExtra("dizhi").split("@")[0]+"  "+ds.getStringExtra("dizhi").split("@")[1]+"  "+ds.getStringExtra("dizhi").split("@")[2]);
			getTitlebarView().setTitle("编辑收货地址");
			// A flag of "1" marks the current default. Disabling its box keeps this screen from
			// saving it back as non-default.
			if(ds.getStringExtra("name").split("@")[1].equals("1")){
				moren.setChecked(true);
				moren.setEnabled(false);
			}
		}else{
			getTitlebarView().setTitle("新增收货地址");	
		}
		if(ds.getStringExtra("dd").equals("1")){
			we="1";
		}
		save=(Button)findViewById(R.id.button1);
		save.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// All four values must be non-blank. In new mode diqu_edi is empty until a region
				// is picked, so the picker step is required.
				if(name.getText().toString().trim().equals("")||dizhi.getText().toString().trim().equals("")||phone.getText().toString().trim().equals("")||diqu_edi.getText().toString().trim().equals("")){
					Toast.makeText(new_dizhi.this, "请填写所有资料。", 0).show();
				}else{
					if(ds.getStringExtra("type").equals("1")){
						// insert runs asynchronously, so its callbacks, including any chained
						// default updates, run after this screen has finished.
						insert(1,0);
						setResult(1,null);
						finish();
					}else{
						insert(1,1);
						// The store is named by personid. It keeps the new address as
						// "广西@region@street^name^phone" under "new_dizhi", and the broadcast lets
						// listeners reload it.
						savs_gwc= getSharedPreferences(myapplication.getPersonid(), 0);
						edi1=savs_gwc.edit();
						edi1.putString("new_dizhi", "广西@"+diqu+"@"+dizhi.getText().toString()+"^"+name.getText().toString()+"^"+phone.getText().toString());
						edi1.commit();
						Intent intent1=new Intent();
						intent1.setAction("refresh_dizhi");
						sendBroadcast(intent1);
						setResult(2,null);
						finish();
					}
					
				}
			}});
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled. diqu must be "a@b", and the label prefixes the fixed
		// province.
		if(resultCode==1){
			diqu=data.getStringExtra("diqu");
			diqu_edi.setText("广西  "+data.getStringExtra("diqu").split("@")[0]+"  "+data.getStringExtra("diqu").split("@")[1]);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	// i == 1: save this address, i == 2: fetch the list, i == 3: unset the previous default address
	public void insert(final int i,final int w){
		String login_name=myapplication.getPersonid();
		RequestParams params=new RequestParams();
		params.put("personid", login_name);
		
		if(i==3){
			params.put("id", IDD);
			params.put("type", "S");
			// S already ends with "@", so S+D rebuilds province@part@part@street. The name flag
			// "2" marks the record non-default.
			params.put("address", S+D);
			params.put("phone", P);
			params.put("name", N+"@"+"2");
		}else if(i==2){
			params.put("type", "G");
			params.put("id", "");
			params.put("address", "");
			params.put("phone", "");
			params.put("name", "");
		}else if(i==1){
			params.put("id", id);
			params.put("type", "S");
			params.put("address", "广西"+"@"+diqu+"@"+dizhi.getText().toString());
			params.put("phone", phone.getText().toString());
			// This turns the box on before it is read below, so a forced default is sent with flag
			// "1".
			if(we.equals("1")){
				moren.setChecked(true);
			}
			if(moren.isChecked()){
				params.put("name", name.getText().toString()+"@"+"1");
			}else{
				params.put("name", name.getText().toString()+"@"+"2");
			}
			
		}
		GetData_2.get(getString(R.string.dizhi), params, new JsonHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Throwable throwable,JSONObject errorResponse) {
				gxcs_dialog dialog =new gxcs_dialog(new_dizhi.this, "提示", "很抱歉，网络异常！");
				dialog.hideNegativeButton();
				dialog.show();
				super.onFailure(statusCode, throwable, errorResponse);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					mData=response.getJSONArray("items");
					if(mData.length()!=0){
					}
				// The first item in the reply is taken as the saved record. An empty items array
				// makes getJSONObject throw, and the catch below only prints it.
				if(i==1){
					JSONObject jo=mData.getJSONObject(0);
					id=jo.getString("id");
				}
				
					if(i==1&&moren.isChecked()){
						insert(2,w);
					}
					
					if(i==2){
						for(int t=0;t<mData.length();t++){
							JSONObject jo=mData.getJSONObject(t);
							// Each default entry other than the one just saved starts its own
							// insert(3). Because insert builds its params before returning, each
							// request copies IDD, N, D, S and P before the next loop pass
							// overwrites them.
							if(jo.getString("姓名").split("@")[1].equals("1")&&jo.getString("id").equals(id)==false){

								IDD=jo.getString("id");
								N=jo.getString("姓名").split("@")[0];
								D=jo.getString("地址").split("@")[3];
								S=jo.getString("地址").split("@")[0]+"@"+jo.getString("地址").split("@")[1]+"@"+jo.getString("地址").split("@")[2]+"@";
								P=jo.getString("电话");
								insert(3,w);
							}
						}
					}
					// After an entry has been demoted, this broadcast tells listeners to refresh.
					if(i==3){
						Intent intent1=new Intent();
						intent1.setAction("refresh_d");
						sendBroadcast(intent1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	@Override
	public void setLayout() {
		// Supplies the screen layout. init sets the new-address title, and onCreate sets the title
		// again for the chosen mode.
		setTitleContentView(R.layout.new_dizhi);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("新增收货地址");		
	}

}

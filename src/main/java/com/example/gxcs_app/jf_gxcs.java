/*
 * Entry screen for contribution queries. It offers a self query for the logged-in person, or a
 * query by name and ID number for one of two insurance types picked in a spinner. The controls
 * switch between two states, the self-query buttons or the input form, and an empty person id from
 * MyApplication forces the form at start. Both query paths open jf_nianyue with a type extra: "1"
 * for self and "2" for the form, whose values travel as extras.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class jf_gxcs extends Activity {
	
	Button button1,button2,button3,button4,button5;
	Spinner spinner1;
	EditText editText2,editText1;
	LinearLayout linear;
	private MyApplication myapplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myapplication = (MyApplication)getApplication();
		setContentView(R.layout.jf_gxcs);
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		button3=(Button)findViewById(R.id.button3);
		button4=(Button)findViewById(R.id.button4);
		button5=(Button)findViewById(R.id.button5);
		editText1=(EditText)findViewById(R.id.editText1);
		editText2=(EditText)findViewById(R.id.editText2);
		spinner1=(Spinner)findViewById(R.id.spinner1);
		linear=(LinearLayout)findViewById(R.id.linear);
		List<String> data_list = new ArrayList<String>(); 
		data_list.add(new String("医疗保险")); 
		data_list.add(new String("养老保险")); 
		ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, data_list); 
		spinner1.setAdapter(arr_adapter); 
		// With no person id the self-query buttons are hidden and the form is shown, the same
		// switch that button2 makes.
		if(myapplication.getPersonid().equalsIgnoreCase("")){
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			button5.setVisibility(View.GONE);
			linear.setVisibility(View.VISIBLE);
			editText2.setVisibility(View.VISIBLE);
			button3.setVisibility(View.VISIBLE);
			button4.setVisibility(View.VISIBLE);
			editText1.setVisibility(View.VISIBLE);
        }
		button4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Opens jf_jieguo without extras.
		button5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				Intent i=new Intent(jf_gxcs.this,jf_jieguo.class);
				startActivity(i);
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The person id is copied to jfid before jf_nianyue starts with type "1", so the
				// ID travels through MyApplication, not in the extras.
				myapplication.setjfid(myapplication.getPersonid());
				Bundle date_yl=new Bundle();
				date_yl.putString("type", "1");
				Intent i=new Intent(jf_gxcs.this,jf_nianyue.class);
				i.putExtras(date_yl);
				startActivity(i);
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle date_yll=new Bundle();
				date_yll.putString("type", "2");
				date_yll.putString("idcard",editText1.getText().toString());
				date_yll.putString("name",editText2.getText().toString());
				// xz carries the spinner's display text, "医疗保险" or "养老保险", not a code.
				date_yll.putString("xz",spinner1.getSelectedItem().toString());
				// Only the name is required; a blank ID number is passed on as is.
				if(editText2.getText().toString().trim().equals("")){
					Toast.makeText(jf_gxcs.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				}else{
				Intent i=new Intent(jf_gxcs.this,jf_nianyue.class);
				i.putExtras(date_yll);
				startActivity(i);
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores the name field's current text in MyApplication, then switches to the
				// form.
				myapplication.setjfName(editText2.getText().toString());
					button1.setVisibility(View.GONE);
					button2.setVisibility(View.GONE);
					button5.setVisibility(View.GONE);
					linear.setVisibility(View.VISIBLE);
					editText2.setVisibility(View.VISIBLE);
					button3.setVisibility(View.VISIBLE);
					button4.setVisibility(View.VISIBLE);
					editText1.setVisibility(View.VISIBLE);
			}
		});
	}

}

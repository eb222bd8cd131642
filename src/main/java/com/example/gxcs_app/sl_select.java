/*
 * Runs a quantity picker. It shows the count passed in as the "sl" extra and lets the user change
 * it with the minus and plus images or by typing, while a text watcher keeps the value between 1
 * and 400. Confirming returns the count as "ssll" with result code 1, along with the ss, tag, i
 * and id extras unchanged (i goes back as "ii"). Cancelling finishes without setting a result. A
 * tap outside the window does not close it.
 */
package com.example.gxcs_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class sl_select extends Activity {
	Button qd,qx;
	EditText edi_sl;
	ImageView jian,jia;
	String sl="";
	String ss="";
	String tag="";
	/**
	 * These extras are read in onCreate and sent back unchanged when the user confirms.
	 */
	String i="";
	String id="";
@SuppressLint("NewApi")
@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	 setFinishOnTouchOutside(false); 
	 
	 setContentView(R.layout.sl_select);
	 edi_sl=(EditText)findViewById(R.id.edi_sl);
	 jian=(ImageView)findViewById(R.id.jian);
	 jia=(ImageView)findViewById(R.id.jia);
	 qx=(Button)findViewById(R.id.qx);
	 qd=(Button)findViewById(R.id.qd);
	 Intent itn=getIntent();
	 sl=itn.getStringExtra("sl");
	 ss=itn.getStringExtra("ss");
	 tag=itn.getStringExtra("tag");
	 i=itn.getStringExtra("i");
	 id=itn.getStringExtra("id");
	 // A starting count of 1 disables the minus image, and only the plus handler enables it again.
	 if(sl.equals("1")){
		 jian.setEnabled(false);
	 }
	 edi_sl.setText(sl);
	 jian.setOnClickListener(new View.OnClickListener(){
		 

		@Override
		public void onClick(View v) {
			
			int i ;
			String s=edi_sl.getText().toString();
			 
			// The watcher below keeps this text a number from 1 to 400. Stepping down from 1 gives
			// 0, and the watcher turns that back into 1.
			i = Integer.parseInt(s); 
			i=i-1;
			edi_sl.setText(String.valueOf(i));
			}
		 });
	 jia.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			int i ;
			String s=edi_sl.getText().toString();
			 
			i = Integer.parseInt(s); 
			i=i+1;
			edi_sl.setText(String.valueOf(i));
			
			
			jian.setEnabled(true);
			}
		 });
	 
	 edi_sl.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			// Clamps the entry: over 400 becomes "400", below 1 becomes "1", and empty becomes
			// "1". For example, typing 450 leaves 400. Each setText here runs this watcher again
			// with the new text, which is then in range.
			@Override
			public void afterTextChanged(Editable s) {
				String a = edi_sl.getText().toString();
				
				if (!a.equals(""))
				{
					if(Integer.parseInt(a)>400)
					{
						edi_sl.setText("400");
					}
					if(Integer.parseInt(a)<1)
					{
						edi_sl.setText("1");
					}
				}
				else { 
					edi_sl.setText("1");
				}

			}
		});
	 qd.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// A text of exactly "0" becomes "1" before the value is read for the result.
			if(edi_sl.getText().toString().equals("0"))
			{
				edi_sl.setText("1");
			}
			
		Intent intent = new Intent();
		intent.putExtra("ssll",edi_sl.getText().toString());
		intent.putExtra("ss",ss);
		intent.putExtra("tag",tag);
		intent.putExtra("ii",i);
		intent.putExtra("id",id);
		
		setResult(1,intent);
		finish();
			
		}});
	 qx.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}});
}

}

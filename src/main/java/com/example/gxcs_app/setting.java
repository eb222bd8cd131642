/*
 * Settings screen whose four rows share one listener class, each instance built with an action
 * number. Action 0 opens login and closes this screen, 1 opens mima_gxcs only when logged in, 2
 * opens Guanyu, and 3 closes tabview.instance1 and this screen before ending the process.
 */
package com.example.gxcs_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import application.MyApplication;

public class setting extends Activity {
	RelativeLayout mima, chongxin, guanyu,tuichu;
	private MyApplication myapplication;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		myapplication = (MyApplication) this.getApplication();
		mima = (RelativeLayout) findViewById(R.id.mima);
		chongxin = (RelativeLayout) findViewById(R.id.chongxin);
		guanyu = (RelativeLayout) findViewById(R.id.guanyu);
		tuichu = (RelativeLayout)findViewById(R.id.tuichu);
		
		mima.setOnClickListener(new imageOnClickListener(1));
		chongxin.setOnClickListener(new imageOnClickListener(0));
		guanyu.setOnClickListener(new imageOnClickListener(2));
		tuichu.setOnClickListener(new imageOnClickListener(3));
	}

	public class imageOnClickListener implements View.OnClickListener {
		private int action = 0;
		public imageOnClickListener(int i) {
			action = i;
		}

		public void onClick(View arg0) {
			switch (action) {
			case 0:				
				startActivity(new Intent(setting.this, login.class));
				setting.this.finish();
				break;
			case 1:
				if (login()) {
					startActivity(new Intent(setting.this, mima_gxcs.class));
				}
				break;
			case 2:
				startActivity(new Intent(setting.this, Guanyu.class));
				break;
			case 3:
				// The static tabview.instance1 must already be set when this row is tapped.
				tabview.instance1.finish();
				setting.this.finish();
				System.exit(0);
				break;
			}
		}
	}
	
	/**
	 * Returns the login state from MyApplication; when not logged in it also starts the login
	 * screen, so callers only need to check the result.
	 */
	public boolean login() {
		boolean islogin = myapplication.isLogin();
		if (!islogin) {
			startActivity(new Intent(setting.this, login.class));
			return false;
		} else {
			return true;
		}
	}

}

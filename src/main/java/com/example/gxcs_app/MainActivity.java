/*
 * Builds the home screen by setting the content layout and styling the title bar. It then inflates
 * three tab indicators from the same tab_main layout, each with its own label. These are attached
 * to the TabHost with content views tab1 to tab3.
 */
package com.example.gxcs_app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;

public class MainActivity extends AbActivity {

	/**
	 * Kept as a field after onCreate wires it with the three tabs.
	 */
	TabHost tab;

	private void initTitleRightLayout() {

	}

	/**
	 * 程序入口
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置布局内容
		setAbContentView(R.layout.activity_main);
		
		// 获取到头部
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("ddd");
		// The back-button selector drawable is used as the title bar logo.
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		initTitleRightLayout();

        // Each tab inflates its own copy of tab_main because a View can have only one parent, so
        // one indicator view cannot be shared across tabs.
        View tab_d1 = LayoutInflater.from(this).inflate(R.layout.tab_main, null);  
        TextView mytext1 = (TextView) tab_d1.findViewById(R.id.tab_t);
        mytext1.setText("首页"); 

        View tab_d2 = LayoutInflater.from(this).inflate(R.layout.tab_main, null);  
        TextView mytext2 = (TextView) tab_d2.findViewById(R.id.tab_t);
        mytext2.setText("附近"); 

    	View tab_d3 = LayoutInflater.from(this).inflate(R.layout.tab_main, null);  
        TextView mytext3 = (TextView) tab_d3.findViewById(R.id.tab_t);
        mytext3.setText("个人中心"); 
        
		tab = (TabHost) findViewById(R.id.tabhost_main);
		// setup() must run before addTab when the TabHost is obtained through findViewById rather
		// than a TabActivity; otherwise adding tabs fails.
		tab.setup();
		// The tag strings only identify the tabs; the visible text comes from the indicator views
		// labelled above.
		tab.addTab(tab.newTabSpec("tab_d1").setIndicator(tab_d1).setContent(R.id.tab1));
		tab.addTab(tab.newTabSpec("tab_d2").setIndicator(tab_d2).setContent(R.id.tab2));
    	tab.addTab(tab.newTabSpec("tab_d3").setIndicator(tab_d3).setContent(R.id.tab3));

	}

	
	@Override
	protected void onStart() {

		super.onStart();
		
	}

}

/*
 * About page: setLayout gives the guanyu layout and init sets the title bar text.
 */
package com.example.gxcs_app;

import com.bocsoft.ofa.activity.BocopActivity;

/**
 * 关于
 */
public class Guanyu extends BocopActivity {

	@Override
	public void setLayout() {
		setTitleContentView(R.layout.guanyu);
	}

	@Override
	public void init() {
		getTitlebarView().setTitle("关于");
	}
}

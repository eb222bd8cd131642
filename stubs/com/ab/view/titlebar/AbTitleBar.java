/*
 * Stand-in for AndBase's title bar (com.ab.view.titlebar.AbTitleBar): a logo, the line beside it
 * and the title, in a row.
 */
package com.ab.view.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

	private final ImageView logo;
	private final ImageView logoLine;
	private final TextView title;

	public AbTitleBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		logo = new ImageView(context);
		logoLine = new ImageView(context);
		title = new TextView(context);
		title.setTextSize(20);
		addView(logo);
		addView(logoLine);
		addView(title);
	}

	public void setTitleText(String text) {
		title.setText(text);
	}

	public void setLogo(int resId) {
		logo.setImageResource(resId);
	}

	public void setLogoLine(int resId) {
		logoLine.setImageResource(resId);
	}

	public void setTitleBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setTitleTextMargin(int left, int top, int right, int bottom) {
		title.setPadding(left, top, right, bottom);
	}
}

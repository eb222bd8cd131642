/*
 * Stand-in for the BOCOP open platform's UI framework (com.bocsoft.ofa), which no registry serves:
 * an Activity with the configured title bar above the screen's content.
 */
package com.bocsoft.ofa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bocsoft.ofa.ui.TitlebarView;

public class BocopActivity extends Activity {
	private TitlebarView titlebarView;
	private FrameLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titlebarView = new TitlebarView(this);
		content = new FrameLayout(this);
		root.addView(titlebarView);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// subclasses look their views up, and read what init() sets, right after super.onCreate
		setLayout();
		init();
	}

	public void setLayout() {
	}

	public void init() {
	}

	public void setTitleContentView(int layoutId) {
		content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutId, content, true);
	}

	public TitlebarView getTitlebarView() {
		return titlebarView;
	}

	/** The framework's field injection: the screens here look their views up themselves. */
	public void startInject() {
	}
}

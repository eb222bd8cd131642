/*
 * Stand-in for AndBase's AbActivity (com.ab.activity.AbActivity): an Activity whose content sits
 * under an AbTitleBar.
 */
package com.ab.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;

public class AbActivity extends Activity {

	private AbTitleBar titleBar;

	/** Shows the layout under the title bar. */
	public void setAbContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(getTitleBar());
		root.addView(View.inflate(this, layoutResID, null),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	public AbTitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = new AbTitleBar(this);
		}
		return titleBar;
	}
}

/*
 * Stand-in for the BOCOP open platform's title bar (com.bocsoft.ofa.ui.TitlebarView): the layout that
 * loadConfig names, a back button that closes the screen and a title text.
 */
package com.bocsoft.ofa.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitlebarView extends FrameLayout {
	private static TitlebarConfig config;
	private TextView titleText;

	public static void loadConfig(TitlebarConfig titlebarConfig) {
		config = titlebarConfig;
	}

	public TitlebarView(final Context context) {
		super(context);
		View bar = LayoutInflater.from(context).inflate(config.layoutId, this, false);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, config.titleHeight));
		titleText = (TextView) bar.findViewById(config.textViewId);
		bar.findViewById(config.rightBtnId).setVisibility(View.INVISIBLE);
		bar.findViewById(config.leftBtnId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public static class TitlebarConfig {
		private int layoutId;
		private int leftBtnId;
		private int rightBtnId;
		private int textViewId;
		private int titleHeight;

		public void setLayoutId(int layoutId) {
			this.layoutId = layoutId;
		}

		public void setLeftBtnId(int leftBtnId) {
			this.leftBtnId = leftBtnId;
		}

		public void setRightBtnId(int rightBtnId) {
			this.rightBtnId = rightBtnId;
		}

		public void setTextViewId(int textViewId) {
			this.textViewId = textViewId;
		}

		public void setTitleHeight(int titleHeight) {
			this.titleHeight = titleHeight;
		}
	}
}

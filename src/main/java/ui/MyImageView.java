/*
 * ImageView that reports clicks to an OnViewClickListener, passing itself. setOnClickIntent goes
 * through setOnClickListener, so it replaces any click listener set before.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 菜单图标：点击时通知 OnViewClickListener
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClickIntent(final OnViewClickListener listener) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewClick(MyImageView.this);
			}
		});
	}

	public interface OnViewClickListener {
		void onViewClick(MyImageView view);
	}
}

/*
 * Stand-in for the secure keyboard's key-press popup (cfca.mobile.sip.KeyPopupView): its image with
 * the pressed key's label drawn over it.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

class KeyPopupView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String keyLabel = "";

	KeyPopupView(Activity activity) {
		super(activity);
		setScaleType(ScaleType.FIT_XY);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	void setKeyLabel(String keyLabel) {
		this.keyLabel = keyLabel;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText(keyLabel, getWidth() / 2f, getHeight() * 0.6f, paint);
	}
}

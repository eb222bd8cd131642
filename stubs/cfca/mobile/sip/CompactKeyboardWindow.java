/*
 * Stand-in for CFCA's digit keyboard window (cfca.mobile.sip.CompactKeyboardWindow): the PopupWindow
 * holding SipKeyboard's wide digit keys.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

class CompactKeyboardWindow extends PopupWindow {

	CompactKeyboardWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	static PopupWindow create(Activity activity, SipBox sipBox) {
		return new SipKeyboard(activity, sipBox).createWindow(1);
	}
}

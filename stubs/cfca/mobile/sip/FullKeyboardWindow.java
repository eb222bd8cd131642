/*
 * Stand-in for CFCA's full keyboard window (cfca.mobile.sip.FullKeyboardWindow): the PopupWindow
 * holding SipKeyboard's letters, digits and symbols. publicKeyPart is the middle of the public key
 * SipBox puts together; the original can't be had, so this one is chosen to make a well-formed
 * 1024-bit key whose private half the bank stand-in (StandInBank) holds.
 */
package cfca.mobile.sip;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

class FullKeyboardWindow extends PopupWindow {

	static String publicKeyPart = "NNl1WYqzHrsPSMX5f3M+3KHJRlqDcisMdm/3ewxfLXAeJhiwnOLBj";

	FullKeyboardWindow(View contentView, int width, int height) {
		super(contentView, width, height);
	}

	static PopupWindow create(Activity activity, SipBox sipBox) {
		return new SipKeyboard(activity, sipBox).createWindow(0);
	}
}

/*
 * Stand-in for CFCA's keyboard callbacks (cfca.mobile.sip.CFCASipDelegator), told of the SipBox
 * keyboard showing, hiding and its Done key.
 */
package cfca.mobile.sip;

public interface CFCASipDelegator {

	void beforeKeyboardShow(SipBox sipBox, int keyboardHeight);

	void afterKeyboardHidden(SipBox sipBox, int keyboardHeight);

	void afterClickDown(SipBox sipBox);
}

/*
 * Stand-in for the secure keyboard's key labels (cfca.mobile.sip.KeyLabels): three rows of lower
 * case letters and four rows of the printable ASCII symbols, each row as long as SipKeyboard lays
 * out.
 */
package cfca.mobile.sip;

final class KeyLabels {

	static final char[] LETTER_ROW_ONE = "qwertyuiop".toCharArray();
	static final char[] LETTER_ROW_TWO = "asdfghjkl".toCharArray();
	static final char[] LETTER_ROW_THREE = "zxcvbnm".toCharArray();

	static final char[] SYMBOL_ROW_ONE = "!@#$%^&*()".toCharArray();
	static final char[] SYMBOL_ROW_TWO = "-_=+[]{}\\".toCharArray();
	static final char[] SYMBOL_ROW_THREE = ";:'\",.<>".toCharArray();
	static final char[] SYMBOL_ROW_FOUR = "/?|`~".toCharArray();
}

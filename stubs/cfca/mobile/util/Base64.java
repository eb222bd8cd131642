/*
 * Stand-in for CFCA's Base64 (cfca.mobile.util.Base64), handed on to the JDK's codec. Decoding
 * skips line breaks, as Android's DEFAULT encoding adds them.
 */
package cfca.mobile.util;

public class Base64 {

	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}

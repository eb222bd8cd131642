/*
 * Stand-in for CFCA's keyboard result (cfca.mobile.sip.SipResult): the password encrypted for the
 * server and the local random key encrypted with the public key. SipBox sets them under one pair
 * of names and the sign-in SDK reads them under another.
 */
package cfca.mobile.sip;

public class SipResult {

	private String encryptedValue;
	private String encryptedRandomKey;

	public void setEncryptedValue(String encryptedValue) {
		this.encryptedValue = encryptedValue;
	}

	public void setEncryptedRandomKey(String encryptedRandomKey) {
		this.encryptedRandomKey = encryptedRandomKey;
	}

	public String getEncryptPassword() {
		return encryptedValue;
	}

	public String getEncryptRandomNum() {
		return encryptedRandomKey;
	}
}

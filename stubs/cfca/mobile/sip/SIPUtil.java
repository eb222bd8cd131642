/*
 * Stand-in for CFCA's cipher helpers (cfca.mobile.sip.SIPUtil), handed on to the JDK: triple DES in
 * CBC mode with an 8-byte IV (a 16-byte key is used as K1 K2 K1), and RSA with PKCS#1 padding
 * under a PKCS#1 RSAPublicKey.
 */
package cfca.mobile.sip;

import cfca.mobile.exception.CodeException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SIPUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) throws CodeException {
		return desede(Cipher.ENCRYPT_MODE, key, iv, data);
	}

	public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) throws CodeException {
		return desede(Cipher.DECRYPT_MODE, key, iv, data);
	}

	private static byte[] desede(int mode, byte[] key, byte[] iv, byte[] data) throws CodeException {
		byte[] key24 = key.length == 16 ? concat(key, takeBytes(key, 8)) : key;
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key24, "DESede"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new CodeException("-1", e.toString());
		}
	}

	/** Encrypts with a public key given as a DER RSAPublicKey: SEQUENCE { INTEGER n, INTEGER e }. */
	public static byte[] encryptWithPublicKey(byte[] publicKey, byte[] data) throws CodeException {
		try {
			int[] at = {0};
			readHeader(publicKey, at, 0x30);
			BigInteger modulus = readInteger(publicKey, at);
			BigInteger exponent = readInteger(publicKey, at);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent)));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new CodeException("-2", e.toString());
		}
	}

	/** Reads a DER tag and its length, and returns the length. */
	private static int readHeader(byte[] der, int[] at, int tag) {
		if ((der[at[0]++] & 0xff) != tag) {
			throw new IllegalArgumentException("DER tag " + tag + " expected");
		}
		int length = der[at[0]++] & 0xff;
		if (length > 0x80) {
			int bytes = length - 0x80;
			length = 0;
			for (int i = 0; i < bytes; i++) {
				length = (length << 8) | (der[at[0]++] & 0xff);
			}
		}
		return length;
	}

	private static BigInteger readInteger(byte[] der, int[] at) {
		int length = readHeader(der, at, 0x02);
		BigInteger value = new BigInteger(Arrays.copyOfRange(der, at[0], at[0] + length));
		at[0] += length;
		return value;
	}

	public static byte[] getRandomBytes(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	public static byte[] concat(byte[] a, byte[] b) {
		byte[] joined = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, joined, a.length, b.length);
		return joined;
	}

	/** The first length bytes. */
	public static byte[] takeBytes(byte[] bytes, int length) {
		return Arrays.copyOf(bytes, length);
	}

	public static byte[] passwordToBytes(String password) {
		return password.getBytes(StandardCharsets.UTF_8);
	}
}

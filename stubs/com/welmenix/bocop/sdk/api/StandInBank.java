/*
 * Stand-in for the bank's sign-in service, which is not rebuilt. It hands out one-time randoms and
 * authorizes a user whose password, decrypted as SipBox encrypted it, is the one it holds; it holds
 * only the accounts opened on it. Its key pair is the keyboard's public key (FullKeyboardWindow)
 * with this private half: the modulus is prime, so the private exponent is e^-1 mod (n - 1).
 */
package com.welmenix.bocop.sdk.api;

import android.os.Handler;
import android.os.Looper;

import cfca.mobile.sip.SIPUtil;
import cfca.mobile.util.Base64;

import com.welmenix.bocop.sdk.api.bean.ResponseBean;
import com.welmenix.bocop.sdk.api.bean.oauth.OAuthResponseInfo;
import com.welmenix.bocop.sdk.api.bean.oauth.RandomResponse;
import com.welmenix.bocop.sdk.api.event.ResponseListener;
import com.welmenix.bocop.sdk.api.exception.ResponseError;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public class StandInBank {

	private static final BigInteger MODULUS = new BigInteger("b45e829e6ca332c1816b56e153c744c0295bca560b78ba70034d975598ab31eb"
			+ "b0f48c5f97f733edca1c9465a83722b0c766ff77b0c5f2d701e2618b09ce2c18d7e4721db27d90d1aeef9521770d106a3e3688fea81d4f3a"
			+ "bdac8b12431b64a95cd6dfaaefa5a379881b3722a44410e75f18502f0c08b60a6e23788e86ae60a3", 16);
	private static final BigInteger PRIVATE_EXPONENT = BigInteger.valueOf(65537).modInverse(MODULUS.subtract(BigInteger.ONE));
	private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private static final Map<String, String> passwords = new HashMap<>();
	private static final Map<String, String> randoms = new HashMap<>();

	/** Opens an account the bank will sign in. */
	public static void open(String user, String password) {
		passwords.put(user, password);
	}

	public static void random(ResponseListener listener) {
		StringBuilder random = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			random.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
		}
		String id = UUID.randomUUID().toString();
		randoms.put(id, random.toString());
		complete(listener, new RandomResponse(random.toString(), id));
	}

	public static void authorize(String user, String encryptedPassword, String encryptedRandomKey, String randomId,
			final ResponseListener listener) {
		String random = randoms.remove(randomId);
		String password;
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(MODULUS, PRIVATE_EXPONENT)));
			byte[] localKey = rsa.doFinal(Base64.decode(encryptedRandomKey));
			byte[] serverKey = random.getBytes(StandardCharsets.UTF_8);
			// the key and IV SipBox.getValue() builds from the two randoms
			byte[] key = SIPUtil.concat(SIPUtil.takeBytes(serverKey, 12), SIPUtil.takeBytes(localKey, 12));
			byte[] iv = SIPUtil.concat(Arrays.copyOfRange(serverKey, 12, 16), Arrays.copyOfRange(localKey, 12, 16));
			byte[] plain = SIPUtil.decrypt(key, iv, Base64.decode(encryptedPassword));
			password = new String(Base64.decode(new String(plain, StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
		} catch (final Exception e) {
			post(new Runnable() {
				public void run() {
					listener.onException(e);
				}
			});
			return;
		}
		if (!password.equals(passwords.get(user))) {
			post(new Runnable() {
				public void run() {
					listener.onError(new ResponseError("用户名或密码错误"));
				}
			});
			return;
		}
		complete(listener, new OAuthResponseInfo(UUID.randomUUID().toString(), 1800, UUID.randomUUID().toString()));
	}

	/** Answers on the main thread, as the SDK calls back after the bank answered. */
	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	private static void complete(final ResponseListener listener, final ResponseBean answer) {
		post(new Runnable() {
			public void run() {
				listener.onComplete(answer);
			}
		});
	}
}

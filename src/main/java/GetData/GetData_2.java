/*
 * Wraps one shared static AsyncHttpClient so callers can send asynchronous GET and POST requests
 * by giving only a path relative to a server address held in a static field. Every request method
 * reads that address twice: first to decide whether to install an SSL socket factory on the
 * client, then to build the full URL in getAbsoluteUrl. The overloads differ only in whether
 * RequestParams are passed and whether the reply goes to a text or a binary handler. Each call
 * returns at once, and results arrive later through the handler.
 */
package GetData;

import android.content.res.AssetManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class GetData_2 {

	private static final String CLIENT_KEY_KEYSTORE = "BKS";
	private static final String CLIENT_TRUST_KEYSTORE = "BKS";
	private static final String CLIENT_KEY_MANAGER = "X509";
	private static final String CLIENT_KEY_PASSWORD = "123456";
	private static final String CLIENT_TRUST_PASSWORD = "123456";
	private static final String CLIENT_AGREEMENT = "TLS";
	private static final String CLIENT_TRUST_MANAGER = "X509";
	private static SSLSocketFactory sslSocketFactory;

	/**
	 * Server root read by every request; it is "" until setBaseURL runs, so a request made before
	 * then goes to "/" followed by the servlet path.
	 */
	public static String baseurl = "";
	/**
	 * Single client shared by all callers, so settings such as the timeout and the SSL socket
	 * factory apply to every later request from any caller.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 设置服务器地址
	 * 
	 * @param baseurl
	 *            http://xxx
	 */
	public static void setBaseURL(String baseurl) {
		// Stored verbatim and read on each request; pass it without a trailing slash, because
		// getAbsoluteUrl always adds one.
		GetData_2.baseurl = baseurl;
	}

	/**
	 * 获取服务器地址
	 */
	public static String getBaseURL() {
		return GetData_2.baseurl;
	}

	static {
		// Runs after the client field initializer above, because static initializers execute in
		// textual order; sets a 30000 ms timeout.
		client.setTimeout(30000);
	}

	// 设置证书
	private static void setSSLContext() {
		AssetManager mAssetManager = null;
		try {
			SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
			KeyManagerFactory keyManager = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
			TrustManagerFactory trustManager = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
			KeyStore keyKeyStore = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);
			KeyStore trustKeyStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
			InputStream is = mAssetManager.open("server.keystore");
			keyKeyStore.load(is, CLIENT_KEY_PASSWORD.toCharArray());
			is.reset();
			trustKeyStore.load(is, CLIENT_TRUST_PASSWORD.toCharArray());
			is.close();

			keyManager.init(keyKeyStore, CLIENT_KEY_PASSWORD.toCharArray());// 客户端证书及客户端证书密码
			trustManager.init(trustKeyStore);// 客户端信任证书

			sslContext.init(keyManager.getKeyManagers(), trustManager.getTrustManagers(), null);
			sslSocketFactory = sslContext.getSocketFactory();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		}
	}

	// 返回自定配置的SSLSocketFactory
	private static SSLSocketFactory getSSLContext() {
		return sslSocketFactory;
	}

	// 基本数据大的get
	public static void get(String servlet, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		String dd = getAbsoluteUrl(servlet);
		client.get(dd, params, responseHandler);
	}

	// 基本数据小的get
	public static void get(String servlet, AsyncHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.get(getAbsoluteUrl(servlet), responseHandler);
	}

	// 图小的get
	public static void get(String servlet, BinaryHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.get(getAbsoluteUrl(servlet), responseHandler);
	}

	// 图大的get
	public static void get(String servlet, RequestParams params, BinaryHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.get(getAbsoluteUrl(servlet), params, responseHandler);
	}

	// 基本数据大的post
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	// 基本数据小的post
	public static void post(String url, AsyncHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.post(getAbsoluteUrl(url), responseHandler);
	}

	// 图小的post
	public static void post(String servlet, BinaryHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.post(getAbsoluteUrl(servlet), responseHandler);
	}

	// 图大的post
	public static void post(String servlet, RequestParams params, BinaryHttpResponseHandler responseHandler) {
		if (GetData_2.baseurl.indexOf("https") != -1) {
			setHttps();
		}
		client.post(getAbsoluteUrl(servlet), params, responseHandler);
	}

	// 获得url
	private static String getAbsoluteUrl(String servlet) {
		// The slash is always inserted, so a baseurl ending in "/" yields "//"; a null baseurl
		// becomes the text "null" through String.valueOf.
		return new StringBuilder(String.valueOf(baseurl)).append("/").append(servlet).toString();
	}

	// 为https请求设置SSL套接字工厂
	private static void setHttps() {
		try {
			// Installs Apache HttpClient's default SSL socket factory on the shared client; a
			// failure is only printed, and the request that triggered it is still sent with
			// whatever factory the client already had.
			client.setSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

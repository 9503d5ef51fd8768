/*
 * Builds one shared Apache HttpClient lazily and hands the same instance to every later caller.
 * Both getters are synchronized on the class and test the same static field, so whichever runs
 * first decides the client. After getClient, getClientWithUserAgent returns that client and
 * ignores its user agent, and the reverse also holds. HTTPS sockets for both come from
 * DefaultTrustSocketFactory, whose SSLContext uses the platform's default trust managers.
 */
package com.valrevan.ebao.net;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpClientFactory {

	private HttpClientFactory() {
	}

	/**
	 * Null until the first getter call and never reset afterwards in this class.
	 */
	private static HttpClient client;
	
	private static final int TIMEOUT_MS = 20000;
	
	public synchronized static HttpClient getClient() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException, UnrecoverableKeyException {
		if(client == null) {
		    KeyStore trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty key store. It only satisfies the parent
			// constructor, since DefaultTrustSocketFactory makes its sockets from its own
			// SSLContext.
			trustStore.load(null, null);

			SSLSocketFactory sf = new DefaultTrustSocketFactory(trustStore);
		    
		    HttpParams params = new BasicHttpParams();
		    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		    HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		 
		    HttpProtocolParams.setUseExpectContinue(params, true);

		    // The same 20000 ms limit bounds the wait for a pooled connection, connecting, and
		    // each socket read.
		    ConnManagerParams.setTimeout(params, TIMEOUT_MS);
		    HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS); // 设置连接超时
		    HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);        //设置请求超时
		    
		    // Register the HTTP and HTTPS Protocols. For HTTPS, register our custom SSL Factory object.
		    SchemeRegistry registry = new SchemeRegistry();
		    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		    registry.register(new Scheme("https", sf, 443));
		 
		    // A thread-safe pool lets the one shared client serve requests from several threads at
		    // once.
		    ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
			client = new DefaultHttpClient(ccm, params);
		}
		
		return client;
	}
	
	public synchronized static HttpClient getClientWithUserAgent(String userAgent) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, KeyManagementException, UnrecoverableKeyException {
		if(client == null) {
		    KeyStore trustStore  = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new DefaultTrustSocketFactory(trustStore);
		    
			client = AndroidHttpClient.newInstance(userAgent);
			// Registering 'https' replaces the scheme AndroidHttpClient set up, so HTTPS from this
			// client also goes through DefaultTrustSocketFactory.
			client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sf, 443));
		}
		
		return client;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
}

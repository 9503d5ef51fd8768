/*
 * Hands out one shared Apache HttpClient for the whole process, built lazily under the class lock
 * so concurrent callers get the same instance. getHttpClient builds a DefaultHttpClient over a
 * thread-safe connection manager with HTTP/1.1, UTF-8 and 20-second timeouts. getAndroidHttpClient
 * builds an AndroidHttpClient and registers an https scheme on it. Both store into the same field,
 * so whichever is called first decides the client that both return afterwards, and a later
 * userAgent has no effect.
 */
package com.jl.net;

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
import org.apache.http.params.HttpProtocolParams;

public class CustomHttpclient
{
  /**
   * Null until the first call of either factory method; nothing here resets it.
   */
  private static HttpClient customHttpClient;
  
  /**
   * 请求超时
   */
  private final static int TIME_OUT = 20000;
  
  /**
   * 私有
   */
  private CustomHttpclient() {
    
  }
  
  /**
   * 多线程或单线程都适用
   * -方法加锁
   */
  public synchronized static HttpClient getHttpClient()
      throws KeyStoreException,
      NoSuchAlgorithmException,
      CertificateException,
      IOException,
      KeyManagementException,
      UnrecoverableKeyException {
    
    // The null check runs inside the synchronized method, so two threads cannot both see null and
    // build two clients.
    if (null == customHttpClient)
    {
      org.apache.http.conn.ssl.SSLSocketFactory sf = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
      // 校验主机名
      sf.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      
      // 设置http https支持
      BasicHttpParams params = new BasicHttpParams();
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, "UTF-8");
      HttpProtocolParams.setUseExpectContinue(params, true);
      
      // 设置连接超时和 Socket 超时
      ConnManagerParams.setTimeout(params, TIME_OUT);
      // Together with the pool wait set just above, the same 20000 ms limits connecting and each
      // blocking socket read.
      HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
      HttpConnectionParams.setSoTimeout(params, TIME_OUT);
      
      SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      // https on port 443 uses the factory set up above with browser-compatible hostname checking;
      // plain http uses port 80.
      schemeRegistry.register(new Scheme("https", sf, 443));
      
      ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
      
      customHttpClient = new DefaultHttpClient(ccm, params);
    }
    return customHttpClient;
  }
  
  /**
   * 多线程或单线程都适用
   * -方法加锁
   */
  public synchronized static HttpClient getAndroidHttpClient(String userAgent)
      throws KeyStoreException,
      NoSuchAlgorithmException,
      CertificateException,
      IOException,
      KeyManagementException,
      UnrecoverableKeyException {
    
    if (null == customHttpClient)
    {
      org.apache.http.conn.ssl.SSLSocketFactory sf = org.apache.http.conn.ssl.SSLSocketFactory.getSocketFactory();
      // 校验主机名
      sf.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      
      // The userAgent takes effect only when this call is the one that creates the client.
      customHttpClient = AndroidHttpClient.newInstance(userAgent);
      customHttpClient.getConnectionManager()
          .getSchemeRegistry()
          .register(new Scheme("https", sf, 443));
    }
    return customHttpClient;
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Always throws, so no CustomHttpclient copy can be made.
    throw new CloneNotSupportedException();
  }
  
}

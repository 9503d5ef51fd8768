package com.valrevan.ebao.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DefaultTrustSocketFactory extends SSLSocketFactory {
	/**
	 * This field initializer runs right after super(), so the constructor must declare its
	 * NoSuchAlgorithmException. sslContext is already set when init runs.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public DefaultTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// Platform default trust managers: server certificates are verified.
		this.sslContext.init(null, null, null);
	}

	/**
	 * Both overrides take sockets from sslContext rather than from the truststore passed to super.
	 * A layered socket is checked against the host name with the parent's verifier, as the parent
	 * does.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
			UnknownHostException {
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}
}

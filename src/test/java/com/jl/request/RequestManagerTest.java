/*
 * Runs RequestManager.post against a local HTTP server that is started on a free port before each
 * test. The server records each body and Cookie header, always answers {"code":0}, sets a cookie
 * S=n where n is the number of requests so far, and answers /fail with status 500. The post helper
 * blocks until the listener fires and returns its error. Tests can therefore check bodies, sent
 * cookies and the application's stored cookie in call order.
 */
package com.jl.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.jl.application.AndroidApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valrevan.ebao.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	private HttpServer server;
	private String base;
	private final List<String> bodies = new ArrayList<String>();
	private final List<String> cookies = new ArrayList<String>();
	private int answered;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (int n; (n = in.read(buf)) > 0; ) {
					body.write(buf, 0, n);
				}
				bodies.add(body.toString("UTF-8"));
				// String.valueOf turns a missing header into "null", so this list stays aligned
				// with bodies.
				cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
				int status = exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200;
				// The cookie numbers the requests, so the stored value shows which response was
				// kept.
				exchange.getResponseHeaders().add("Set-Cookie", "S=" + bodies.size() + "; Path=/");
				byte[] answer = "{\"code\":0}".getBytes("UTF-8");
				exchange.sendResponseHeaders(status, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Clears the stored cookie so each test starts without one.
		AndroidApplication.setCookie("");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private VolleyError post(String path, RequestParams params, String... keys) {
		final VolleyError[] error = new VolleyError[1];
		final int before = answered;
		RequestManager.post(base + path, null, params, new RequestListener() {
			@Override
			public void requestSuccess(String s) {
				assertEquals("{\"code\":0}", s);
				answered++;
			}

			@Override
			public void requestError(VolleyError e) {
				error[0] = e;
				answered++;
			}
		}, keys);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return answered > before;
			}
		});
		// Fails when both callbacks have run by the time the wait ends.
		assertEquals(before + 1, answered);
		return error[0];
	}

	@Test
	public void formBodyArrivesAndCookieIsKeptOnlyForLoginAndSmsCode() {
		RequestParams params = new RequestParams();
		params.put("id_no", "13800000001");
		// The null value must be left out of the body, and the Chinese name must arrive UTF-8
		// percent-encoded.
		params.put("skipped", null);
		params.put("name", "张三");
		post("/login", params, RequestConfig.LOGIN_TAG);
		assertEquals("id_no=13800000001&name=%E5%BC%A0%E4%B8%89", bodies.get(0));
		// The login tag keeps the response cookie.
		assertEquals("S=1; Path=/", AndroidApplication.getCookie());

		post("/query", new RequestParams(), "");
		// Requests with an empty tag or no tag send the stored cookie. They leave it at S=1,
		// although the server answered S=2 and S=3.
		assertEquals("S=1; Path=/", cookies.get(1));
		post("/query", new RequestParams());
		assertEquals("S=1; Path=/", AndroidApplication.getCookie());

		post("/sms", new RequestParams(), RequestConfig.SEND_SMS_CODE);
		// The SMS code tag stores the fourth response's cookie.
		assertEquals("S=4; Path=/", AndroidApplication.getCookie());
	}

	@Test
	public void errorStatusReachesRequestError() {
		VolleyError error = post("/fail", null);
		assertTrue(error instanceof ServerError);
		// A 500 status reaches requestError as a ServerError that carries the response.
		assertEquals(500, error.networkResponse.statusCode);
	}
}

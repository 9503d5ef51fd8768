/*
 * Stand-in for the insurance bureau's HTTP server, which can't be had here. It serves the app's
 * ApiConfig paths (/ebao123/<path>.htm) on 127.0.0.1, takes url-encoded form parameters (POST body or
 * query string) and answers JSON in the field names of the app's VOs, with code (0 = success) and
 * message. Everything is worked out from the seed file ebao-seed.json and the request; what users
 * register or change lives in memory until reset() or a restart. SMS codes go to stdout, not to a
 * gateway.
 *
 * Seed users (the seed keeps each password as the app sends it, the md5 hex of the plain text):
 *   phone 13800000001 password 123456 - 张伟, registered, with visits, payments, account and benefits
 *   phone 13800000003 password 123456 - 王强, registered, person type 3, a few visits
 *   phone 13800000004 password 123456 - 赵敏, registered, no visits (empty states), card reported lost
 *   李娜 (name 李娜, card number N45010002, ID number 450102199003082623) is insured but not registered.
 *   Social-security card passwords: 654321 (张伟, 王强, 赵敏), 112233 (李娜).
 *
 * Run alone (from the repository root):
 *   javac -encoding UTF-8 -d /tmp/ebao-server -cp $HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar stubs/server/src/ebao/server/*.java
 *   java -cp /tmp/ebao-server:stubs/server/data:$HOME/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar ebao.server.EbaoServer [port]
 */
package ebao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class EbaoServer {

	public static final int DEFAULT_PORT = 9091;
	static final String CONTEXT = "/ebao123/";
	/** Keys in System.getProperties(), shared by every class loader of the JVM. */
	static final String RUNNING_KEY = "ebao.server.running.";
	static final String RESET_KEY = "ebao.server.reset";
	static final String SMS_KEY = "ebao.server.sms";
	static final long SESSION_IDLE_MS = 30 * 60 * 1000L;
	static final long SMS_VALID_MS = 10 * 60 * 1000L;

	interface Api {
		Object call(Req r) throws Exception;
	}

	/** An answer with a non-zero code. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A non-JSON answer (image, page, file). */
	static class Raw {
		final byte[] body;
		final String type;

		Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	static class Session {
		final String id;
		String pMiId;          // logged-in person, null for an SMS-only session
		String verifiedPhone;  // phone whose SMS code this session has checked
		long last;

		Session(String id) {
			this.id = id;
			this.last = now();
		}
	}

	static class Sms {
		final String code;
		final long time;

		Sms(String code, long time) {
			this.code = code;
			this.time = time;
		}
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final SecureRandom RANDOM = new SecureRandom();
	static final Map<String, Api> ROUTES = new HashMap<String, Api>();
	static final Map<String, Api> PREFIX_ROUTES = new HashMap<String, Api>();

	static {
		Account.routes();
		Insurance.routes();
		Treatment.routes();
		Statistics.routes();
		Calculator.routes();
		Card.routes();
		Places.routes();
		Home.routes();
		ROUTES.put("common/dict.htm", new Api() {
			public Object call(Req r) {
				return dict(r);
			}
		});
	}

	// State of the running instance; every request runs under the class lock.
	static Map<String, Object> data;
	static final Map<String, Session> sessions = new HashMap<String, Session>();
	static final Map<String, Sms> smsCodes = new HashMap<String, Sms>();
	static Map<String, String> lastCodes = new ConcurrentHashMap<String, String>();
	static int port;

	public static void main(String[] args) throws Exception {
		int p = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(p);
		Thread.currentThread().join();
	}

	/** Starts the server on 127.0.0.1:9091 unless an instance of this JVM already serves that port. */
	public static synchronized void start() {
		start(DEFAULT_PORT);
	}

	static void start(int p) {
		Map<Object, Object> props = System.getProperties();
		synchronized (props) {
			if (props.get(RUNNING_KEY + p) != null) {
				return;
			}
			try {
				port = p;
				loadSeed();
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
				server.createContext("/", EbaoServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "ebao-server");
					t.setDaemon(true);
					return t;
				}));
				server.start();
			} catch (Exception e) {
				throw new IllegalStateException("bureau server stand-in cannot listen on 127.0.0.1:" + p, e);
			}
			props.put(RUNNING_KEY + p, "127.0.0.1:" + p);
			props.put(RESET_KEY, (Runnable) EbaoServer::resetState);
			props.put(SMS_KEY, lastCodes);
			System.out.println("[ebao-server] bureau server stand-in listening on http://127.0.0.1:" + p + CONTEXT);
		}
	}

	/** Reloads the seed and forgets sessions, codes, registrations and changes (in whichever class loader runs the server). */
	public static void reset() {
		Runnable r = (Runnable) System.getProperties().get(RESET_KEY);
		if (r != null) {
			r.run();
		}
	}

	/** The last SMS code "sent" to this phone, or null. */
	@SuppressWarnings("unchecked")
	public static String lastSmsCode(String phone) {
		Map<String, String> m = (Map<String, String>) System.getProperties().get(SMS_KEY);
		return m == null ? null : m.get(phone);
	}

	static synchronized void resetState() {
		loadSeed();
		System.out.println("[ebao-server] state reset to the seed");
	}

	@SuppressWarnings("unchecked")
	static synchronized void loadSeed() {
		try {
			InputStream in = null;
			String path = System.getProperty("ebao.seed");
			if (path != null) {
				in = new FileInputStream(path);
			}
			if (in == null) {
				in = EbaoServer.class.getResourceAsStream("/ebao-seed.json");
			}
			if (in == null) {
				in = new FileInputStream(new File("stubs/server/data/ebao-seed.json"));
			}
			try {
				data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read ebao-seed.json", e);
		}
		sessions.clear();
		smsCodes.clear();
		lastCodes.clear();
		Card.applications.clear();
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange ex) {
		try {
			Req r = new Req();
			String path = ex.getRequestURI().getPath();
			r.params = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), r.params);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
			String host = ex.getRequestHeaders().getFirst("Host");
			r.base = "http://" + (host != null ? host : "127.0.0.1:" + port);
			Object answer;
			int status = 200;
			synchronized (EbaoServer.class) {
				r.session = findSession(ex.getRequestHeaders().getFirst("Cookie"));
				Api api = null;
				if (path.startsWith(CONTEXT)) {
					r.path = path.substring(CONTEXT.length());
					api = ROUTES.get(r.path);
					for (Map.Entry<String, Api> e : PREFIX_ROUTES.entrySet()) {
						if (api == null && r.path.startsWith(e.getKey())) {
							api = e.getValue();
						}
					}
				}
				if (api == null) {
					status = 404;
					answer = fail(404, "接口不存在: " + path);
				} else {
					try {
						answer = api.call(r);
					} catch (Fail f) {
						answer = fail(f.code, f.getMessage());
					}
				}
			}
			if (r.newCookie != null) {
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newCookie + "; Path=/");
			}
			byte[] body;
			String type;
			if (answer instanceof Raw) {
				body = ((Raw) answer).body;
				type = ((Raw) answer).type;
				if (body == null) {
					status = 404;
					body = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain; charset=UTF-8";
				}
			} else {
				body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=UTF-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				byte[] body = GSON.toJson(fail(500, "服务器内部错误")).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(500, body.length);
				ex.getResponseBody().write(body);
			} catch (Exception ignored) {
				// the answer may already have been started
			}
		} finally {
			ex.close();
		}
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void parseForm(String s, Map<String, String> into) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(k, v);
		}
	}

	/** The cookie comes back as it was set, possibly with "; Path=/" and other cookies around it. */
	static Session findSession(String cookieHeader) {
		if (cookieHeader == null) {
			return null;
		}
		for (String part : cookieHeader.split("[;,]")) {
			String c = part.trim();
			if (c.startsWith("JSESSIONID=")) {
				Session s = sessions.get(c.substring("JSESSIONID=".length()).trim());
				if (s != null && now() - s.last > SESSION_IDLE_MS) {
					sessions.remove(s.id);
					s = null;
				}
				if (s != null) {
					s.last = now();
					return s;
				}
			}
		}
		return null;
	}

	/** One request: its parameters, its session and the session cookie to set. */
	static class Req {
		String path;
		Map<String, String> params;
		Session session;
		String newCookie;
		String base;

		/** The trimmed parameter, "" when absent (or sent as the text "null"). */
		String p(String key) {
			String v = params.get(key);
			return v == null || "null".equals(v) ? "" : v.trim();
		}

		/** A new session, answered with Set-Cookie. */
		Session newSession() {
			if (session != null) {
				sessions.remove(session.id);
			}
			byte[] b = new byte[16];
			RANDOM.nextBytes(b);
			session = new Session(hex(b).toUpperCase());
			sessions.put(session.id, session);
			newCookie = session.id;
			return session;
		}

		/** The current session (or a new one), answered with Set-Cookie. */
		Session smsSession() {
			if (session == null) {
				return newSession();
			}
			newCookie = session.id;
			return session;
		}

		/** The logged-in person; code 1000 without a valid login session. */
		Map<String, Object> person() {
			Map<String, Object> p = session == null || session.pMiId == null ? null : personById(session.pMiId);
			if (p == null) {
				throw new Fail(1000, "未登录或会话已过期，请重新登录");
			}
			return p;
		}

		/** Absolute URL for a path of this server. */
		String url(String u) {
			return u.startsWith("/") ? base + u : u;
		}
	}

	// ---------------------------------------------------------------- SMS codes

	static String sendSms(String phone, String type) {
		if (!phone.matches("1\\d{10}")) {
			throw new Fail(70010, "手机号码格式不正确");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		smsCodes.put(phone, new Sms(code, now()));
		lastCodes.put(phone, code);
		System.out.println("[ebao-server] SMS to " + phone + " (type " + type + "): 验证码 " + code + "，10分钟内有效");
		return code;
	}

	/** Checks and uses up the code last sent to the phone. */
	static void checkSms(String phone, String code) {
		Sms s = smsCodes.get(phone);
		if (s == null) {
			throw new Fail(70005, "请先获取验证码");
		}
		if (now() - s.time > SMS_VALID_MS) {
			throw new Fail(70004, "验证码已过期，请重新获取");
		}
		if (!s.code.equals(code)) {
			throw new Fail(70002, "验证码错误");
		}
		smsCodes.remove(phone);
	}

	/** Wall-clock time from java.time: a test sandbox may replace System.currentTimeMillis in loaded classes. */
	static long now() {
		return java.time.Instant.now().toEpochMilli();
	}

	// ---------------------------------------------------------------- data helpers

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<Map<String, Object>>();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Map<String, Object> m, String key) {
		Object v = m == null ? null : m.get(key);
		return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
	}

	static String s(Map<String, Object> m, String key) {
		Object v = m == null ? null : m.get(key);
		if (v == null) {
			return "";
		}
		if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}

	static BigDecimal n(Object v) {
		if (v instanceof Number) {
			return BigDecimal.valueOf(((Number) v).doubleValue());
		}
		try {
			return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString().trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static BigDecimal n(Map<String, Object> m, String key) {
		return n(m.get(key));
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A map for the answer with the named fields of the source as text (absent ones left out). */
	static Map<String, Object> pick(Map<String, Object> src, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			if (src.get(k) != null) {
				out.put(k, s(src, k));
			}
		}
		return out;
	}

	static Map<String, Object> ok() {
		return ok("成功");
	}

	static Map<String, Object> ok(String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", 0);
		m.put("message", message);
		return m;
	}

	static Map<String, Object> fail(int code, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("message", message);
		return m;
	}

	/** The page asked for by start and count (all from start when count is absent). */
	static <T> List<T> page(List<T> all, Req r) {
		int start = toInt(r.p("start"), 0);
		int count = toInt(r.p("count"), 0);
		if (start < 0) {
			start = 0;
		}
		if (start >= all.size()) {
			return new ArrayList<T>();
		}
		int end = count > 0 ? Math.min(all.size(), start + count) : all.size();
		return new ArrayList<T>(all.subList(start, end));
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	static List<Map<String, Object>> people() {
		return list(data, "people");
	}

	static Map<String, Object> personById(String pMiId) {
		for (Map<String, Object> p : people()) {
			if (s(p, "p_mi_id").equals(pMiId)) {
				return p;
			}
		}
		return null;
	}

	static Map<String, Object> personByPhone(String phone) {
		for (Map<String, Object> p : people()) {
			if (!phone.isEmpty() && s(p, "phone_no").equals(phone)) {
				return p;
			}
		}
		return null;
	}

	static Map<String, Object> personByIdNo(String idNo) {
		for (Map<String, Object> p : people()) {
			if (!idNo.isEmpty() && s(p, "id_no").equalsIgnoreCase(idNo)) {
				return p;
			}
		}
		return null;
	}

	static String md5(byte[] b) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(b));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String s) {
		return md5(s.getBytes(StandardCharsets.UTF_8));
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- dictionaries

	static List<Map<String, Object>> dictItems(String type) {
		return list(map(data, "dicts"), type);
	}

	static String dictName(String type, String id) {
		for (Map<String, Object> d : dictItems(type)) {
			if (s(d, "dict_id").equals(id)) {
				return s(d, "disp_name");
			}
		}
		return "";
	}

	static String dictParent(String type, String id) {
		for (Map<String, Object> d : dictItems(type)) {
			if (s(d, "dict_id").equals(id)) {
				return s(d, "parent_id");
			}
		}
		return "";
	}

	/** common/dict: dict_type_id names the dictionary; dict_id, when given, lists the wanted ids or parent ids. */
	static Object dict(Req r) {
		String type = r.p("dict_type_id");
		if (!map(data, "dicts").containsKey(type)) {
			throw new Fail(2002, "字典类型不存在");
		}
		List<String> wanted = new ArrayList<String>();
		if (!r.p("dict_id").isEmpty()) {
			Collections.addAll(wanted, r.p("dict_id").split("\\s*,\\s*"));
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : dictItems(type)) {
			if (wanted.isEmpty() || wanted.contains(s(d, "dict_id")) || wanted.contains(s(d, "parent_id"))) {
				out.add(pick(d, "dict_id", "disp_name"));
			}
		}
		Map<String, Object> m = ok();
		m.put("dicts", out);
		return m;
	}
}

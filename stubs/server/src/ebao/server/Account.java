/*
 * Stand-in for the bureau server's account endpoints (security/*, personal/advice) and the app's
 * update check (apk/update.htm, apk/download.html). Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Account {

	static void routes() {
		ROUTES.put("security/login.htm", Account::login);
		ROUTES.put("security/logout.htm", Account::logout);
		ROUTES.put("security/smscoderequest.htm", Account::smsCodeRequest);
		ROUTES.put("security/checksmscode.htm", Account::checkSmsCode);
		ROUTES.put("security/register.htm", Account::register);
		ROUTES.put("security/registersetpwd.htm", Account::registerSetPwd);
		ROUTES.put("security/resetpwdforget.htm", Account::resetPwdForget);
		ROUTES.put("security/resetphoneno.htm", Account::resetPhoneNo);
		ROUTES.put("security/modifypswd.htm", Account::modifyPswd);
		ROUTES.put("personal/advice.htm", Account::advice);
		ROUTES.put("apk/update.htm", Account::update);
		ROUTES.put("apk/download.html", r -> new Raw(apk(), "application/vnd.android.package-archive"));
	}

	static Map<String, Object> userInfo(Map<String, Object> p, String message) {
		Map<String, Object> m = ok(message);
		m.putAll(pick(p, "p_mi_id", "real_name", "si_card_no", "phone_no"));
		return m;
	}

	static boolean passwordIs(Map<String, Object> p, String md5) {
		return !md5.isEmpty() && s(p, "password").equalsIgnoreCase(md5);
	}

	/** id_no is the phone number, password the md5 hex of the password. */
	static Object login(Req r) {
		Map<String, Object> p = personByPhone(r.p("id_no"));
		if (p == null) {
			throw new Fail(70012, "手机号码尚未注册");
		}
		if (!passwordIs(p, r.p("password"))) {
			throw new Fail(70011, "密码错误，请重新输入");
		}
		r.newSession().pMiId = s(p, "p_mi_id");
		System.out.println("[ebao-server] login " + s(p, "phone_no") + " (" + s(p, "real_name") + ")");
		return userInfo(p, "登录成功");
	}

	static Object logout(Req r) {
		if (r.session != null) {
			sessions.remove(r.session.id);
		}
		return ok("退出成功");
	}

	/** type 1 register, 2 forgotten password, 3 new phone for the logged-in user. */
	static Object smsCodeRequest(Req r) {
		String phone = r.p("phone_no");
		String type = r.p("type");
		boolean registered = personByPhone(phone) != null;
		if (registered && ("1".equals(type) || "3".equals(type))) {
			throw new Fail(70013, "该手机号已经注册");
		}
		if (!registered && "2".equals(type)) {
			throw new Fail(70012, "手机号码尚未注册");
		}
		sendSms(phone, type);
		r.smsSession();
		return ok("验证码已发送");
	}

	/** Marks the session as having checked the phone, for the next step (set or reset password, submit a card application). */
	static Object checkSmsCode(Req r) {
		checkSms(r.p("phone_no"), r.p("verify_code"));
		if (r.session != null) {
			r.session.verifiedPhone = r.p("phone_no");
		}
		return ok("验证成功");
	}

	static void requireVerified(Req r, String phone) {
		if (r.session == null || phone.isEmpty() || !phone.equals(r.session.verifiedPhone)) {
			throw new Fail(70006, "手机验证码校验已失效，请重新获取验证码");
		}
	}

	/** Step 1 of registration: the insured person with this name, card number and ID number. */
	static Object register(Req r) {
		Map<String, Object> p = personByIdNo(r.p("id_no"));
		if (p == null || !s(p, "real_name").equals(r.p("real_name")) || !s(p, "si_card_no").equalsIgnoreCase(r.p("si_card_no"))) {
			throw new Fail(70015, "姓名、社保卡号与身份证号不匹配，请核对后重新输入");
		}
		if (!s(p, "phone_no").isEmpty()) {
			throw new Fail(70014, "该参保人已注册，请直接登录");
		}
		Map<String, Object> m = ok("校验成功");
		m.put("p_mi_id", s(p, "p_mi_id"));
		return m;
	}

	static Object registerSetPwd(Req r) {
		String phone = r.p("phone_no");
		requireVerified(r, phone);
		Map<String, Object> p = personById(r.p("p_mi_id"));
		if (p == null || !s(p, "id_no").equalsIgnoreCase(r.p("id_no"))) {
			throw new Fail(70015, "参保人信息不匹配，请重新注册");
		}
		if (!s(p, "phone_no").isEmpty()) {
			throw new Fail(70014, "该参保人已注册，请直接登录");
		}
		if (personByPhone(phone) != null) {
			throw new Fail(70013, "该手机号已经注册");
		}
		if (r.p("password").isEmpty()) {
			throw new Fail(70016, "请设置密码");
		}
		p.put("phone_no", phone);
		p.put("password", r.p("password").toLowerCase());
		r.session.verifiedPhone = null;
		System.out.println("[ebao-server] registered " + phone + " for " + s(p, "real_name"));
		return ok("注册成功");
	}

	static Object resetPwdForget(Req r) {
		String phone = r.p("phone_no");
		requireVerified(r, phone);
		Map<String, Object> p = personByPhone(phone);
		if (p == null) {
			throw new Fail(70012, "手机号码尚未注册");
		}
		if (r.p("password").isEmpty()) {
			throw new Fail(70016, "请设置密码");
		}
		p.put("password", r.p("password").toLowerCase());
		r.session.verifiedPhone = null;
		return ok("密码重置成功");
	}

	static Object resetPhoneNo(Req r) {
		Map<String, Object> p = r.person();
		String phone = r.p("new_phone_no");
		if (!passwordIs(p, r.p("password"))) {
			throw new Fail(70011, "密码错误，请重新输入");
		}
		if (!phone.matches("1\\d{10}")) {
			throw new Fail(70010, "手机号码格式不正确");
		}
		if (personByPhone(phone) != null) {
			throw new Fail(70013, "该手机号已经注册");
		}
		checkSms(phone, r.p("verify_code"));
		p.put("phone_no", phone);
		return ok("手机号码更换成功");
	}

	static Object modifyPswd(Req r) {
		Map<String, Object> p = r.person();
		if (!passwordIs(p, r.p("old_password"))) {
			throw new Fail(70011, "原密码错误");
		}
		if (r.p("new_password").isEmpty()) {
			throw new Fail(70016, "请输入新密码");
		}
		p.put("password", r.p("new_password").toLowerCase());
		return ok("密码修改成功");
	}

	static Object advice(Req r) {
		Map<String, Object> p = r.person();
		if (r.p("content").isEmpty()) {
			throw new Fail(6001, "反馈内容不能为空");
		}
		System.out.println("[ebao-server] feedback from " + s(p, "real_name") + ": " + r.params.get("content"));
		return ok("提交成功");
	}

	/** The newest version; app_ver is the asking app's version code. */
	static Object update(Req r) {
		Map<String, Object> apk = map(data, "apk");
		int newest = ((Number) apk.get("version_code")).intValue();
		byte[] file = apk();
		Map<String, Object> m = ok(toInt(r.p("app_ver"), 0) < newest ? "发现新版本" : "已是最新版本");
		m.put("version_code", newest);
		m.put("apk_size", String.valueOf(file.length));
		m.put("md5", md5(file));
		m.put("path", "/apk/download.html");
		return m;
	}

	/** A small placeholder package (a zip with one text entry), the same bytes on every call. */
	static byte[] apk() {
		Map<String, Object> apk = map(data, "apk");
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			ZipEntry e = new ZipEntry("README.txt");
			e.setTime(1700000000000L);
			zip.putNextEntry(e);
			zip.write(("Placeholder package " + s(apk, "version_name") + " (" + s(apk, "version_code")
					+ ") served by the bureau's server stand-in.\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return bytes.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

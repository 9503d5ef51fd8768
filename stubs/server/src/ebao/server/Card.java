/*
 * Stand-in for the bureau server's social-security card services: application (assistant/queryuserinfo,
 * getphoto, sendcoderequest, checksmscode, submitsave), progress (queryschedule, queryplace) and
 * temporary loss reports (socialcard/*). Card holders, card states and progress come from the seed;
 * applications and loss reports are kept in memory. Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Card {

	static final List<Map<String, Object>> applications = new ArrayList<Map<String, Object>>();
	static final String[] REQUIRED = { "name", "card_no", "sex", "nation", "card_type", "card_valid_time", "phone", "profession",
			"postcode", "address" };
	/** card_progress codes (as the app's progress view reads them) and their explanation */
	static final String[][] PROGRESS = { { "12", "申领资料审核中" }, { "13", "申领资料审核通过，等待制卡" }, { "14", "申领资料审核未通过，请到经办窗口咨询" },
			{ "15", "未申领社会保障卡" }, { "0", "社会保障卡制作中" }, { "3", "社会保障卡制作失败，请重新申领" }, { "4", "社会保障卡已制成，请到银行网点领取" },
			{ "5", "社会保障卡发放失败，请到经办窗口咨询" }, { "6", "社会保障卡已领取" }, { "7", "社会保障卡已制成，请到银行网点领取" } };
	/** progress codes at which the card waits at (or was handed out by) a bank branch */
	static final String PLACE_CODES = ",4,5,6,7,10,11,";

	static void routes() {
		ROUTES.put("assistant/queryuserinfo.htm", Card::queryUserInfo);
		ROUTES.put("assistant/getphoto.htm", Card::getPhoto);
		ROUTES.put("assistant/sendcoderequest.htm", Card::sendCode);
		ROUTES.put("assistant/checksmscode.htm", Account::checkSmsCode);
		ROUTES.put("assistant/submitsave.htm", Card::submit);
		ROUTES.put("assistant/queryschedule.htm", Card::schedule);
		ROUTES.put("assistant/queryplace.htm", Card::place);
		ROUTES.put("socialcard/socialcardreport.htm", Card::reportLoss);
		ROUTES.put("socialcard/socialcardreportremove.htm", Card::removeReport);
	}

	static Map<String, Object> result(String result, String illustrate) {
		Map<String, Object> m = ok();
		m.put("request_result", result);
		m.put("illustrate", illustrate);
		return m;
	}

	/** The person with this ID number and name, or null. */
	static Map<String, Object> holder(Req r) {
		Map<String, Object> p = personByIdNo(r.p("identitycard"));
		return p != null && s(p, "real_name").equals(r.p("name")) ? p : null;
	}

	/** Step 1: ss_card_no is the social-security card number (or the ID number), person_name the name. */
	static Object queryUserInfo(Req r) {
		String no = r.p("ss_card_no");
		for (Map<String, Object> p : people()) {
			if (!no.isEmpty() && (no.equalsIgnoreCase(s(p, "si_card_no")) || no.equalsIgnoreCase(s(p, "id_no")))) {
				if (!s(p, "real_name").equals(r.p("person_name"))) {
					throw new Fail(5001, "社会保障卡号与姓名不匹配");
				}
				Map<String, Object> m = ok();
				m.put("card_no", s(p, "id_no"));
				m.put("person_name", s(p, "real_name"));
				m.put("person_no", s(p, "p_mi_id"));
				m.putAll(pick(p, "unit_name", "person_type", "unit_no", "situation_type"));
				return m;
			}
		}
		throw new Fail(5002, "未查询到参保信息");
	}

	/** The photo on file: a plain portrait-sized PNG in the person's colour, base64. */
	static Object getPhoto(Req r) {
		Map<String, Object> p = holder(r);
		if (p == null) {
			return result("0", "未查询到照片信息");
		}
		Map<String, Object> m = result("1", "查询成功");
		m.put("photo", Base64.getEncoder().encodeToString(png(s(p, "photo_color"), 90, 110)));
		return m;
	}

	static byte[] png(String color, int w, int h) {
		try {
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int rgb = Integer.parseInt(color.isEmpty() ? "808080" : color.replace("#", ""), 16);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object sendCode(Req r) {
		sendSms(r.p("phone_no"), r.p("type"));
		r.smsSession();
		return ok("验证码已发送");
	}

	/** Keeps the application (after the mobile's code was checked in this session) and moves the progress to review. */
	static Object submit(Req r) {
		Account.requireVerified(r, r.p("phone"));
		for (String k : REQUIRED) {
			if (r.p(k).isEmpty()) {
				return result("0", "申领信息不完整，请补充后再提交（" + k + "）");
			}
		}
		Map<String, Object> p = personByIdNo(r.p("card_no"));
		if (p == null || !s(p, "real_name").equals(r.p("name"))) {
			return result("0", "未查询到参保信息，请核对姓名和身份证号");
		}
		if ("2".equals(s(p, "person_type")) && r.p("bank_no").isEmpty()) {
			return result("0", "请选择领卡银行");
		}
		for (Map<String, Object> a : applications) {
			if (s(a, "card_no").equalsIgnoreCase(r.p("card_no"))) {
				return result("0", "您已提交过申领，请勿重复提交");
			}
		}
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			// photos are kept by size only
			a.put(e.getKey(), e.getKey().startsWith("phtotbase") ? e.getValue().length() + " chars" : e.getValue());
		}
		applications.add(a);
		p.put("card_progress", "12");
		System.out.println("[ebao-server] card application from " + r.p("name") + " " + r.p("card_no"));
		return result("1", "申领信息提交成功，请留意制卡进度");
	}

	static Object schedule(Req r) {
		Map<String, Object> p = holder(r);
		if (p == null) {
			return result("9", "姓名与身份证号不匹配，未查询到制卡信息");
		}
		String code = s(p, "card_progress");
		for (String[] e : PROGRESS) {
			if (e[0].equals(code)) {
				return result(code, e[1]);
			}
		}
		return result("9", "未查询到您的社会保障卡申领记录");
	}

	/** The bank branch, as "bank：address", once the card is made. */
	static Object place(Req r) {
		Map<String, Object> p = holder(r);
		if (p == null || !PLACE_CODES.contains("," + s(p, "card_progress") + ",") || s(p, "card_bank").isEmpty()) {
			return result("0", "社会保障卡尚未制成，暂无领卡网点信息");
		}
		return result("1", s(p, "card_bank") + "：" + s(p, "card_bank_address"));
	}

	static Map<String, Object> cardHolder(Req r) {
		Map<String, Object> p = holder(r);
		if (p == null) {
			throw new Fail(5003, "姓名与身份证号不匹配，请核对后重新输入");
		}
		return p;
	}

	/** card_status 1 normal, 2 temporarily reported lost */
	static Object reportLoss(Req r) {
		Map<String, Object> p = cardHolder(r);
		if ("2".equals(s(p, "card_status"))) {
			throw new Fail(5004, "该社会保障卡已临时挂失，无需重复挂失");
		}
		p.put("card_status", "2");
		System.out.println("[ebao-server] card of " + s(p, "real_name") + " reported lost");
		return ok("挂失成功");
	}

	static Object removeReport(Req r) {
		Map<String, Object> p = cardHolder(r);
		if (!"2".equals(s(p, "card_status"))) {
			throw new Fail(5005, "该社会保障卡未挂失，无需解除挂失");
		}
		if (!md5(r.p("password")).equalsIgnoreCase(s(p, "card_password"))) {
			throw new Fail(5006, "社会保障卡密码错误");
		}
		p.put("card_status", "1");
		System.out.println("[ebao-server] loss report of " + s(p, "real_name") + "'s card removed");
		return ok("解除挂失成功");
	}
}

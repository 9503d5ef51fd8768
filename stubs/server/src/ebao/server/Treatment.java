/*
 * Stand-in for the bureau server's visit records (treatment/*). A visit's amount is the sum of its
 * charges; the cash part is what the funds and the account left; copay and self-pay of an item come
 * from the item-type rates of the seed. Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Treatment {

	static final String[] VISIT_FIELDS = { "treatment_id", "treat_date", "entr_date", "disch_date", "hosp", "treat_type",
			"treat_type_name", "oup_diag", "inp_in_diag", "ent_id", "pay_line", "hosp_count", "cy_fb_base", "cy_fa_big",
			"cp_acct_left", "pay_fb_base", "pay_fa_big", "pay_fb_serv_assi", "pay_p_acct", "pay_p_cash", "amount",
			"dis_soder_pay_amount", "other_toal_pay", "per_pay_amount", "yl_people_type" };
	static final String[] MONEY_FIELDS = { "pay_fb_base", "pay_fa_big", "pay_fb_serv_assi", "pay_p_acct", "dis_soder_pay_amount",
			"other_toal_pay" };

	static void routes() {
		ROUTES.put("treatment/treatment.htm", Treatment::treatments);
		ROUTES.put("treatment/treatdetail.htm", Treatment::treatDetail);
		ROUTES.put("treatment/treatchargelist.htm", Treatment::chargeList);
		ROUTES.put("treatment/treatchargelistdetail.htm", Treatment::chargeListDetail);
		ROUTES.put("treatment/treatchargeitemdetail.htm", Treatment::chargeItemDetail);
	}

	/** amount, copay and self-pay of one charged item */
	static BigDecimal[] itemCosts(Map<String, Object> item) {
		BigDecimal amount = BigDecimal.ZERO;
		for (Map<String, Object> c : list(item, "chargeItemList")) {
			amount = amount.add(n(c, "amount"));
		}
		Map<String, Object> rate = map(map(map(data, "rates"), "item_types"), s(item, "item_type"));
		BigDecimal copay = new BigDecimal(money(amount.multiply(n(rate, "copay_rate"))));
		BigDecimal self = new BigDecimal(money(amount.multiply(n(rate, "self_rate"))));
		return new BigDecimal[] { amount, copay, self };
	}

	static String hospName(String entId) {
		for (String kind : new String[] { "hospitals", "pharmacies" }) {
			for (Map<String, Object> h : list(data, kind)) {
				if (entId.equals(s(h, "hosp_id")) || entId.equals(s(h, "pharm_id"))) {
					return h.containsKey("hosp_name") ? s(h, "hosp_name") : s(h, "pharm_name");
				}
			}
		}
		return "";
	}

	static String payLine(String entId) {
		for (Map<String, Object> h : list(data, "hospitals")) {
			if (entId.equals(s(h, "hosp_id"))) {
				return s(h, "pay_line");
			}
		}
		return "";
	}

	/** The person's visits as VisitRecord fields, worked out from the seed visit and its charges. */
	static List<Map<String, Object>> visits(Map<String, Object> p) {
		List<Map<String, Object>> raw = new ArrayList<Map<String, Object>>(list(p, "visits"));
		Collections.sort(raw, (a, b) -> (s(a, "entr_date") + s(a, "treat_date")).compareTo(s(b, "entr_date") + s(b, "treat_date")));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Map<String, BigDecimal[]> yearInpatient = new TreeMap<String, BigDecimal[]>();
		for (Map<String, Object> v : raw) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (String k : VISIT_FIELDS) {
				m.put(k, s(v, k));
			}
			for (String k : MONEY_FIELDS) {
				m.put(k, money(n(v, k)));
			}
			String type = s(v, "treat_type");
			m.put("treat_type_name", dictName("MED_TYPE_ID", type));
			m.put("hosp", hospName(s(v, "ent_id")));
			BigDecimal amount = BigDecimal.ZERO;
			for (Map<String, Object> item : list(v, "charges")) {
				amount = amount.add(itemCosts(item)[0]);
			}
			BigDecimal paid = BigDecimal.ZERO;
			for (String k : new String[] { "pay_fb_base", "pay_fa_big", "pay_p_acct", "dis_soder_pay_amount", "other_toal_pay" }) {
				paid = paid.add(n(v, k));
			}
			BigDecimal cash = amount.subtract(paid).max(BigDecimal.ZERO);
			m.put("amount", money(amount));
			m.put("pay_p_cash", money(cash));
			m.put("per_pay_amount", money(cash.add(n(v, "pay_p_acct"))));
			m.put("yl_people_type", s(p, "yl_people_type"));
			m.put("cp_acct_left", Insurance.balanceAfter(p, v));
			if ("1".equals(type)) {
				// inpatient: the how-many-th stay of the year and the funds paid in the year so far
				String year = s(v, "entr_date").length() >= 4 ? s(v, "entr_date").substring(0, 4) : "";
				BigDecimal[] y = yearInpatient.get(year);
				if (y == null) {
					y = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
					yearInpatient.put(year, y);
				}
				y[0] = y[0].add(BigDecimal.ONE);
				y[1] = y[1].add(n(v, "pay_fb_base"));
				y[2] = y[2].add(n(v, "pay_fa_big"));
				m.put("hosp_count", y[0].toPlainString());
				m.put("cy_fb_base", money(y[1]));
				m.put("cy_fa_big", money(y[2]));
				m.put("pay_line", payLine(s(v, "ent_id")));
			}
			out.add(m);
		}
		return out;
	}

	static Map<String, Object> rawVisit(Map<String, Object> p, String treatmentId) {
		for (Map<String, Object> v : list(p, "visits")) {
			if (s(v, "treatment_id").equals(treatmentId)) {
				return v;
			}
		}
		throw new Fail(2001, "未找到该就诊记录");
	}

	/** treatment_type filters (empty = all), treatment_sort 1 by date, 2 by cost; start/count page. */
	static Object treatments(Req r) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : visits(r.person())) {
			if (r.p("treatment_type").isEmpty() || r.p("treatment_type").equals(v.get("treat_type"))) {
				all.add(v);
			}
		}
		if ("2".equals(r.p("treatment_sort"))) {
			Collections.sort(all, (a, b) -> {
				int c = n(b, "amount").compareTo(n(a, "amount"));
				return c != 0 ? c : s(b, "treat_date").compareTo(s(a, "treat_date"));
			});
		} else {
			Collections.sort(all, (a, b) -> {
				int c = s(b, "treat_date").compareTo(s(a, "treat_date"));
				return c != 0 ? c : s(b, "treatment_id").compareTo(s(a, "treatment_id"));
			});
		}
		Map<String, Object> m = ok();
		m.put("vistRecordList", page(all, r));
		return m;
	}

	static Object treatDetail(Req r) {
		for (Map<String, Object> v : visits(r.person())) {
			if (r.p("treatment_id").equals(v.get("treatment_id"))) {
				Map<String, Object> m = ok();
				m.putAll(v);
				return m;
			}
		}
		throw new Fail(2001, "未找到该就诊记录");
	}

	/** The charges of the visit by charge type, with the totals of all types. */
	static Object chargeList(Req r) {
		Map<String, Object> v = rawVisit(r.person(), r.p("treatment_id"));
		Map<String, BigDecimal[]> byType = new TreeMap<String, BigDecimal[]>();
		BigDecimal[] total = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (Map<String, Object> item : list(v, "charges")) {
			BigDecimal[] c = itemCosts(item);
			BigDecimal[] t = byType.get(s(item, "charge_type"));
			if (t == null) {
				t = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
				byType.put(s(item, "charge_type"), t);
			}
			for (int i = 0; i < 3; i++) {
				t[i] = t[i].add(c[i]);
				total[i] = total[i].add(c[i]);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, BigDecimal[]> e : byType.entrySet()) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("charge_type", e.getKey());
			row.put("charge_type_name", dictName("DIM_CHRG_TYPE", e.getKey()));
			row.put("total_pay", money(e.getValue()[0]));
			row.put("copay", money(e.getValue()[1]));
			row.put("self_pay", money(e.getValue()[2]));
			rows.add(row);
		}
		Map<String, Object> m = ok();
		m.put("chargeDetailList", page(rows, r));
		m.put("total_pay", money(total[0]));
		m.put("copay", money(total[1]));
		m.put("self_pay", money(total[2]));
		return m;
	}

	/** Items of one charge type; charge_filter 1/2/3 = item type (无自费/部分自费/全部自费), charge_name searches. */
	static Object chargeListDetail(Req r) {
		Map<String, Object> v = rawVisit(r.person(), r.p("treatment_id"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : list(v, "charges")) {
			if ((!r.p("charge_type").isEmpty() && !r.p("charge_type").equals(s(item, "charge_type")))
					|| (!r.p("charge_filter").isEmpty() && !r.p("charge_filter").equals(s(item, "item_type")))
					|| !s(item, "item_name").contains(r.p("charge_name"))) {
				continue;
			}
			Map<String, Object> row = pick(item, "item_id", "item_name", "item_type");
			row.put("item_type_name", dictName("ITEM_TYPE", s(item, "item_type")));
			row.put("amount", money(itemCosts(item)[0]));
			rows.add(row);
		}
		Map<String, Object> m = ok();
		m.put("chargeItemStatList", page(rows, r));
		return m;
	}

	static Object chargeItemDetail(Req r) {
		Map<String, Object> v = rawVisit(r.person(), r.p("treatment_id"));
		for (Map<String, Object> item : list(v, "charges")) {
			if (s(item, "item_id").equals(r.p("item_id"))) {
				BigDecimal[] c = itemCosts(item);
				List<Map<String, Object>> charges = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> ch : list(item, "chargeItemList")) {
					Map<String, Object> row = pick(ch, "chargeDate", "count");
					row.put("amount", money(n(ch, "amount")));
					charges.add(row);
				}
				Collections.sort(charges, (a, b) -> s(a, "chargeDate").compareTo(s(b, "chargeDate")));
				Map<String, Object> m = ok();
				m.put("total_amount", money(c[0]));
				m.put("overrun_self", money(n(item, "overrun_self")));
				m.put("copay", money(c[1]));
				m.put("self_pay", money(c[2]));
				m.put("chargeItemList", charges);
				return m;
			}
		}
		throw new Fail(2003, "未找到该收费项目");
	}
}

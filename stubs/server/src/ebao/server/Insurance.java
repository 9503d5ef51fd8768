/*
 * Stand-in for the bureau server's insurance endpoints: basic info, contributions, the personal
 * account, and the maternity and work-injury benefits. Contributions and account income are computed
 * from the contribution bases and the rate table of the seed; account outlays come from the visits.
 * Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Insurance {

	static void routes() {
		ROUTES.put("insurance/siuserdetail.htm", Insurance::siUserDetail);
		ROUTES.put("insurance/querymipay.htm", Insurance::queryMiPay);
		ROUTES.put("insurance/miaccountdetail.htm", Insurance::miAccountDetail);
		ROUTES.put("insurance/queryBirthTreatment.htm", Insurance::birthTreatments);
		ROUTES.put("insurance/queryBirthTreatmentInfo.htm", Insurance::birthTreatmentInfo);
		ROUTES.put("insurance/queryOccupInjuryOneTimePay.htm", Insurance::oneTimePays);
		ROUTES.put("insurance/queryOccupInjuryOneTimeInfo.htm", Insurance::oneTimeInfo);
		ROUTES.put("insurance/queryOccupInjuryFixed.htm", Insurance::fixed);
	}

	static Object siUserDetail(Req r) {
		Map<String, Object> p = r.person();
		String id = s(p, "id_no");
		Map<String, Object> m = ok();
		m.put("name", s(p, "real_name"));
		m.put("gender", id.length() == 18 ? ((id.charAt(16) - '0') % 2 == 1 ? "男" : "女") : "");
		m.put("birthday", id.length() == 18 ? id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14) : "");
		m.put("id_no", id);
		m.putAll(pick(p, "p_mi_cat_name", "p_mi_county", "card_type", "si_card_no"));
		m.put("card_status", "2".equals(s(p, "card_status")) ? "临时挂失" : "正常");
		List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : list(p, "insuranceType")) {
			types.add(pick(t, "mi_type_name", "type"));
		}
		m.put("insuranceType", types);
		return m;
	}

	/** Monthly contributions, newest first: unit and personal parts and the account income from the rates. */
	static List<Map<String, Object>> contributions(Map<String, Object> p) {
		Map<String, Object> rates = map(map(data, "rates"), "employee");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> pay : list(p, "payments")) {
			BigDecimal base = n(pay, "coll_base");
			Map<String, Object> m = pick(pay, "coll_date");
			m.put("coll_base", money(base));
			m.put("coll_org", money(base.multiply(n(rates, "unit_rate"))));
			m.put("coll_p", money(base.multiply(n(rates, "personal_rate"))));
			m.put("fund_sour", s(pay, "fund_sour"));
			m.put("p_acct_income", money(base.multiply(n(rates, "personal_rate").add(n(rates, "account_from_unit_rate")))));
			m.put("corp_name", s(pay, "corp_name"));
			m.put("coll_type", s(pay, "coll_type"));
			out.add(m);
		}
		Collections.sort(out, (a, b) -> s(b, "coll_date").compareTo(s(a, "coll_date")));
		return out;
	}

	static Object queryMiPay(Req r) {
		Map<String, Object> m = ok();
		m.put("medList", contributions(r.person()));
		return m;
	}

	/**
	 * The personal account in date order: the carried-over balance, the monthly income from the
	 * contributions and the account payments of the visits, each with the balance after it.
	 */
	static List<Map<String, Object>> ledger(Map<String, Object> p) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		Map<String, Object> opening = map(p, "account_opening");
		if (!opening.isEmpty()) {
			Map<String, Object> e = pick(opening, "oper_time", "change_type");
			e.put("income", n(opening, "income"));
			l.add(e);
		}
		for (Map<String, Object> c : contributions(p)) {
			Map<String, Object> e = new LinkedHashMap<String, Object>();
			e.put("oper_time", s(c, "coll_date") + "-15");
			e.put("income", n(c, "p_acct_income"));
			e.put("change_type", "医保缴费划入");
			l.add(e);
		}
		for (Map<String, Object> v : list(p, "visits")) {
			BigDecimal out = n(v, "pay_p_acct");
			if (out.signum() > 0) {
				Map<String, Object> e = new LinkedHashMap<String, Object>();
				e.put("oper_time", s(v, "treat_date"));
				e.put("income", out.negate());
				e.put("change_type", dictName("MED_TYPE_ID", s(v, "treat_type")) + "个人账户支付");
				e.put("treatment_id", s(v, "treatment_id"));
				l.add(e);
			}
		}
		Collections.sort(l, (a, b) -> s(a, "oper_time").compareTo(s(b, "oper_time")));
		BigDecimal balance = BigDecimal.ZERO;
		for (Map<String, Object> e : l) {
			balance = balance.add((BigDecimal) e.get("income"));
			e.put("balance", balance);
		}
		return l;
	}

	/** The account balance right after the visit (its account payment, if any, included). */
	static String balanceAfter(Map<String, Object> p, Map<String, Object> visit) {
		BigDecimal balance = BigDecimal.ZERO;
		for (Map<String, Object> e : ledger(p)) {
			if (s(visit, "treatment_id").equals(e.get("treatment_id"))) {
				return money((BigDecimal) e.get("balance"));
			}
			if (s(e, "oper_time").compareTo(s(visit, "treat_date")) <= 0) {
				balance = (BigDecimal) e.get("balance");
			}
		}
		return money(balance);
	}

	/** The current account year (that of the latest change): its changes, newest first, and its totals. */
	static Object miAccountDetail(Req r) {
		List<Map<String, Object>> l = ledger(r.person());
		String year = l.isEmpty() ? String.valueOf(YearMonth.now().getYear()) : s(l.get(l.size() - 1), "oper_time").substring(0, 4);
		BigDecimal before = null;
		BigDecimal balance = BigDecimal.ZERO;
		BigDecimal income = BigDecimal.ZERO;
		BigDecimal outlay = BigDecimal.ZERO;
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : l) {
			balance = (BigDecimal) e.get("balance");
			if (!s(e, "oper_time").startsWith(year)) {
				before = balance;
				continue;
			}
			BigDecimal x = (BigDecimal) e.get("income");
			if (x.signum() < 0) {
				outlay = outlay.add(x.negate());
			} else if (!"上年结转".equals(s(e, "change_type"))) {
				income = income.add(x);
			}
			items.add(0, detail(s(e, "oper_time"), x, s(e, "change_type")));
		}
		if (before != null) {
			items.add(detail(year + "-01-01", before, "上年结转"));
		}
		Map<String, Object> m = ok();
		m.put("year", year);
		m.put("cp_acct_left", money(balance));
		m.put("accu_income", money(income));
		m.put("accu_outlay", money(outlay));
		m.put("miAccountDetail", items);
		return m;
	}

	static Map<String, Object> detail(String time, BigDecimal income, String type) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("oper_time", time);
		d.put("income", money(income));
		d.put("change_type", type);
		return d;
	}

	static String year(Req r) {
		return r.p("year").replaceAll("\\D", "");
	}

	static Object birthTreatments(Req r) {
		Map<String, Object> p = r.person();
		String year = year(r);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : list(p, "birthTreatments")) {
			if (s(b, "handleDate").startsWith(year) || s(b, "year").equals(year)) {
				Map<String, Object> m = pick(b, "year", "handleDate", "handleScheduleType", "handleSchedule");
				m.put("pMiId", s(p, "p_mi_id"));
				out.add(m);
			}
		}
		Collections.sort(out, (a, b) -> s(b, "handleDate").compareTo(s(a, "handleDate")));
		Map<String, Object> m = ok();
		m.put("birthTreatmentList", out);
		return m;
	}

	/** The benefit handled on handleDate; the allowance is the daily allowance times the days. */
	static Object birthTreatmentInfo(Req r) {
		for (Map<String, Object> b : list(r.person(), "birthTreatments")) {
			if (s(b, "handleDate").equals(r.p("handleDate"))) {
				Map<String, Object> m = ok();
				m.putAll(pick(b, "treatmentTypeName", "mateName", "matePCardNo", "birthDate", "itemTypeName", "miscarryName",
						"omenMiscarry", "concurrence", "birMedicalCostQuota", "birMedicalCostPer", "vacationDay",
						"subsidyDay", "handleSchedule", "handleScheduleType"));
				m.put("subsidy", money(n(b, "subsidyDay").multiply(n(b, "vacationDay"))));
				return m;
			}
		}
		throw new Fail(3001, "未查询到该待遇信息");
	}

	static Object oneTimePays(Req r) {
		String year = year(r);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : list(r.person(), "occupInjuryOneTime")) {
			if (s(o, "handleDate").startsWith(year)) {
				out.add(pick(o, "occurTime", "occutTimeDR", "handleDate", "disabilityType", "disabilityName", "salary", "settlement"));
			}
		}
		Collections.sort(out, (a, b) -> s(b, "handleDate").compareTo(s(a, "handleDate")));
		Map<String, Object> m = ok();
		m.put("occupInjuryOtpList", out);
		return m;
	}

	/**
	 * One handling of one-time benefits: the costs as paid, the disability and medical subsidies as
	 * the salary times the months the rate table gives the disability level, and their total.
	 */
	static Object oneTimeInfo(Req r) {
		Map<String, Object> rates = map(data, "rates");
		for (Map<String, Object> o : list(r.person(), "occupInjuryOneTime")) {
			if (!s(o, "handleDate").equals(r.p("handleDate"))
					|| (!r.p("settlement").isEmpty() && !s(o, "settlement").equals(r.p("settlement")))) {
				continue;
			}
			BigDecimal salary = n(o, "salary");
			String level = s(o, "disabilityType");
			Map<String, Object> m = ok();
			m.put("handleDate", s(o, "handleDate"));
			BigDecimal total = BigDecimal.ZERO;
			for (String k : new String[] { "medicalCost", "recoveryCost", "authenticateCost", "assistCost", "hospFoodCost",
					"remoteCost", "deadSubsidy", "funeralSubsidy" }) {
				m.put(k, money(n(o, k)));
				total = total.add(n(o, k));
			}
			BigDecimal maim = salary.multiply(n(map(rates, "maim_months").get(level)));
			BigDecimal medical = salary.multiply(n(map(rates, "medical_subsidy_months").get(level)));
			m.put("maimSubsidy", money(maim));
			m.put("medicalSubsidy", money(medical));
			m.put("amount", money(total.add(maim).add(medical)));
			return m;
		}
		throw new Fail(3001, "未查询到该待遇信息");
	}

	/**
	 * The monthly payments of one regular benefit (1 living care, 2 disability allowance, 3 pension
	 * to relatives) in the year, from its first month up to the current month.
	 */
	static Object fixed(Req r) {
		String year = year(r);
		String now = YearMonth.now().toString();
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : list(r.person(), "occupInjuryFixed")) {
			if (!s(f, "treatmentType").equals(r.p("treatmentType"))) {
				continue;
			}
			for (int month = 1; month <= 12; month++) {
				String ym = year + "-" + (month < 10 ? "0" : "") + month;
				if (year.length() != 4 || ym.compareTo(s(f, "startMonth")) < 0 || ym.compareTo(now) > 0) {
					continue;
				}
				List<Map<String, Object>> relatives = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> rel : list(f, "occupInjuryRelatives")) {
					relatives.add(pick(rel, "relativesCodeName", "relativesName", "amount"));
				}
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("month", ym);
				m.put("handleDate", ym + "-10");
				// The month's contribution wage, from the person's payments.
				m.put("actualSalary", "");
				for (Map<String, Object> pay : list(r.person(), "payments")) {
					if (ym.equals(s(pay, "coll_date"))) {
						m.put("actualSalary", money(n(pay, "coll_base")));
					}
				}
				m.put("occupInjuryRelatives", relatives);
				out.add(m);
			}
		}
		Map<String, Object> m = ok();
		m.put("list", out);
		return m;
	}
}

/*
 * Stand-in for the bureau server's contribution calculator (calculator/*). It computes every answer
 * from the request and the rate table of the seed ("rates": local average salary, employee and
 * flexible-employment rates, base limits; "caldicts": the levels and the government subsidy); it
 * holds no fixed figures. Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Calculator {

	static void routes() {
		ROUTES.put("calculator/querylastssavgsalary.htm", Calculator::avgSalary);
		ROUTES.put("calculator/caldict.htm", Calculator::calDict);
		ROUTES.put("calculator/medicalcalculator.htm", Calculator::calculate);
	}

	static BigDecimal localSalary(String regn) {
		String v = s(map(map(data, "rates"), "local_salary"), regn);
		if (v.isEmpty()) {
			throw new Fail(4001, "暂无该地区上年度社会平均工资");
		}
		return n(v);
	}

	static Object avgSalary(Req r) {
		Map<String, Object> m = ok();
		m.put("local_salary", money(localSalary(r.p("regn_id"))));
		return m;
	}

	/** dict_type_id names the list (INDV_COLL_LVL, RESD_COLL_LVL, RESD_SUP_GOV); dict_id, when given, picks one. */
	static Object calDict(Req r) {
		String type = r.p("dict_type_id").isEmpty() ? r.p("dict_id") : r.p("dict_type_id");
		String id = r.p("dict_type_id").isEmpty() ? "" : r.p("dict_id");
		if (!map(data, "caldicts").containsKey(type)) {
			throw new Fail(4003, "字典类型不存在");
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : list(map(data, "caldicts"), type)) {
			if (id.isEmpty() || id.equals(s(d, "cal_dict_id"))) {
				Map<String, Object> c = pick(d, "cal_dict_id", "cal_dict_name");
				c.put("val", d.get("val"));
				out.add(c);
			}
		}
		Map<String, Object> m = ok();
		m.put("caldicts", out);
		return m;
	}

	static Map<String, Object> level(String type, String id) {
		for (Map<String, Object> d : list(map(data, "caldicts"), type)) {
			if (s(d, "cal_dict_id").equals(id)) {
				return d;
			}
		}
		throw new Fail(4004, "请选择缴费档次");
	}

	/**
	 * coll_type 1 employee: input_param is the monthly salary, the base is it kept within the limits
	 * of the average salary; 2 flexible employment: input_param is an INDV_COLL_LVL level whose val is
	 * the share of the average salary taken as base; 3 resident: input_param is a RESD_COLL_LVL level
	 * whose val is the yearly standard, less the government subsidy (RESD_SUP_GOV).
	 */
	static Object calculate(Req r) {
		Map<String, Object> rates = map(data, "rates");
		BigDecimal avg = n(r.p("avg_salary"));
		if (avg.signum() <= 0) {
			avg = localSalary("450100");
		}
		BigDecimal collP;
		BigDecimal large;
		String type = r.p("coll_type");
		if ("1".equals(type)) {
			Map<String, Object> emp = map(rates, "employee");
			BigDecimal salary = n(r.p("input_param"));
			if (salary.signum() <= 0) {
				throw new Fail(4002, "请输入正确的工资");
			}
			BigDecimal base = salary.max(avg.multiply(n(emp, "base_min_ratio"))).min(avg.multiply(n(emp, "base_max_ratio")));
			collP = base.multiply(n(emp, "personal_rate"));
			large = base.multiply(n(emp, "large_rate"));
		} else if ("2".equals(type)) {
			Map<String, Object> flex = map(rates, "flexible");
			BigDecimal base = avg.multiply(n(level("INDV_COLL_LVL", r.p("input_param")).get("val")));
			collP = base.multiply(n(flex, "rate"));
			large = base.multiply(n(flex, "large_rate"));
		} else if ("3".equals(type)) {
			BigDecimal standard = n(level("RESD_COLL_LVL", r.p("input_param")).get("val"));
			BigDecimal subsidy = BigDecimal.ZERO;
			for (Map<String, Object> d : list(map(data, "caldicts"), "RESD_SUP_GOV")) {
				subsidy = subsidy.add(n(d.get("val")));
			}
			collP = standard.subtract(subsidy).max(BigDecimal.ZERO);
			large = BigDecimal.ZERO;
		} else {
			throw new Fail(4005, "缴费类型不正确");
		}
		Map<String, Object> m = ok();
		m.put("coll_p", money(collP));
		m.put("large_costs", money(large));
		return m;
	}
}

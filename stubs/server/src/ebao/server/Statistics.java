/*
 * Stand-in for the bureau server's expense analysis (statistics/*): sums and rankings over the
 * logged-in person's visits and their charges. Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Statistics {

	/** pay_type 1..4 and stat_amount1..4 of stat_type 1 */
	static final String[] PAYERS = { "pay_p_cash", "pay_fb_base", "pay_fa_big", "pay_p_acct" };
	/** stat_amount1..4 of stat_type 2 (cost groups, the parents of the charge types) */
	static final String[] COST_GROUPS = { "1", "2", "3", "9" };
	/** stat_amount1..4 of stat_type 3 (visit types) */
	static final String[] VISIT_TYPES = { "2", "1", "4", "9" };

	static void routes() {
		ROUTES.put("statistics/coststat.htm", Statistics::costStat);
		ROUTES.put("statistics/paytyperank.htm", Statistics::payTypeRank);
		ROUTES.put("statistics/costtyperank.htm", Statistics::costTypeRank);
		ROUTES.put("statistics/treattyperank.htm", Statistics::treatTypeRank);
	}

	static Map<String, Object> stat(String type, BigDecimal[] amounts, BigDecimal total) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("stat_type", type);
		for (int i = 0; i < 4; i++) {
			m.put("stat_amount" + (i + 1), money(amounts[i]));
		}
		m.put("total_amount", money(total));
		return m;
	}

	static Object costStat(Req r) {
		Map<String, Object> p = r.person();
		BigDecimal[] byPayer = zeros();
		BigDecimal[] byGroup = zeros();
		BigDecimal[] byType = zeros();
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> v : Treatment.visits(p)) {
			total = total.add(n(v, "amount"));
			for (int i = 0; i < 4; i++) {
				byPayer[i] = byPayer[i].add(n(v, PAYERS[i]));
				if (VISIT_TYPES[i].equals(v.get("treat_type"))) {
					byType[i] = byType[i].add(n(v, "amount"));
				}
			}
		}
		for (Map<String, Object> v : list(p, "visits")) {
			for (Map<String, Object> item : list(v, "charges")) {
				BigDecimal a = Treatment.itemCosts(item)[0];
				int g = indexOf(COST_GROUPS, dictParent("DIM_CHRG_TYPE", s(item, "charge_type")));
				byGroup[g < 0 ? 3 : g] = byGroup[g < 0 ? 3 : g].add(a);
			}
		}
		List<Map<String, Object>> stats = new ArrayList<Map<String, Object>>();
		stats.add(stat("1", byPayer, total));
		stats.add(stat("2", byGroup, total));
		stats.add(stat("3", byType, total));
		Map<String, Object> m = ok();
		m.put("costStatList", stats);
		return m;
	}

	static BigDecimal[] zeros() {
		return new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
	}

	static int indexOf(String[] a, String x) {
		for (int i = 0; i < a.length; i++) {
			if (a[i].equals(x)) {
				return i;
			}
		}
		return -1;
	}

	static Map<String, Object> rankRow(Map<String, Object> v) {
		Map<String, Object> m = pick(v, "treat_date", "entr_date", "disch_date", "treat_type", "treat_type_name");
		m.put("hosp_name", s(v, "hosp"));
		m.put("treat_cost", s(v, "amount"));
		return m;
	}

	/** The visits ranked by what the payer (pay_type 1 cash, 2 basic fund, 3 large-illness fund, 4 account) paid. */
	static Object payTypeRank(Req r) {
		int i = toInt(r.p("pay_type"), 0) - 1;
		if (i < 0 || i > 3) {
			throw new Fail(2004, "支付类型不正确");
		}
		final String field = PAYERS[i];
		List<Map<String, Object>> visits = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : Treatment.visits(r.person())) {
			if (n(v, field).signum() > 0) {
				visits.add(v);
			}
		}
		Collections.sort(visits, (a, b) -> n(b, field).compareTo(n(a, field)));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : page(visits, r)) {
			Map<String, Object> row = rankRow(v);
			row.put("pay_s_self", s(v, field));
			rows.add(row);
		}
		Map<String, Object> m = ok();
		m.put("payTypeRankList", rows);
		return m;
	}

	/** The visits of treat_type ranked by cost. */
	static Object treatTypeRank(Req r) {
		List<Map<String, Object>> visits = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : Treatment.visits(r.person())) {
			if (r.p("treat_type").isEmpty() || r.p("treat_type").equals(v.get("treat_type"))) {
				visits.add(v);
			}
		}
		Collections.sort(visits, (a, b) -> n(b, "amount").compareTo(n(a, "amount")));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : page(visits, r)) {
			Map<String, Object> row = rankRow(v);
			row.put("diag_name", s(v, "1".equals(v.get("treat_type")) ? "inp_in_diag" : "oup_diag"));
			rows.add(row);
		}
		Map<String, Object> m = ok();
		m.put("treatTypeRankList", rows);
		return m;
	}

	/**
	 * The charged items of one cost group (cost_type) summed over all visits by name and item type,
	 * filtered by charge type (drug_class) and item type (reimb_type), ranked by total amount
	 * (amount_type 1) or by the self-borne part, copay plus self-pay (amount_type 2).
	 */
	static Object costTypeRank(Req r) {
		boolean selfBorne = "2".equals(r.p("amount_type"));
		Map<String, Map<String, Object>> byItem = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> v : list(r.person(), "visits")) {
			for (Map<String, Object> item : list(v, "charges")) {
				String chargeType = s(item, "charge_type");
				String itemType = s(item, "item_type");
				if ((!r.p("cost_type").isEmpty() && !r.p("cost_type").equals(dictParent("DIM_CHRG_TYPE", chargeType)))
						|| (!r.p("drug_class").isEmpty() && !r.p("drug_class").equals(chargeType))
						|| (!r.p("reimb_type").isEmpty() && !r.p("reimb_type").equals(itemType))) {
					continue;
				}
				BigDecimal[] c = Treatment.itemCosts(item);
				String key = s(item, "item_name") + "\n" + itemType;
				Map<String, Object> row = byItem.get(key);
				if (row == null) {
					row = new LinkedHashMap<String, Object>();
					row.put("reimb_type", itemType);
					row.put("reimb_type_name", dictName("ITEM_TYPE", itemType));
					row.put("item_name", s(item, "item_name"));
					row.put("item_cost", BigDecimal.ZERO);
					byItem.put(key, row);
				}
				row.put("item_cost", ((BigDecimal) row.get("item_cost")).add(selfBorne ? c[1].add(c[2]) : c[0]));
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(byItem.values());
		Collections.sort(rows, (a, b) -> {
			int c = ((BigDecimal) b.get("item_cost")).compareTo((BigDecimal) a.get("item_cost"));
			return c != 0 ? c : s(a, "item_name").compareTo(s(b, "item_name"));
		});
		rows = page(rows, r);
		for (Map<String, Object> row : rows) {
			row.put("item_cost", money((BigDecimal) row.get("item_cost")));
		}
		Map<String, Object> m = ok();
		m.put("costTypeRankList", rows);
		return m;
	}
}

/*
 * Records one year-month of contributions as a BaseEntity with six string fields. Setters store
 * values as given, and getters pass each field through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class SiPay extends BaseEntity{
	/**
	 * Plain string; no year-month format is enforced, so sorting or matching by month depends on
	 * what callers store.
	 */
	private String sipay_yearmonth;
	/**
	 * The five sipay_ amount fields share the same pattern; no total is computed across them, and
	 * none is parsed as a number.
	 */
	private String sipay_ei;
	private String sipay_mi;
	private String sipay_ui;
	private String sipay_ai;
	private String sipay_bi;
	public String getSipay_yearmonth() {
		return StringUtils.formatString(sipay_yearmonth);
	}
	public void setSipay_yearmonth(String sipay_yearmonth) {
		this.sipay_yearmonth = sipay_yearmonth;
	}
	public String getSipay_ei() {
		return StringUtils.formatString(sipay_ei);
	}
	public void setSipay_ei(String sipay_ei) {
		this.sipay_ei = sipay_ei;
	}
	public String getSipay_mi() {
		return StringUtils.formatString(sipay_mi);
	}
	public void setSipay_mi(String sipay_mi) {
		this.sipay_mi = sipay_mi;
	}
	public String getSipay_ui() {
		return StringUtils.formatString(sipay_ui);
	}
	public void setSipay_ui(String sipay_ui) {
		this.sipay_ui = sipay_ui;
	}
	public String getSipay_ai() {
		return StringUtils.formatString(sipay_ai);
	}
	public void setSipay_ai(String sipay_ai) {
		this.sipay_ai = sipay_ai;
	}
	public String getSipay_bi() {
		return StringUtils.formatString(sipay_bi);
	}
	public void setSipay_bi(String sipay_bi) {
		this.sipay_bi = sipay_bi;
	}
	
}

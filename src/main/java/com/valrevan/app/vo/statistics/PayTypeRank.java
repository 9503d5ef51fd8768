/*
 * Holds one treatment record with a payment amount, extending BaseEntity: treatment, admission and
 * discharge dates, hospital name, treatment type code and name, total cost and the amount awaiting
 * payment. Unlike MyEval or CostStat, its getters return fields exactly as set, with no
 * StringUtils.formatString step.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

/** 
 * 类名称：PayTypeRank
 */
public class PayTypeRank extends BaseEntity{

	private String treat_date; 
	/**
	 * The admission and discharge dates sit alongside treat_date as separate Strings. Nothing here
	 * relates them or checks their order or format.
	 */
	private String entr_date; 
	private String disch_date; 
	private String hosp_name; 
	private String treat_type; 
	private String treat_type_name; 
	private String treat_cost; 
	private String pay_s_self;  //待支付费用

	public String getTreat_date() {
		return treat_date;
	}

	public void setTreat_date(String treat_date) {
		this.treat_date = treat_date;
	}

	public String getEntr_date() {
		return entr_date;
	}

	public void setEntr_date(String entr_date) {
		this.entr_date = entr_date;
	}

	public String getDisch_date() {
		return disch_date;
	}

	public void setDisch_date(String disch_date) {
		this.disch_date = disch_date;
	}

	public String getHosp_name() {
		return hosp_name;
	}

	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}

	public String getTreat_type() {
		return treat_type;
	}

	public void setTreat_type(String treat_type) {
		this.treat_type = treat_type;
	}

	public String getTreat_type_name() {
		return treat_type_name;
	}

	public void setTreat_type_name(String treat_type_name) {
		this.treat_type_name = treat_type_name;
	}

	public String getTreat_cost() {
		return treat_cost;
	}

	public void setTreat_cost(String treat_cost) {
		this.treat_cost = treat_cost;
	}

	public String getPay_s_self() {
		return pay_s_self;
	}

	public void setPay_s_self(String pay_s_self) {
		this.pay_s_self = pay_s_self;
	}
	
}

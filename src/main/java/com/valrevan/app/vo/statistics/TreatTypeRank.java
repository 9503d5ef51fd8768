/*
 * Holds one treatment record, extending BaseEntity: treatment, admission and discharge dates,
 * hospital name, treatment type code and name, diagnosis name and cost, all as Strings. Getters
 * return fields exactly as set, without StringUtils.formatString. Its fields match PayTypeRank,
 * except that diag_name takes the place of pay_s_self.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;

/** 
 * 类名称：TreatTypeRank
 */
public class TreatTypeRank extends BaseEntity{
	    
	private String treat_date;
	private String entr_date;
	private String disch_date;
	private String hosp_name;
	/**
	 * treat_type and treat_type_name are set independently, so nothing here keeps the name
	 * consistent with the code.
	 */
	private String treat_type;
	private String treat_type_name;
	private String diag_name;
	private String treat_cost;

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

	public String getDiag_name() {
		return diag_name;
	}

	public void setDiag_name(String diag_name) {
		this.diag_name = diag_name;
	}

	public String getTreat_cost() {
		return treat_cost;
	}

	public void setTreat_cost(String treat_cost) {
		this.treat_cost = treat_cost;
	}
}

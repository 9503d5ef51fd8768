/*
 * Holds one medical visit or settlement record: identifiers, dates, visit type, diagnoses, and a
 * set of fund, account and cash payment amounts, all as strings. Setters store values unchanged.
 * Getters for the three dates return the raw field, while every other getter passes its field
 * through StringUtils.formatString. As a result, dates reach callers exactly as set, but all other
 * values go through that formatting on each read.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class VisitRecord extends BaseEntity{
	private String treatment_id;     // 医疗服务记录ID(就诊id)
	private String treat_date;       // 结算日期(就医日期)
	private String entr_date;        // 入院日期(结算置灰)
	private String disch_date;        // 出院日期(结算置灰)
	private String hosp;        // 疾病(出院诊断当中取个医院默认诊断名称)
	/**
	 * treat_type and treat_type_name are set independently, and nothing here keeps the type code
	 * and its display name in step, so both must be set together.
	 */
	private String treat_type;        // 就诊类型
	private String treat_type_name;        // 就诊类型名称
	private String oup_diag;        // 门诊诊断
	private String inp_in_diag;        // 入院诊断
	private String ent_id;        // 医院ID
	private String pay_line;        // 支付标准
	private String hosp_count;        // 第几次住院
	/**
	 * Amounts are kept as strings, so no sum or sign check is made here; a caller that adds
	 * payment parts must parse each one itself.
	 */
	private String cy_fb_base;        // 基金报销（基本医保）(门诊置灰)
	private String cy_fa_big;     // 基金报销（大病）(门诊置灰)
	private String cp_acct_left;    // 本人账户支付(门诊置灰)
	private String pay_fb_base;        // 基金支出（基本医保）
	private String pay_fa_big;       // 基金支出（大病）
	private String pay_fb_serv_assi;        // 其中：基金支出（服务型辅助器具）(门诊置灰)
	private String pay_p_acct;        // 本人账户支付
	private String pay_p_cash;        // 本人现金
	private String pay_adv_serv_assi; 	//定点机构垫付的二次入院服务型辅助器具
	private String pay_adv_fb_base; 	//定点机构垫付的二次入院基本医疗
	private String amount;				//结算补偿数目
	/**
	 * Like the amounts above, these four are strings read back through StringUtils.formatString;
	 * nothing in this class checks them or relates them to the other payment fields.
	 */
	private String dis_soder_pay_amount;
	private String other_toal_pay;
	private String per_pay_amount;
	private String yl_people_type;
	
	public String getTreatment_id() {
		return StringUtils.formatString(treatment_id);
	}

	public void setTreatment_id(String treatment_id) {
		this.treatment_id = treatment_id;
	}

	/**
	 * Unlike most getters here, the three date getters skip StringUtils.formatString and return
	 * the stored string as is, including null if nothing was set.
	 */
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

	public String getHosp() {
		return StringUtils.formatString(hosp);
	}

	public void setHosp(String hosp) {
		this.hosp = hosp;
	}

	public String getTreat_type() {
		return StringUtils.formatString(treat_type);
	}

	public void setTreat_type(String treat_type) {
		this.treat_type = treat_type;
	}

	public String getTreat_type_name() {
		return StringUtils.formatString(treat_type_name);
	}

	public void setTreat_type_name(String treat_type_name) {
		this.treat_type_name = treat_type_name;
	}

	public String getOup_diag() {
		return StringUtils.formatString(oup_diag);
	}

	public void setOup_diag(String oup_diag) {
		this.oup_diag = oup_diag;
	}

	public String getInp_in_diag() {
		return StringUtils.formatString(inp_in_diag);
	}

	public void setInp_in_diag(String inp_in_diag) {
		this.inp_in_diag = inp_in_diag;
	}

	public String getEnt_id() {
		return StringUtils.formatString(ent_id);
	}

	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}

	public String getPay_line() {
		return StringUtils.formatString(pay_line);
	}

	public void setPay_line(String pay_line) {
		this.pay_line = pay_line;
	}

	public String getHosp_count() {
		return StringUtils.formatString(hosp_count);
	}

	public void setHosp_count(String hosp_count) {
		this.hosp_count = hosp_count;
	}

	/**
	 * The cy_ fields plus cp_acct_left, and the pay_ fields, each have their own setters, and
	 * nothing here derives one group from the other.
	 */
	public String getCy_fb_base() {
		return StringUtils.formatString(cy_fb_base);
	}

	public void setCy_fb_base(String cy_fb_base) {
		this.cy_fb_base = cy_fb_base;
	}
	public String getCy_fa_big() {
		return StringUtils.formatString(cy_fa_big);
	}

	public void setCy_fa_big(String cy_fa_big) {
		this.cy_fa_big = cy_fa_big;
	}

	public String getCp_acct_left() {
		return StringUtils.formatString(cp_acct_left);
	}

	public void setCp_acct_left(String cp_acct_left) {
		this.cp_acct_left = cp_acct_left;
	}

	public String getPay_fb_base() {
		return StringUtils.formatString(pay_fb_base);
	}

	public void setPay_fb_base(String pay_fb_base) {
		this.pay_fb_base = pay_fb_base;
	}

	public String getPay_fa_big() {
		return StringUtils.formatString(pay_fa_big);
	}

	public void setPay_fa_big(String pay_fa_big) {
		this.pay_fa_big = pay_fa_big;
	}

	public String getPay_fb_serv_assi() {
		return StringUtils.formatString(pay_fb_serv_assi);
	}

	public void setPay_fb_serv_assi(String pay_fb_serv_assi) {
		this.pay_fb_serv_assi = pay_fb_serv_assi;
	}

	public String getPay_p_acct() {
		return StringUtils.formatString(pay_p_acct);
	}

	public void setPay_p_acct(String pay_p_acct) {
		this.pay_p_acct = pay_p_acct;
	}

	public String getPay_p_cash() {
		return StringUtils.formatString(pay_p_cash);
	}

	public void setPay_p_cash(String pay_p_cash) {
		this.pay_p_cash = pay_p_cash;
	}
	
	/**
	 * The two pay_adv amounts follow the same getter pattern as the other payments, and this class
	 * does not add them into amount or any other total.
	 */
	public String getPay_adv_serv_assi() {
		return StringUtils.formatString(pay_adv_serv_assi);
	}

	public void setPay_adv_serv_assi(String pay_adv_serv_assi) {
		this.pay_adv_serv_assi = pay_adv_serv_assi;
	}

	public String getPay_adv_fb_base() {
		return StringUtils.formatString(pay_adv_fb_base);
	}

	public void setPay_adv_fb_base(String pay_adv_fb_base) {
		this.pay_adv_fb_base = pay_adv_fb_base;
	}

	/**
	 * amount is a plain stored string, not computed from the fund, account or cash fields, so it
	 * agrees with them only if the supplier set it that way.
	 */
	public String getAmount() {
		return StringUtils.formatString(amount);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public String getDis_soder_pay_amount() {
		return StringUtils.formatString(dis_soder_pay_amount);
	}
	public void setDis_soder_pay_amount(String dis_soder_pay_amount) {
		this.dis_soder_pay_amount = dis_soder_pay_amount;
	}
	public String getOther_toal_pay() {
		return StringUtils.formatString(other_toal_pay);
	}
	public void setOther_toal_pay(String other_toal_pay) {
		this.other_toal_pay = other_toal_pay;
	}
	public String getPer_pay_amount() {
		return StringUtils.formatString(per_pay_amount);
	}
	public void setPer_pay_amount(String per_pay_amount) {
		this.per_pay_amount = per_pay_amount;
	}
	/**
	 * yl_people_type is read through formatString like the amounts, and no list of allowed values
	 * is checked here.
	 */
	public String getYl_people_type() {
		return StringUtils.formatString(yl_people_type);
	}
	public void setYl_people_type(String yl_people_type) {
		this.yl_people_type = yl_people_type;
	}
	
	

}

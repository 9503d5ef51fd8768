/*
 * Holds a year's payment details as a list of entries, each recording a payment date, base,
 * employer and personal amounts, fund source, company name and payment type. All values are
 * strings returned exactly as stored, with no formatting, and are null when unset.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

/**
 * 本年缴费明细
 * */
public class MiPayListInfo extends BaseEntity{

    private List<SiMedicalDetailInfo> medList;

    public List<SiMedicalDetailInfo> getMedList() {
	return medList;
    }

    public void setMedList(List<SiMedicalDetailInfo> medList) {
	this.medList = medList;
    }

    /**
     * A non-static inner class, so every entry keeps a reference to its enclosing MiPayListInfo
     * and must be created through an instance, as in info.new SiMedicalDetailInfo().
     */
    public class SiMedicalDetailInfo {
	private String coll_date;//日期
	/**
	 * coll_base, coll_p and p_acct_income are kept as text; any totals need parsing by the caller,
	 * and no field here is computed from another.
	 */
	private String coll_base;//基数
	private String coll_org;//单位
	private String coll_p;//金额
	private String fund_sour;
	private String p_acct_income;// 个人缴纳
	private String corp_name;// 单位
	private String coll_type;// 缴费类型

        public String getColl_date() {
            return coll_date;
        }

        public void setColl_date(String coll_date) {
            this.coll_date = coll_date;
        }

        public String getColl_base() {
            return coll_base;
        }

        public void setColl_base(String coll_base) {
            this.coll_base = coll_base;
        }

        public String getColl_org() {
            return coll_org;
        }

        public void setColl_org(String coll_org) {
            this.coll_org = coll_org;
        }

        public String getColl_p() {
            return coll_p;
        }

        public void setColl_p(String coll_p) {
            this.coll_p = coll_p;
        }

        public String getP_acct_income() {
            return p_acct_income;
        }

        public void setP_acct_income(String p_acct_income) {
            this.p_acct_income = p_acct_income;
        }

        public String getCorp_name() {
            return corp_name;
        }

        public void setCorp_name(String corp_name) {
            this.corp_name = corp_name;
        }

        public String getColl_type() {
            return coll_type;
        }

        public void setColl_type(String coll_type) {
            this.coll_type = coll_type;

        }

        public String getFund_sour() {
            return fund_sour;
        }

        public void setFund_sour(String fund_sour) {
            this.fund_sour = fund_sour;
        }
    }

}

/*
 * Holds a year's medical account summary, a balance with cumulative income and outlay, together
 * with an ArrayList of dated entries. Its getters return fields exactly as stored, without the
 * StringUtils.formatString step used elsewhere, so unset values come back as null.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.ArrayList;

/**
 * 本年医疗账户金额实体类
 * */
public class MiAccountDetailInfo extends BaseEntity{
    private String year;
    private String cp_acct_left;//医保账户金额
    private String accu_income;//累计收入
    /**
     * The totals are not computed from miAccountDetail; they are set independently, so changing
     * the entry list leaves cp_acct_left, accu_income and accu_outlay as they were.
     */
    private String accu_outlay;//累计支出
    private ArrayList<MiAccountDetail> miAccountDetail;

    public String getYear() {
	return year;
    }

    public void setYear(String year) {
	this.year = year;
    }

    public String getCp_acct_left() {
	return cp_acct_left;
    }

    public void setCp_acct_left(String cp_acct_left) {
	this.cp_acct_left = cp_acct_left;
    }

    public String getAccu_income() {
	return accu_income;
    }

    public void setAccu_income(String accu_income) {
	this.accu_income = accu_income;
    }

    public String getAccu_outlay() {
	return accu_outlay;
    }

    public void setAccu_outlay(String accu_outlay) {
	this.accu_outlay = accu_outlay;
    }

    public ArrayList<MiAccountDetail> getMiAccountDetail() {
	return miAccountDetail;
    }

    public void setMiAccountDetail(ArrayList<MiAccountDetail> miAccountDetail) {
	this.miAccountDetail = miAccountDetail;
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing
     * MiAccountDetailInfo, and outside code must create it through an instance, as in outer.new
     * MiAccountDetail().
     */
    public class MiAccountDetail {

	private String oper_time;//发生时间
	private String income;//收入
	private String change_type;//变动类型

	public String getOper_time() {
	    return oper_time;
	}

	public void setOper_time(String oper_time) {
	    this.oper_time = oper_time;
	}

	public String getIncome() {
	    return income;
	}

	public void setIncome(String income) {
	    this.income = income;
	}

	public String getChange_type() {
	    return change_type;
	}

	public void setChange_type(String change_type) {
	    this.change_type = change_type;
	}


    }
}

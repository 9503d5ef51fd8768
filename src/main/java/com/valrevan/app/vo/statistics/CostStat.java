/*
 * Holds one row of a cost statistic, extending BaseEntity: a type label, four amounts and a total,
 * all as Strings. Setters store values unchanged, and each getter returns StringUtils.formatString
 * of its field. The class does not compute total_amount from the four amounts. Whatever fills it
 * must supply the total separately, and no check ties the total to the amounts.
 */
package com.valrevan.app.vo.statistics;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/**
 * 类名称：CostStat
 * 功能描述：花费统计
 */
public class CostStat extends BaseEntity{
	private String stat_type;  //统计类型
	/**
	 * The four amount slots are numbered rather than named, so their meaning is not fixed by this
	 * class.
	 */
	private String stat_amount1;  //费用一
	private String stat_amount2;  //费用二
	private String stat_amount3;  //费用三
	private String stat_amount4;  //费用四
	private String total_amount;  //总额
 
	public String getTotal_amount() {
		return StringUtils.formatString(total_amount);
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getStat_type() {
		return StringUtils.formatString(stat_type);
	}
	public void setStat_type(String stat_type) {
		this.stat_type = stat_type;
	}
	public String getStat_amount1() {
		return StringUtils.formatString(stat_amount1);
	}
	public void setStat_amount1(String stat_amount1) {
		this.stat_amount1 = stat_amount1;
	}
	public String getStat_amount2() {
		return StringUtils.formatString(stat_amount2);
	}
	public void setStat_amount2(String stat_amount2) {
		this.stat_amount2 = stat_amount2;
	}
	public String getStat_amount3() {
		return StringUtils.formatString(stat_amount3);
	}
	public void setStat_amount3(String stat_amount3) {
		this.stat_amount3 = stat_amount3;
	}
	public String getStat_amount4() {
		return StringUtils.formatString(stat_amount4);
	}
	public void setStat_amount4(String stat_amount4) {
		this.stat_amount4 = stat_amount4;
	}
	
}

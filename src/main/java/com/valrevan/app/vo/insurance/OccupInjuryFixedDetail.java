/*
 * Holds one monthly filing with its month, filing time and contribution wage, each read through
 * StringUtils.formatString, plus a nested list of OccupInjuryRelatives records.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

import java.util.List;

/*工伤定点医院待遇申报记录*/
public class OccupInjuryFixedDetail {
	private String month;//申报月份
	private String handleDate; //申请申报时间
	private String actualSalary; //缴费工资
	private List<OccupInjuryRelatives> occupInjuryRelatives; //医疗申报记录
	
	/**
	 * The nested list is returned unformatted and by reference, and is null until set, so callers
	 * must check for null before iterating.
	 */
	public List<OccupInjuryRelatives> getOccupInjuryRelatives() {
		return occupInjuryRelatives;
	}
	public void setOccupInjuryRelatives(
			List<OccupInjuryRelatives> occupInjuryRelatives) {
		this.occupInjuryRelatives = occupInjuryRelatives;
	}
	public String getMonth() {
		return StringUtils.formatString(month);
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getActualSalary() {
		return StringUtils.formatString(actualSalary);
	}
	public void setActualSalary(String actualSalary) {
		this.actualSalary = actualSalary;
	}
	public String getHandleDate() {
		return StringUtils.formatString(handleDate);
	}
	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}
}

/*
 * Holds one maternity medical-cost filing record: personal number, year, filing time, status and
 * archive review date, each a String read through StringUtils.formatString. It does not extend
 * BaseEntity; BirthTreatmentList holds these as its elements.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

/*
 * 生育医疗费用申报记录
 */

public class BirthTreatment {
	private String pMiId;//个人编号
	private String year;//申报年份
	private String handleDate;//申请申报时间
	private String handleScheduleType;//办理状态
	private String handleSchedule;//归档审核日期
	
	/**
	 * The accessor names getpMiId and setpMiId keep the field's lowercase p, so any code calling
	 * them by name must match that exact spelling.
	 */
	public String getpMiId() {
		return StringUtils.formatString(pMiId);
	}
	public void setpMiId(String pMiId) {
		this.pMiId = pMiId;
	}
	public String getYear() {
		return StringUtils.formatString(year);
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getHandleDate() {
		return StringUtils.formatString(handleDate);
	}
	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}
	public String getHandleScheduleType() {
		return StringUtils.formatString(handleScheduleType);
	}
	public void setHandleScheduleType(String handleScheduleType) {
		this.handleScheduleType = handleScheduleType;
	}
	public String getHandleSchedule() {
		return StringUtils.formatString(handleSchedule);
	}
	public void setHandleSchedule(String handleSchedule) {
		this.handleSchedule = handleSchedule;
	}
}

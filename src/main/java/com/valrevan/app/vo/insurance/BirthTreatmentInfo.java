/*
 * Holds the details of one maternity treatment claim: spouse data, birth date and category,
 * miscarriage type, complication flag, cost quotas, leave and subsidy days, subsidy amount and
 * handling state. Codes and their display names are kept as separate pairs (treatmentType and
 * treatmentTypeName, itemType and itemTypeName, miscarryType and miscarryName), and nothing here
 * keeps each pair consistent, so a caller changing a code must also set its name. Every getter
 * returns its field through StringUtils.formatString and every setter stores the raw argument.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class BirthTreatmentInfo extends BaseEntity  {
	/**
	 * Every value, numeric ones such as quotas, day counts and subsidy included, is a String; no
	 * arithmetic or range check happens here, so a caller comparing vacationDay with subsidyDay or
	 * summing amounts must parse them first.
	 */
	private String treatmentType;// 生育就医类型id
	private String treatmentTypeName;// 生育就医类型
	private String mateName;// 配偶姓名
	private String matePCardNo;// 配偶身份证号
	private String birthDate;// 生育日期
	private String itemType;// 生育类别
	private String itemTypeName;// 生育类别名称
	private String miscarryType;// 流产类型
	private String miscarryName;// 流产类型名称
	/**
	 * omenMiscarry and concurrence are stored as text flags; this class enforces no fixed set of
	 * allowed values for them.
	 */
	private String omenMiscarry;// 先兆流产
	private String concurrence;// 是否存在并发症及合并症
	private String birMedicalCostQuota;// 生育医疗费定额
	private String birMedicalCostPer;// 生育医疗费定额（人次）
	private String vacationDay;// 产假天数
	private String subsidyDay;// 补贴天数
	private String subsidy;// 补贴
	/**
	 * handleSchedule and handleScheduleType are independent: setting the status type does not
	 * update the date, and the getters read them separately.
	 */
	private String handleSchedule;// 办理日期
	private String handleScheduleType;// 办理状态
	
	public String getTreatmentType() {
		return StringUtils.formatString(treatmentType);
	}
	public void setTreatmentType(String treatmentType) {
		this.treatmentType = treatmentType;
	}
	public String getTreatmentTypeName() {
		return StringUtils.formatString(treatmentTypeName);
	}
	public void setTreatmentTypeName(String treatmentTypeName) {
		this.treatmentTypeName = treatmentTypeName;
	}
	public String getMateName() {
		return StringUtils.formatString(mateName);
	}
	public void setMateName(String mateName) {
		this.mateName = mateName;
	}
	public String getMatePCardNo() {
		return StringUtils.formatString(matePCardNo);
	}
	public void setMatePCardNo(String matePCardNo) {
		this.matePCardNo = matePCardNo;
	}
	public String getBirthDate() {
		return StringUtils.formatString(birthDate);
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public String getItemType() {
		return StringUtils.formatString(itemType);
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getItemTypeName() {
		return StringUtils.formatString(itemTypeName);
	}
	public void setItemTypeName(String itemTypeName) {
		this.itemTypeName = itemTypeName;
	}
	public String getMiscarryType() {
		return StringUtils.formatString(miscarryType);
	}
	public void setMiscarryType(String miscarryType) {
		this.miscarryType = miscarryType;
	}
	public String getMiscarryName() {
		return StringUtils.formatString(miscarryName);
	}
	public void setMiscarryName(String miscarryName) {
		this.miscarryName = miscarryName;
	}
	public String getOmenMiscarry() {
		return StringUtils.formatString(omenMiscarry);
	}
	public void setOmenMiscarry(String omenMiscarry) {
		this.omenMiscarry = omenMiscarry;
	}
	public String getConcurrence() {
		return StringUtils.formatString(concurrence);
	}
	public void setConcurrence(String concurrence) {
		this.concurrence = concurrence;
	}
	public String getBirMedicalCostQuota() {
		return StringUtils.formatString(birMedicalCostQuota);
	}
	public void setBirMedicalCostQuota(String birMedicalCostQuota) {
		this.birMedicalCostQuota = birMedicalCostQuota;
	}
	public String getBirMedicalCostPer() {
		return StringUtils.formatString(birMedicalCostPer);
	}
	public void setBirMedicalCostPer(String birMedicalCostPer) {
		this.birMedicalCostPer = birMedicalCostPer;
	}
	public String getVacationDay() {
		return StringUtils.formatString(vacationDay);
	}
	public void setVacationDay(String vacationDay) {
		this.vacationDay = vacationDay;
	}
	public String getSubsidyDay() {
		return StringUtils.formatString(subsidyDay);
	}
	public void setSubsidyDay(String subsidyDay) {
		this.subsidyDay = subsidyDay;
	}
	public String getSubsidy() {
		return StringUtils.formatString(subsidy);
	}
	public void setSubsidy(String subsidy) {
		this.subsidy = subsidy;
	}
	public String getHandleScheduleType() {
		return StringUtils.formatString(handleScheduleType);
	}
	public void setHandleScheduleType(String handleScheduleType) {
		this.handleScheduleType = handleScheduleType;
	}
	/**
	 * Like every getter here, this returns the formatted value, so the result may not equal the
	 * exact string given to setHandleSchedule.
	 */
	public String getHandleSchedule() {
		return StringUtils.formatString(handleSchedule);
	}
	public void setHandleSchedule(String handleSchedule) {
		this.handleSchedule = handleSchedule;
	}
	
}

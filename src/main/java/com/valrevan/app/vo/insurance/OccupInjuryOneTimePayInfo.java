/*
 * Carries one occupational injury one-time payment summary as twelve string fields on a
 * BaseEntity. Each setter stores its value as given, and each getter returns the field through
 * StringUtils.formatString. No field is computed from another, so the object only echoes what its
 * filler put in.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class OccupInjuryOneTimePayInfo extends BaseEntity{

	private String handleDate;// 1.申报日期
	private String medicalCost;// 2.医疗费用
	private String recoveryCost;// 3.康复费 
	/**
	 * Has no label comment, unlike most fields here; its getter and setter follow the same pattern
	 * as the rest.
	 */
	private String authenticateCost;
	private String assistCost;// 5.辅具费
	private String hospFoodCost;// 4.住院伙食补助费 
	/**
	 * Also stored and read like the other cost fields, with no label.
	 */
	private String remoteCost;
	private String maimSubsidy;// 9.伤残待遇 
	/**
	 * Kept separately from maimSubsidy and funeralSubsidy; nothing links these benefit fields.
	 */
	private String deadSubsidy;
	private String funeralSubsidy;// 11.丧葬待遇 
	private String medicalSubsidy;// 12.医疗补助金 
	/**
	 * Stored as given rather than summed from the cost and subsidy fields, so whoever sets the
	 * parts must also set this total or the two will disagree.
	 */
	private String amount;// 13.合计

	/**
	 * Same read path as every getter in this class: the raw field goes through
	 * StringUtils.formatString, and the stored field itself is left unchanged.
	 */
	public String getHandleDate() {
		return StringUtils.formatString(handleDate);
	}

	public void setHandleDate(String handleDate) {
		this.handleDate = handleDate;
	}

	public String getMedicalCost() {
		return StringUtils.formatString(medicalCost);
	}

	public void setMedicalCost(String medicalCost) {
		this.medicalCost = medicalCost;
	}

	public String getRecoveryCost() {
		return StringUtils.formatString(recoveryCost);
	}

	public void setRecoveryCost(String recoveryCost) {
		this.recoveryCost = recoveryCost;
	}

	public String getAuthenticateCost() {
		return StringUtils.formatString(authenticateCost);
	}

	public void setAuthenticateCost(String authenticateCost) {
		this.authenticateCost = authenticateCost;
	}

	public String getAssistCost() {
		return StringUtils.formatString(assistCost);
	}

	public void setAssistCost(String assistCost) {
		this.assistCost = assistCost;
	}

	public String getHospFoodCost() {
		return StringUtils.formatString(hospFoodCost);
	}

	public void setHospFoodCost(String hospFoodCost) {
		this.hospFoodCost = hospFoodCost;
	}

	public String getRemoteCost() {
		return StringUtils.formatString(remoteCost);
	}

	public void setRemoteCost(String remoteCost) {
		this.remoteCost = remoteCost;
	}

	public String getMaimSubsidy() {
		return StringUtils.formatString(maimSubsidy);
	}

	public void setMaimSubsidy(String maimSubsidy) {
		this.maimSubsidy = maimSubsidy;
	}

	public String getDeadSubsidy() {
		return StringUtils.formatString(deadSubsidy);
	}

	public void setDeadSubsidy(String deadSubsidy) {
		this.deadSubsidy = deadSubsidy;
	}

	public String getFuneralSubsidy() {
		return StringUtils.formatString(funeralSubsidy);
	}

	public void setFuneralSubsidy(String funeralSubsidy) {
		this.funeralSubsidy = funeralSubsidy;
	}

	public String getMedicalSubsidy() {
		return StringUtils.formatString(medicalSubsidy);
	}

	public void setMedicalSubsidy(String medicalSubsidy) {
		this.medicalSubsidy = medicalSubsidy;
	}

	public String getAmount() {
		return StringUtils.formatString(amount);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	
	
}

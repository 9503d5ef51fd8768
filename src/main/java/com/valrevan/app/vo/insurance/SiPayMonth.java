/*
 * Describes one monthly social insurance contribution line as eight strings on a BaseEntity.
 * Values are stored as given and read back through StringUtils.formatString; no field is computed
 * from any other.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class SiPayMonth extends BaseEntity{
	private String status;
	/**
	 * Set apart from status; nothing here keeps the two in step, so callers must set both
	 * together.
	 */
	private String status_val;
	private String si_type;
	private String si_org;
	/**
	 * The base is not used to derive org_amount or person_amount; all three hold only what was
	 * set.
	 */
	private String base;
	private String org_amount;
	/**
	 * Amounts stay as text, so any sum of org_amount and person_amount must be parsed by the
	 * caller.
	 */
	private String person_amount;
	private String si_handle;
	public String getStatus() {
		return StringUtils.formatString(status);
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus_val() {
		return StringUtils.formatString(status_val);
	}
	public void setStatus_val(String status_val) {
		this.status_val = status_val;
	}
	public String getSi_type() {
		return StringUtils.formatString(si_type);
	}
	public void setSi_type(String si_type) {
		this.si_type = si_type;
	}
	public String getSi_org() {
		return StringUtils.formatString(si_org);
	}
	public void setSi_org(String si_org) {
		this.si_org = si_org;
	}
	public String getBase() {
		return StringUtils.formatString(base);
	}
	public void setBase(String base) {
		this.base = base;
	}
	public String getOrg_amount() {
		return StringUtils.formatString(org_amount);
	}
	public void setOrg_amount(String org_amount) {
		this.org_amount = org_amount;
	}
	public String getPerson_amount() {
		return StringUtils.formatString(person_amount);
	}
	public void setPerson_amount(String person_amount) {
		this.person_amount = person_amount;
	}
	public String getSi_handle() {
		return StringUtils.formatString(si_handle);
	}
	public void setSi_handle(String si_handle) {
		this.si_handle = si_handle;
	}
}

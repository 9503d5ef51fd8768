/*
 * Holds three social insurance base fields as strings on a BaseEntity; each getter returns its
 * field through StringUtils.formatString.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class SiBase extends BaseEntity{

	private String si_type;
	/**
	 * Stored as free text; no period format is checked.
	 */
	private String si_payperiod;
	private String si_handle;
	public String getSi_type() {
		return StringUtils.formatString(si_type);
	}
	public void setSi_type(String si_type) {
		this.si_type = si_type;
	}
	public String getSi_payperiod() {
		return StringUtils.formatString(si_payperiod);
	}
	public void setSi_payperiod(String si_payperiod) {
		this.si_payperiod = si_payperiod;
	}
	public String getSi_handle() {
		return StringUtils.formatString(si_handle);
	}
	public void setSi_handle(String si_handle) {
		this.si_handle = si_handle;
	}

}

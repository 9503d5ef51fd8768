/*
 * Holds one work-injury record as strings: record id, name, time, type id and status id. It does
 * not extend BaseEntity, unlike Hosp and Handle. Each getter passes its field through
 * StringUtils.formatString.
 */
package com.valrevan.app.vo.assistant;

import com.jl.util.StringUtils;

public class InjuryRecord {

	// 工伤记录号
	private String rec_id;

	// 工伤名称
	private String inj_name;

	// 工伤时间
	private String inj_time;
	
	// 工伤类型ID
	private String inj_type_id;

	// 工伤记录状态ID
	private String inj_rec_stat_id;

	public String getRec_id() {
		return StringUtils.formatString(rec_id);
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getInj_name() {
		return StringUtils.formatString(inj_name);
	}

	public void setInj_name(String inj_name) {
		this.inj_name = inj_name;
	}

	public String getInj_time() {
		return StringUtils.formatString(inj_time);
	}

	public void setInj_time(String inj_time) {
		this.inj_time = inj_time;
	}

	/**
	 * Type and status are kept only as ids; no names for them are held here.
	 */
	public String getInj_type_id() {
		return StringUtils.formatString(inj_type_id);
	}

	public void setInj_type_id(String inj_type_id) {
		this.inj_type_id = inj_type_id;
	}

	public String getInj_rec_stat_id() {
		return StringUtils.formatString(inj_rec_stat_id);
	}

	public void setInj_rec_stat_id(String inj_rec_stat_id) {
		this.inj_rec_stat_id = inj_rec_stat_id;
	}

}

/*
 * Holds a person's real name and ID number as real-name information, extending BaseEntity. Setters
 * store raw values, and getters return them through StringUtils.formatString.
 */
package com.valrevan.app.vo.security;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/** 
 * 类名称：RealInfo 
 * 功能描述：实名信息
 */
public class RealInfo extends BaseEntity{ 

	private String real_name;
	
	private String id_no;

	public String getReal_name() {
		return StringUtils.formatString(real_name);
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getId_no() {
		return StringUtils.formatString(id_no);
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
	
}

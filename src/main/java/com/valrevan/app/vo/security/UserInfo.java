/*
 * Holds a user's identifiers, real name, card number and phone number as Strings, extending
 * BaseEntity. Setters store values unchanged. Every getter returns StringUtils.formatString of the
 * stored field, so reads may not match the raw values written.
 */
package com.valrevan.app.vo.security;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/** 
 * 类名称：UserInfo
 */
public class UserInfo extends BaseEntity {

	/**
	 * The user_id and real_name names recur in MyEval and RealInfo, whose getters apply the same
	 * formatting.
	 */
	private String user_id; 
	private String p_mi_id; 
	private String real_name; 
	private String si_card_no; 
	private String phone_no; 
	
	public String getUser_id() {
		return StringUtils.formatString(user_id);
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getP_mi_id() {
		return StringUtils.formatString(p_mi_id);
	}
	public void setP_mi_id(String p_mi_id) {
		this.p_mi_id = p_mi_id;
	}
	public String getReal_name() {
		return StringUtils.formatString(real_name);
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public String getSi_card_no() {
		return StringUtils.formatString(si_card_no);
	}
	public void setSi_card_no(String si_card_no) {
		this.si_card_no = si_card_no;
	}
	public String getPhone_no() {
		return StringUtils.formatString(phone_no);
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	} 
	
}

/*
 * Carries the single p_mi_id value used in self-registration, extending BaseEntity.
 */
package com.valrevan.app.vo.security;

import com.valrevan.app.vo.base.BaseEntity;

/** 
 * 类名称：RegisterInfo 
 * 功能描述：自助注册信息
 */
public class RegisterInfo extends BaseEntity{ 

	private String p_mi_id;

	/**
	 * Returns the field unchanged, without StringUtils.formatString, unlike UserInfo's getter of
	 * the same name.
	 */
	public String getP_mi_id() {
		return p_mi_id;
	}

	public void setP_mi_id(String p_mi_id) {
		this.p_mi_id = p_mi_id;
	} 
	
}

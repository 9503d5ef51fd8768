/*
 * Represents one information item with its id, title and source address, all returned through
 * StringUtils.formatString and stored raw by the setters.
 */
package com.valrevan.app.vo.document;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/**
 * 信息类
 * */
public class DocDetail extends BaseEntity{
	
	/**
	 * 公告Id
	 * */
	private String infoId;
	
	
	/**
	 * 标题
	 * */
	private String infoTitle;
	
	
	/**
	 * 原文地址
	 * */
	private String origUrl;


	public String getInfoId() {
		return StringUtils.formatString(infoId);
	}


	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}


	public String getInfoTitle() {
		return StringUtils.formatString(infoTitle);
	}


	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}


	/**
	 * origUrl is kept as a plain String; nothing here checks that it is a well-formed address.
	 */
	public String getOrigUrl() {
		return StringUtils.formatString(origUrl);
	}


	public void setOrigUrl(String origUrl) {
		this.origUrl = origUrl;
	}

	
	
	
}

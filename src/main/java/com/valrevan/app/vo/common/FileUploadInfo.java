/*
 * Carries the id of an uploaded file; the getter returns it through StringUtils.formatString while
 * the setter stores it unchanged.
 */
package com.valrevan.app.vo.common;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class FileUploadInfo extends BaseEntity{
	/** 文件id */
	private String file_id;

	public String getFile_id() {
		return StringUtils.formatString(file_id);
	}

	public void setFile_id(String file_id) {
		this.file_id = file_id;
	}
	
	
}

/*
 * Wraps a list of DocDetail items; the same List reference goes in through the setter and out
 * through the getter, and it is null until set.
 */
package com.valrevan.app.vo.document;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

/**
 * 信息类list
 * */
public class DocList extends BaseEntity{
	
	private List<DocDetail> docList;

	public List<DocDetail> getDocList() {
		return docList;
	}

	public void setDocList(List<DocDetail> docList) {
		this.docList = docList;
	}

	
}

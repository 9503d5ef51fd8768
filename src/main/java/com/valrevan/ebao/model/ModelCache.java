package com.valrevan.ebao.model;

import com.valrevan.app.vo.firstpage.SysFirstPage;

import java.util.List;

/**
 * Process-wide cache of the home page's carousel entries; null until a reply has filled it.
 */
public class ModelCache {

	private static final ModelCache INSTANCE = new ModelCache();

	private List<SysFirstPage> firstPages;

	public static ModelCache getInstance() {
		return INSTANCE;
	}

	public List<SysFirstPage> getFirstPages() {
		return firstPages;
	}

	public void setFirstPages(List<SysFirstPage> firstPages) {
		this.firstPages = firstPages;
	}
}

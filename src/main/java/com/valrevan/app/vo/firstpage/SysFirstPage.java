package com.valrevan.app.vo.firstpage;

/**
 * One entry of the home page banner: its order, image and the page it opens.
 */
public class SysFirstPage {
	private String page_num;
	private String image_id;
	private String url;

	public String getPage_num() {
		return page_num;
	}

	public String getImage_id() {
		return image_id;
	}

	public String getUrl() {
		return url;
	}
}

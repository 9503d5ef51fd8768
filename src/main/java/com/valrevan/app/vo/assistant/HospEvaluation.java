/*
 * Entity for one hospital review: text content, time, grade and username, plus a list of image
 * links. String getters go through StringUtils.formatString, while the image list is held and
 * returned by reference.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

import java.util.List;

/**
 * 医院评价-对象
 */
public class HospEvaluation extends BaseEntity {

	//评论内容
	private String content;
	//评论日期
	private String eval_time;
	//打分等级
	private String grade;
	//用户名
	private String username;
	//评论图片链接
	private List<String> images;

	public String getContent() {
		return StringUtils.formatString(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEval_time() {
		return StringUtils.formatString(eval_time);
	}

	public void setEval_time(String eval_time) {
		this.eval_time = eval_time;
	}

	public String getGrade() {
		return StringUtils.formatString(grade);
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getUsername() {
		return StringUtils.formatString(username);
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns the same list object that setImages stored, or null if it was never set.
	 */
	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

}

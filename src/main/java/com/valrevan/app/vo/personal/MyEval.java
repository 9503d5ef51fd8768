/*
 * Holds one evaluation of a treatment as String fields plus a list of image strings, extending
 * BaseEntity. Each setter stores its argument unchanged. Each String getter passes the stored
 * value through StringUtils.formatString before returning it, so what callers read can differ from
 * what was set. The image list is the one exception: it is stored and returned as the same
 * reference, with no formatting step.
 */
package com.valrevan.app.vo.personal;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

import java.util.List;

/** 
 * 类名称：MyEval
 */
public class MyEval extends BaseEntity {

	private String reject_resn;  	//拒绝原因
	private String eval_id;  		//评价主键ID
	private String treatment_id;	//就医记录ID
	private String treat_date;  	//就诊日期
	private String hosp;			//医院
	private String grade;  			//评级
	private String content;			//评价内容
	private String check_state;		//审核状态
	private String eval_mode;		//评价方式
	private String user_id;  		//用户ID
	private String user_name;  		//用户姓名
	private String eval_date;		//评级日期
	/**
	 * This is the only field that is not a String, and it has no formatting step, so a null or
	 * empty list set here reaches callers as it was given.
	 */
	private List<String> images;  	//图片信息
	private String diagnosis;  		//诊断
	/**
	 * The cost is held as a String rather than a numeric type, so any arithmetic on it needs
	 * parsing by the caller.
	 */
	private String treat_cost;  	//就医费用
	
	
	/**
	 * Like every String getter here, this returns StringUtils.formatString applied to the raw
	 * field, not the field itself. Compare against this output, not against the value passed to
	 * the setter.
	 */
	public String getReject_resn() {
		return StringUtils.formatString(reject_resn);
	}

	public void setReject_resn(String reject_resn) {
		this.reject_resn = reject_resn;
	}

	public String getEval_id() {
		return StringUtils.formatString(eval_id);
	}

	public void setEval_id(String eval_id) {
		this.eval_id = eval_id;
	}

	public String getTreatment_id() {
		return StringUtils.formatString(treatment_id);
	}

	public void setTreatment_id(String treatment_id) {
		this.treatment_id = treatment_id;
	}

	public String getTreat_date() {
		return StringUtils.formatString(treat_date);
	}

	public void setTreat_date(String treat_date) {
		this.treat_date = treat_date;
	}

	public String getHosp() {
		return StringUtils.formatString(hosp);
	}

	public void setHosp(String hosp) {
		this.hosp = hosp;
	}

	public String getGrade() {
		return StringUtils.formatString(grade);
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getContent() {
		return StringUtils.formatString(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCheck_state() {
		return StringUtils.formatString(check_state);
	}

	public void setCheck_state(String check_state) {
		this.check_state = check_state;
	}

	public String getEval_mode() {
		return StringUtils.formatString(eval_mode);
	}

	public void setEval_mode(String eval_mode) {
		this.eval_mode = eval_mode;
	}

	public String getUser_id() {
		return StringUtils.formatString(user_id);
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return StringUtils.formatString(user_name);
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getEval_date() {
		return StringUtils.formatString(eval_date);
	}

	public void setEval_date(String eval_date) {
		this.eval_date = eval_date;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it are seen by this
	 * object and by anyone else holding the same list.
	 */
	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getDiagnosis() {
		return StringUtils.formatString(diagnosis);
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getTreat_cost() {
		return StringUtils.formatString(treat_cost);
	}

	public void setTreat_cost(String treat_cost) {
		this.treat_cost = treat_cost;
	}
	
}

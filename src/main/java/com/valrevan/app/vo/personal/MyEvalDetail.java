/*
 * Carries the detail of one treatment evaluation, extending BaseEntity: identifiers, date,
 * hospital, diagnosis, cost, an overall grade, five separate scores and image strings. Setters
 * store values unchanged. Every String getter returns StringUtils.formatString of the stored
 * field, while the image list is stored and returned as the same reference. Compared with MyEval,
 * it drops the rejection reason, review state, evaluation mode, user and evaluation-date fields
 * and adds the per-aspect scores.
 */
package com.valrevan.app.vo.personal;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

import java.util.List;

/** 
 * 类名称：MyEvalDetail
 */
public class MyEvalDetail extends BaseEntity {

	private String eval_id;  		//评价主键ID
	private String treatment_id;	//就医记录ID
	private String treat_date;  	//就诊日期
	private String grade;  			//评级
	/**
	 * The five scores (environment, technique, service, waiting time, cost) are held as Strings
	 * next to the overall grade. Nothing in this class derives the grade from them or checks their
	 * range.
	 */
	private String envi_score;		//就医环境评分
	private String prof_score;		//就医技术评分
	private String serv_score;		//就医服务评分
	private String wait_score;		//就医时长评分
	private String content;			//评价内容
	private List<String> images;  	//图片信息
	private String cost_score;  	//费用评分
	private String hosp;  			//医院
	private String diagnosis;  		//诊断
	private String treat_cost;  	//就医费用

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
	public String getGrade() {
		return StringUtils.formatString(grade);
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getEnvi_score() {
		return StringUtils.formatString(envi_score);
	}
	public void setEnvi_score(String envi_score) {
		this.envi_score = envi_score;
	}
	public String getProf_score() {
		return StringUtils.formatString(prof_score);
	}
	public void setProf_score(String prof_score) {
		this.prof_score = prof_score;
	}
	public String getServ_score() {
		return StringUtils.formatString(serv_score);
	}
	public void setServ_score(String serv_score) {
		this.serv_score = serv_score;
	}
	public String getWait_score() {
		return StringUtils.formatString(wait_score);
	}
	public void setWait_score(String wait_score) {
		this.wait_score = wait_score;
	}
	public String getContent() {
		return StringUtils.formatString(content);
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Returns the stored list itself rather than a formatted or copied value, so the caller and
	 * this object share it.
	 */
	public List<String> getImages() {
		return images;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	public String getCost_score() {
		return StringUtils.formatString(cost_score);
	}
	public void setCost_score(String cost_score) {
		this.cost_score = cost_score;
	}
	public String getHosp() {
		return StringUtils.formatString(hosp);
	}
	public void setHosp(String hosp) {
		this.hosp = hosp;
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

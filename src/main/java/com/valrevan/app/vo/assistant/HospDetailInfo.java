/*
 * Entity for one hospital's detail view: the basic listing fields, five rating scores, an
 * evaluation count and a list of HospEvaluation entries. String getters pass their field through
 * StringUtils.formatString while setters store raw values. The list getter and setter are the
 * exception and hand over the list object unchanged.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

import java.util.List;

/**
 * 医院详情-对象
 */
public class HospDetailInfo extends BaseEntity {

	// 医院名称
	private String hosp_name;
	// 等级，汉字
	private String grade;
	// 评星，1-5
	private String level;
	// 联系方式1
	private String phone1;
	// 联系方式2
	private String phone2;
	// 联系方式3
	private String phone3;
	// 地址
	private String address;
	// 环境评级
	private String envi_score;
	// 专业评级
	private String prof_score;
	// 服务评级
	private String serv_score;
	// 等待速度评级
	private String wait_score;
	// 费用评级
	private String cost_score;
	// 经度
	private String longitude;
	// 纬度
	private String latitude;
	// 评价总人数
	private String eval_count;
	// 医院图片
	private String image;
	// 点评值
	private List<HospEvaluation> evallist;
	// 挂号警戒线
	private String pay_line;
	//定点医院ID
	private String hosp_id;

	public String getHosp_name() {
		return StringUtils.formatString(hosp_name);
	}

	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}

	public String getGrade() {
		return StringUtils.formatString(grade);
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getLevel() {
		return StringUtils.formatString(level);
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAddress() {
		return StringUtils.formatString(address);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone1() {
		return StringUtils.formatString(phone1);
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return StringUtils.formatString(phone2);
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getPhone3() {
		return StringUtils.formatString(phone3);
	}

	public void setPhone3(String phone3) {
		this.phone3 = phone3;
	}

	/**
	 * The five score fields are strings that go through formatString; no range check or arithmetic
	 * happens in this class.
	 */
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

	public String getCost_score() {
		return StringUtils.formatString(cost_score);
	}

	public void setCost_score(String cost_score) {
		this.cost_score = cost_score;
	}

	public String getLongitude() {
		return StringUtils.formatString(longitude);
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return StringUtils.formatString(latitude);
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * eval_count is stored independently of evallist, so it need not equal the list's size.
	 */
	public String getEval_count() {
		return StringUtils.formatString(eval_count);
	}

	public void setEval_count(String eval_count) {
		this.eval_count = eval_count;
	}

	public String getImage() {
		return StringUtils.formatString(image);
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Keeps the caller's list reference, not a copy; later changes to that list show through
	 * getEvallist, and null is stored as null.
	 */
	public void setEvallist(List<HospEvaluation> list) {
		this.evallist = list;
	}

	/**
	 * Returns the stored list itself, which is null if never set; unlike the String getters, there
	 * is no formatString call.
	 */
	public List<HospEvaluation> getEvallist() {
		return evallist;
	}

	/**
	 * pay_line and hosp_id match same-named fields in Hosp, but values are not copied between the
	 * classes here.
	 */
	public String getPay_line() {
		return StringUtils.formatString(pay_line);
	}

	public void setPay_line(String pay_line) {
		this.pay_line = pay_line;
	}
	
	/**
	 * hosp_id is read through formatString like the other identifiers.
	 */
	public String getHosp_id() {
		return StringUtils.formatString(hosp_id);
	}

	public void setHosp_id(String hosp_id) {
		this.hosp_id = hosp_id;
	}

}

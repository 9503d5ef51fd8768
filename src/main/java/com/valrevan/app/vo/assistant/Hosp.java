/*
 * Entity for one designated hospital as listed: identity, type, name, grade, star level, district,
 * distance, coordinates, image, review count, three phones and a payment threshold, every one a
 * String. Setters keep the raw value, and each getter returns it passed through
 * StringUtils.formatString. No field is derived from another, so each must be set separately.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/**
 * 定点医院-对象
 */
public class Hosp extends BaseEntity {
	/**
	 * hosp_type and hosp_type_name are independent fields; nothing keeps the name in step with the
	 * type.
	 */
	private String hosp_type;
	private String hosp_type_name;
	private String hosp_address;

	// 定点医院ID
	private String hosp_id;
	// 企业自定义类型ID
	private String ent_cat_id;
	// 医院名称
	private String hosp_name;
	// 等级，汉字
	private String grade;
	// 评星，1-5
	private String level;
	// 所属区域
	private String district;
	// 与当前位置之间距离格式化后数字字符串，单位千米
	private String distance;
	// 点击地图获取到的经度
	private String longitude;
	// 点击地图获取到的纬度
	private String latitude;
	// 医院图片
	private String image;
	// 评价条数
	private String evCnt;
	// 联系方式1
	private String phone1;
	// 联系方式2
	private String phone2;
	// 联系方式3
	private String phone3;

	// 挂号警戒线
	private String pay_line;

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

	public String getEnt_cat_id() {
		return StringUtils.formatString(ent_cat_id);
	}

	public void setEnt_cat_id(String ent_cat_id) {
		this.ent_cat_id = ent_cat_id;
	}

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

	/**
	 * level is text, and the 1-5 range in the field comment is not enforced; any string that is
	 * set is returned via formatString.
	 */
	public String getLevel() {
		return StringUtils.formatString(level);
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDistrict() {
		return StringUtils.formatString(district);
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * distance is taken as already formatted kilometres; this class does no geometry with
	 * longitude and latitude.
	 */
	public String getDistance() {
		return StringUtils.formatString(distance);
	}

	public void setDistance(String distance) {
		this.distance = distance;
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
	 * hosp_id identifies the hospital. HospDetailInfo also carries a hosp_id field, but nothing
	 * here copies between the two.
	 */
	public String getHosp_id() {
		return StringUtils.formatString(hosp_id);
	}

	public void setHosp_id(String hosp_id) {
		this.hosp_id = hosp_id;
	}

	public String getImage() {
		return StringUtils.formatString(image);
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * evCnt is a count held as text, so a numeric comparison needs parsing first.
	 */
	public String getEvCnt() {
		return StringUtils.formatString(evCnt);
	}

	public void setEvCnt(String evCnt) {
		this.evCnt = evCnt;
	}

	/**
	 * pay_line is stored as text too; any comparison against it happens outside this class.
	 */
	public String getPay_line() {
		return StringUtils.formatString(pay_line);
	}

	public void setPay_line(String pay_line) {
		this.pay_line = pay_line;
	}

	public String getHosp_type() {
		return StringUtils.formatString(hosp_type);
	}

	public void setHosp_type(String hosp_type) {
		this.hosp_type = hosp_type;
	}

	public String getHosp_address() {
		return StringUtils.formatString(hosp_address);
	}

	public void setHosp_address(String hosp_address) {
		this.hosp_address = hosp_address;
	}

	public String getHosp_type_name() {
		return StringUtils.formatString(hosp_type_name);
	}

	public void setHosp_type_name(String hosp_type_name) {
		this.hosp_type_name = hosp_type_name;
	}

}

/*
 * Carries one designated pharmacy's listing data as string fields, each with a getter that returns
 * the field through StringUtils.formatString and a setter that stores the raw argument. The fields
 * are independent; no method reads another field or needs a particular call order.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

/**
 * 定点药店
 * */
public class Pharmacy extends BaseEntity {
	
	private String pharm_name;
	
	private String address;
	
	private String distance;
	
	/**
	 * The three phone slots are separate fields with no ordering or fallback logic between them;
	 * an empty phone2 does not move phone3 up.
	 */
	private String phone1;
	
	private String phone2;
	
	private String phone3;
	
	/**
	 * Coordinates and distance are stored as text and never converted here, so any map or sorting
	 * logic must parse them itself; no unit or format is enforced.
	 */
	private String longitude;
	
	private String latitude;
	
	private String pharm_id;
	
	private String mi_flag;

	public String getPharm_name() {
		return StringUtils.formatString(pharm_name);
	}

	public void setPharm_name(String pharm_name) {
		this.pharm_name = pharm_name;
	}

	
	public String getAddress() {
		return StringUtils.formatString(address);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	
	public String getDistance() {
		return StringUtils.formatString(distance);
	}

	public void setDistance(String distance) {
		this.distance = distance;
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

	public String getPharm_id() {
		return StringUtils.formatString(pharm_id);
	}

	public void setPharm_id(String pharm_id) {
		this.pharm_id = pharm_id;
	}

	public String getMi_flag() {
		return StringUtils.formatString(mi_flag);
	}

	public void setMi_flag(String mi_flag) {
		this.mi_flag = mi_flag;
	}
	
}

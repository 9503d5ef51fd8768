/*
 * Entity for one service location: id, name, address, distance, three phone numbers and
 * coordinates, all kept as strings. Setters store values unchanged, while each getter passes its
 * field through StringUtils.formatString, so a read need not equal the stored value.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import com.jl.util.StringUtils;

public class Handle extends BaseEntity {
	private String agency_id;// 办理点Id
	private String agency_name;// 办理点名称
	private String address;// 办理点地址
	private String distance;// 距离

	/**
	 * Three fixed phone fields instead of a list; an unused one is simply never set.
	 */
	private String phone1;// 电话一
	private String phone2;// 电话二
	private String phone3;// 电话三

	private String longitude;// 经纬度
	private String latitude;// 经纬度

	public String getAgency_id() {
		return StringUtils.formatString(agency_id);
	}

	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}

	public String getAgency_name() {
		return StringUtils.formatString(agency_name);
	}

	public void setAgency_name(String agency_name) {
		this.agency_name = agency_name;
	}

	public String getAddress() {
		return StringUtils.formatString(address);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * distance is stored as the given text; nothing here computes it from the coordinates.
	 */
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

	/**
	 * Longitude and latitude both come back as text; no number parsing happens in this class.
	 */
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

}

/*
 * Gson fills this from the insured-person answer: each field except insuranceType is plain text
 * named exactly as in the JSON, and insuranceType holds one InsuranceType for each type.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.ArrayList;

/**
 * The insured person's details and the insurance types he is in.
 */
public class SiUserDetailInfo extends BaseEntity {
	private String name;
	private String gender;
	private String birthday;
	private String id_no;
	private String p_mi_cat_name;
	private String p_mi_county;
	private String card_type;
	private String si_card_no;
	private String card_status;
	/**
	 * Stays null when the JSON has no insuranceType array, because Gson leaves absent fields
	 * unset.
	 */
	private ArrayList<InsuranceType> insuranceType;

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getId_no() {
		return id_no;
	}

	public String getP_mi_cat_name() {
		return p_mi_cat_name;
	}

	public String getP_mi_county() {
		return p_mi_county;
	}

	public String getCard_type() {
		return card_type;
	}

	public String getSi_card_no() {
		return si_card_no;
	}

	public String getCard_status() {
		return card_status;
	}

	public ArrayList<InsuranceType> getInsuranceType() {
		return insuranceType;
	}

	/**
	 * Static, so Gson can create it without an enclosing instance; mi_type_name and type keep the
	 * text the JSON gives.
	 */
	public static class InsuranceType {
		private String mi_type_name;
		private String type;

		public String getMi_type_name() {
			return mi_type_name;
		}

		public String getType() {
			return type;
		}
	}
}

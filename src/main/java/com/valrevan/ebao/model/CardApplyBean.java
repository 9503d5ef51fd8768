/*
 * A Parcelable holder of six strings about one applicant and their unit, so it can travel in an
 * Intent between the application steps. writeToParcel and the Parcel constructor must write and
 * read the fields in the same order.
 */
package com.valrevan.ebao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The applicant found in step 1 of the card application, handed to steps 2 and 3. cardNo is the
 * applicant's ID number: getIdNumber returns it, and getName returns personName.
 */
public class CardApplyBean implements Parcelable {

	private String cardNo;
	private String personName;
	private String personNo;
	/** "1" employed, "2" not employed. */
	private String personType;
	private String unitNo;
	private String unitName;

	public CardApplyBean() {
	}

	protected CardApplyBean(Parcel in) {
		// The order is cardNo, personName, personNo, personType, unitNo, unitName, matching
		// writeToParcel. A field added to one side must go to the same place on the other, or
		// every later field reads the wrong value.
		cardNo = in.readString();
		personName = in.readString();
		personNo = in.readString();
		personType = in.readString();
		unitNo = in.readString();
		unitName = in.readString();
	}

	/**
	 * Android calls CREATOR to rebuild the object from a Parcel, or to make an array of it.
	 */
	public static final Creator<CardApplyBean> CREATOR = new Creator<CardApplyBean>() {
		@Override
		public CardApplyBean createFromParcel(Parcel in) {
			return new CardApplyBean(in);
		}

		@Override
		public CardApplyBean[] newArray(int size) {
			return new CardApplyBean[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cardNo);
		dest.writeString(personName);
		dest.writeString(personNo);
		dest.writeString(personType);
		dest.writeString(unitNo);
		dest.writeString(unitName);
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonNo() {
		return personNo;
	}

	public void setPersonNo(String personNo) {
		this.personNo = personNo;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/** The applicant's name: personName. */
	public String getName() {
		return personName;
	}

	/** The applicant's ID number: cardNo. */
	public String getIdNumber() {
		return cardNo;
	}
}

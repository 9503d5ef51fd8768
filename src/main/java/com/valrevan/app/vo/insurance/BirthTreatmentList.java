/*
 * Wraps the list of BirthTreatment records; getter and setter share one List reference, so edits
 * to the returned list change this object's content.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class BirthTreatmentList extends BaseEntity  {
	private List<BirthTreatment> birthTreatmentList;

	public List<BirthTreatment> getBirthTreatmentList() {
		return birthTreatmentList;
	}

	public void setBirthTreatmentList(List<BirthTreatment> birthTreatmentList) {
		this.birthTreatmentList = birthTreatmentList;
	}
}

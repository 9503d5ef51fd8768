/*
 * Wraps a list of OutOfWorkTreatment periods in a BaseEntity; the getter returns the stored list
 * reference, so changes through it affect this object.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class OutOfWorkTreatmentListInfo extends BaseEntity{

	private List<OutOfWorkTreatment> outOfWorkTreatmentList;

	public List<OutOfWorkTreatment> getOutOfWorkTreatmentList() {
		return outOfWorkTreatmentList;
	}

	public void setOutOfWorkTreatmentList(List<OutOfWorkTreatment> outOfWorkTreatmentList) {
		this.outOfWorkTreatmentList = outOfWorkTreatmentList;
	}
	
}

package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

public class VisitRecordListInfo extends BaseEntity {
	/**
	 * Gson matches the field name, so the answer's array must be named vistRecordList.
	 */
	private List<VisitRecord> vistRecordList;

	public List<VisitRecord> getVistRecordList() {
		return vistRecordList;
	}
}

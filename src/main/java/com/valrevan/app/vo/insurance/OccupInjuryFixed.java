/*
 * Wraps the list of OccupInjuryFixedDetail records for designated-hospital injury treatment
 * filings; getter and setter share the same list reference.
 */
package com.valrevan.app.vo.insurance;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

/*工伤定点医院待遇申报记录*/
public class OccupInjuryFixed extends BaseEntity {
	private List<OccupInjuryFixedDetail> list;

	public List<OccupInjuryFixedDetail> getList() {
		return list;
	}

	public void setList(List<OccupInjuryFixedDetail> list) {
		this.list = list;
	}
}

/*
 * Wraps a list of OccupInjuryFixedDetail rows; unlike the other list holders here it does not
 * extend BaseEntity.
 */
package com.valrevan.app.vo.insurance;

import java.util.List;

public class queryOccupInjuryFixed{
	private List<OccupInjuryFixedDetail> list;

	public List<OccupInjuryFixedDetail> getList() {
		return list;
	}

	public void setList(List<OccupInjuryFixedDetail> list) {
		this.list = list;
	}

	
}

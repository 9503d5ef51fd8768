/*
 * Answer with base code and message plus the Hosp array hosplist.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

public class HospListInfo extends BaseEntity {
	private List<Hosp> hosplist;

	public List<Hosp> getHosplist() {
		return hosplist;
	}
}

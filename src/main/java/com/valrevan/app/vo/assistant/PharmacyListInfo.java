/*
 * Gson reads the base code and message plus the array pharmacylist.
 */
package com.valrevan.app.vo.assistant;

import com.valrevan.app.vo.base.BaseEntity;
import java.util.List;

public class PharmacyListInfo extends BaseEntity {
	private List<Pharmacy> pharmacylist;

	public List<Pharmacy> getPharmacylist() {
		return pharmacylist;
	}
}

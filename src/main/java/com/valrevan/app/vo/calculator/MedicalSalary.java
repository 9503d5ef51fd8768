/*
 * Holds two string values, coll_p and large_costs, whose getters return the stored field
 * unchanged, without the StringUtils.formatString step used by the formatted getters such as those
 * in CalDict.
 */
package com.valrevan.app.vo.calculator;

import com.valrevan.app.vo.base.BaseEntity;

public class MedicalSalary extends BaseEntity {

    private String coll_p;
    private String large_costs;

    public String getColl_p() {
	return coll_p;
    }

    public void setColl_p(String coll_p) {
	this.coll_p = coll_p;
    }

    public String getLarge_costs() {
	return large_costs;
    }

    public void setLarge_costs(String large_costs) {
	this.large_costs = large_costs;
    }

}

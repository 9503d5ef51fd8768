/*
 * Carries a single salary figure as a string, returned by its getter exactly as set.
 */
package com.valrevan.app.vo.treatment;

import com.valrevan.app.vo.base.BaseEntity;

public class LastSsAvgSalary extends  BaseEntity{

	public String getLocal_salary() {
		return local_salary;
	}

	public void setLocal_salary(String local_salary) {
		this.local_salary = local_salary;
	}

	private String local_salary;    // 上一个社保年度的本省平均工资

}

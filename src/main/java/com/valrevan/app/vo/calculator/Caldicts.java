/*
 * Wraps a list of CalDict entries; the getter and setter pass the same List reference in and out,
 * and it stays null until set.
 */
package com.valrevan.app.vo.calculator;

import com.valrevan.app.vo.base.BaseEntity;

import java.util.List;

public class Caldicts extends BaseEntity {

    private List<CalDict> caldicts;

    public List<CalDict> getCaldicts() {
	return caldicts;
    }

    public void setCaldicts(List<CalDict> caldicts) {
	this.caldicts = caldicts;
    }

}

/*
 * Holds one calculator dictionary entry: an id and a name, both read back through
 * StringUtils.formatString, and a numeric value kept as a boxed Double.
 */
package com.valrevan.app.vo.calculator;

import com.jl.util.StringUtils;

public class CalDict {
    private String cal_dict_id;
    private String cal_dict_name;
    private Double val;

    public String getCal_dict_id() {
	return StringUtils.formatString(cal_dict_id);
    }

    public void setCal_dict_id(String cal_dict_id) {
	this.cal_dict_id = cal_dict_id;
    }

    public String getCal_dict_name() {
	return StringUtils.formatString(cal_dict_name);
    }

    public void setCal_dict_name(String cal_dict_name) {
	this.cal_dict_name = cal_dict_name;
    }

    /**
     * Returns the Double as stored, possibly null; assigning it to a primitive double unboxes it
     * and throws NullPointerException when it was never set.
     */
    public Double getVal() {
	return val;
    }

    public void setVal(Double val) {
	this.val = val;
    }

}

/*
 * Holds one medical account movement: handling date, change amount, balance after the change and a
 * remark, each read through StringUtils.formatString and stored raw.
 */
package com.valrevan.app.vo.insurance;

import com.jl.util.StringUtils;

public class MiAccount {
    private String handle_date;
    /**
     * amount_change and amount_after are separate strings; this class does not derive one from the
     * other, so a caller setting a new change must also set the resulting balance.
     */
    private String amount_change;
    private String amount_after;
    private String remark;

    public String getRemark() {
	return StringUtils.formatString(remark);
    }

    public void setRemark(String remark) {
	this.remark = remark;
    }

    public String getHandle_date() {
	return StringUtils.formatString(handle_date);
    }

    public void setHandle_date(String handle_date) {
	this.handle_date = handle_date;
    }

    public String getAmount_change() {
	return StringUtils.formatString(amount_change);
    }

    public void setAmount_change(String amount_change) {
	this.amount_change = amount_change;
    }

    public String getAmount_after() {
	return StringUtils.formatString(amount_after);
    }

    public void setAmount_after(String amount_after) {
	this.amount_after = amount_after;
    }

}

package com.valrevan.app.vo.treatment;

/**
 * One charge item of a visit: its type (1, 2 or 3) and amount.
 */
public class ChargeItemStat {
	private String item_id;
	private String item_name;
	private String item_type;
	private String item_type_name;
	private String amount;

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getItem_type() {
		return item_type;
	}

	public String getItem_type_name() {
		return item_type_name;
	}

	public String getAmount() {
		return amount;
	}
}

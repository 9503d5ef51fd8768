package com.valrevan.ebao.model;

/**
 * A generic record. The search screens keep their filter state in it: type = district,
 * code = level, value = category or agency type, amount = longitude, balance = latitude,
 * checked and note = the "more" filter.
 */
public class RecordInfo {

	private String type;
	private String value;
	private String code;
	private String note;
	private boolean checked;
	private double amount;
	private double balance;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}
}

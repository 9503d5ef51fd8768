package com.valrevan.app.vo.base;

/**
 * Base of every answer: code 0 is success, 1000 means not logged in; message explains the code.
 */
public class BaseEntity {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

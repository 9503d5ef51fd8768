package com.valrevan.ebao.model;

/**
 * A choice of a filter list: first is the label shown, second the value sent.
 */
public class TextPair {

	private String first;
	private String second;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
}

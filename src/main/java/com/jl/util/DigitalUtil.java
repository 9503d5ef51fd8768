package com.jl.util;

import java.math.BigDecimal;

public class DigitalUtil {

	/**
	 * One decimal place, the rest cut off: 2.345 gives "2.3".
	 */
	public static String keepOneDecimal(double value) {
		return new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_DOWN).toPlainString();
	}
}

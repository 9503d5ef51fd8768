package com.jl.util;

import com.google.gson.Gson;

public class JsonUtil {

	private static final Gson GSON = new Gson();

	/**
	 * JSON to a bean whose field names are the JSON's names. Invalid JSON throws.
	 */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}
}

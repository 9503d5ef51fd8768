/*
 * Looks up a cache directory through UpdateUtils, and hashes text to an MD5 hex string.
 */
package com.jl.util;

import android.content.Context;

import com.ralvafen.update.util.UpdateUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	public static String getDiskCacheDir(Context context, String name) {
		return UpdateUtils.getCacheDirPath(context, name);
	}

	/**
	 * Lower-case md5 hex of the UTF-8 text.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			// Signum 1 makes BigInteger read the digest as positive, and %032x pads leading zeros,
			// so the result is always 32 hex characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

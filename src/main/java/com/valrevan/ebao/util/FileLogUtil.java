package com.valrevan.ebao.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Appends text to the log file request.log in a given folder.
 */
public class FileLogUtil {

	public static final String LOG_FILE_NAME = "request.log";

	/**
	 * Creates the folder when missing and appends content (UTF-8) to its log file.
	 */
	public static void writeLog(File dir, String content) throws IOException {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		OutputStream out = new FileOutputStream(new File(dir, LOG_FILE_NAME), true);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}

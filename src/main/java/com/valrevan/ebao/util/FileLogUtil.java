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
	 * Appends content (UTF-8) to the folder's log file.
	 */
	public static void writeLog(File dir, String content) throws IOException {
		OutputStream out = new FileOutputStream(new File(dir, LOG_FILE_NAME), true);
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}

/*
 * Holds an error message stamped with its creation time and renders both in a brace form that
 * PPlogUploadManager writes to the app log.
 */
package com.ixraren.tvsports.feedback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SimpleErrorModel {

	String time;
	String msg;
	
	public SimpleErrorModel(String msg) {
		this.msg = msg;
		this.time = getTime(System.currentTimeMillis());
	}

	private String getTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}

	@Override
	public String toString() {
		return "{" +
				"time='" + time + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}

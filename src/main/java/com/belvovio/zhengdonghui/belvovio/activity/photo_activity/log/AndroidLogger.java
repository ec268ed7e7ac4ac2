/*
 * Implements Logger by passing each call straight to the matching android.util.Log level and
 * returning its result. It is the implementation LoggerHolder starts with.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.log;

import android.util.Log;

/**
 * Default logging implementation which just calls android.util.Log.
 * 
 */
public class AndroidLogger implements Logger {

	@Override
	public int verbose(String tag, String msg) {
		// Log returns the number of bytes written, and that count is passed back unchanged.
		return Log.v(tag, msg);
	}

	@Override
	public int verbose(String tag, String msg, Throwable tr) {
		return Log.v(tag, msg, tr);
	}

	@Override
	public int debug(String tag, String msg) {
		return Log.d(tag, msg);
	}

	@Override
	public int debug(String tag, String msg, Throwable tr) {
		return Log.d(tag, msg, tr);
	}

	@Override
	public int info(String tag, String msg) {
		return Log.i(tag, msg);
	}

	@Override
	public int info(String tag, String msg, Throwable tr) {
		return Log.i(tag, msg, tr);
	}

	@Override
	public int warn(String tag, String msg) {
		return Log.w(tag, msg);
	}

	@Override
	public int warn(String tag, String msg, Throwable tr) {
		return Log.w(tag, msg, tr);
	}

	@Override
	public int error(String tag, String msg) {
		return Log.e(tag, msg);
	}

	@Override
	public int error(String tag, String msg, Throwable tr) {
		return Log.e(tag, msg, tr);
	}
}

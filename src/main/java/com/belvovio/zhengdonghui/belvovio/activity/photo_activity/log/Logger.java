/*
 * Pluggable logging contract with five levels. Each level takes a tag and a message, optionally a
 * Throwable, and returns an int result. LoggerHolder keeps a static instance of it that can be
 * swapped.
 */
package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.log;

/**
 * Interface for logger implementations.
 * 
 */
public interface Logger {
	public int verbose(String tag, String msg);

	public int verbose(String tag, String msg, Throwable tr);

	public int debug(String tag, String msg);

	public int debug(String tag, String msg, Throwable tr);

	public int info(String tag, String msg);

	public int info(String tag, String msg, Throwable tr);

	public int warn(String tag, String msg);

	public int warn(String tag, String msg, Throwable tr);

	public int error(String tag, String msg);

	public int error(String tag, String msg, Throwable tr);
}

package com.belvovio.zhengdonghui.belvovio.activity.photo_activity.log;

/**
 * A holder for the current logger instance.
 * 
 */
public final class LoggerHolder {

	/**
	 * Static and shared by the whole process. It writes to android.util.Log until replaced.
	 */
	private static Logger logger = new AndroidLogger();

	/**
	 * Set the logger implementation.
	 * 
	 * @param newLogger
	 *            logger implementation to use.
	 */
	public static void setLogger(Logger newLogger) {
		// All later getLogger callers see the new instance. Null is stored as given.
		logger = newLogger;
	}

	/**
	 * Get the current logger implementation
	 * 
	 * @return Get the current logger instance
	 */
	public static Logger getLogger() {
		return logger;
	}
}

/*
 * Tracks whether the app is being opened on a new calendar day, and formats time spans and second
 * timestamps as text. isNewDay and updateDailyFlag both compare today's yyyy-MM-dd string, in the
 * device's default time zone, with the open date stored in AppPrefs. Only isNewDay writes today
 * back, so it returns true on the first call of each day and false after that. The remaining
 * helpers are independent conversions.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final int MILLIS_PER_DAY = 1000 * 60 * 60 * 24;

    public static boolean isNewDay(Context mContext) {
		boolean result;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		Date now = new Date();
		String curTime = df.format(now);

        String lastTime = AppPrefs.getOpenDate(mContext);
        if (lastTime.equals("") || !lastTime.equals(curTime)) {
            result = true;
            AppPrefs.setOpenDate(mContext, curTime);
        } else {
            result = false;
        }
		return result;
	}

    /**
     * Writes front count "0" when the stored date is missing or differs from today, and "1" when
     * it matches. Called after isNewDay on the same day, it therefore writes "1".
     */
    public static void updateDailyFlag(Context mContext) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        String curTime = df.format(now);

        String lastTime = AppPrefs.getOpenDate(mContext);
        if (lastTime.equals("") || !lastTime.equals(curTime)) {
            AppPrefs.setFrontCount(mContext, "0");
        } else {
            AppPrefs.setFrontCount(mContext, "1");
        }
    }

	/**
	 * Integer division truncates toward zero: 129,600,000 ms, one and a half days, gives "1".
	 */
	public static String millisToDays(long millis) {
		String period = millis / MILLIS_PER_DAY + "";
		return period;
	}

	public static String daysBetween(Date startTime, Date endTime) {
		String perValue = millisToDays(endTime.getTime()
				- startTime.getTime());
		return perValue;
	}

	public static String formatSecondsAsDate(String seconds) throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		// The input is Unix seconds given as text. For example, "86400" becomes 86,400,000 ms, one
		// day after the epoch. Non-numeric text throws NumberFormatException to the caller.
		long date = Long.parseLong(seconds) * 1000;
		Date date1 = new Date(date);
		String dateString = df.format(date1);
		return dateString;
	}

	/**
	 * Same conversion as formatSecondsAsDate, but with dots between the fields.
	 */
	public static String formatSecondsAsDottedDate(String seconds) throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");// 设置日期格式
		long date = Long.parseLong(seconds) * 1000;
		Date date1 = new Date(date);
		String dateString = df.format(date1);
		return dateString;
	}
}

/*
 * Static helpers over java.util.Calendar for the repayment calendar grid. They give today's year,
 * 1-based month and day, the length of a month, the column of its first day, and whether a
 * CustomDate falls in the current month. Every call builds a fresh Calendar in the default time
 * zone, so results follow the device clock and nothing is shared between calls.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import java.util.Calendar;

/**
 * Date helpers for the repayment calendar. Months are 1-based (1 = January); weekdays are counted
 * from Sunday = 0, the first column of the card.
 */
public class CalendarUtils {

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int currentMonth() {
        // Calendar.MONTH counts from 0, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days in the given month. Month 0 is December of the year before and month 13 January of the
     * year after, so callers may pass month - 1 or month + 1 directly.
     */
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the date set next decides the result.
        calendar.clear();
        // Example: month 2 sets index 1, February, and getActualMaximum then gives 28 or 29
        // according to the year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Column of day 1 of the month in a week starting on Sunday: 0 for Sunday up to 6 for Saturday.
     */
    public static int firstWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 gives the column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * True when the date lies in the current month of the current year.
     */
    public static boolean isInMonth(CustomDate date) {
        // Only year and month are compared.
        return date.year == currentYear() && date.month == currentMonth();
    }
}

/*
 * Holds a mutable year, month and day, plus a week and text size, passed between the calendar
 * cards and the activity; it is Serializable.
 */
package com.belvovio.zhengdonghui.belvovio.activity.calendar_activity;

import java.io.Serializable;

public class CustomDate implements Serializable {
    private static final long serialVersionUID = 1L;
    public int month;
    public int year;
    public int day;
    public int week;
    public float textSize;

    public CustomDate(int year, int month, int day) {
        // roll over to the neighbouring year when the month leaves 1..12
        if (month > 12) {
            // Only one step is corrected: (y, 13, d) becomes (y+1, 1, d) and (y, 0, d) becomes
            // (y-1, 12, d). The day is kept as given and is not checked against the month length.
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Defaults to today from CalendarUtils; week and textSize stay 0.
     */
    public CustomDate() {
        this.year = CalendarUtils.currentYear();
        this.month = CalendarUtils.currentMonth();
        this.day = CalendarUtils.currentDay();
    }

    /**
     * Keeps src's year and month with a new day, going through the rollover constructor.
     */
    public static CustomDate withDay(CustomDate src, int day) {
        return new CustomDate(src.year, src.month, day);
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

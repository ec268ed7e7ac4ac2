/*
 * One debt product held as strings, including start_time and end_time, which stay unparsed text;
 * each getter returns the stored value unchanged, or null when the key was absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class EnableInvest_Debt implements Serializable {
    private String id;
    private String name;
    private String interest_rate;
    private String start_time;
    private String end_time;
    private String progress;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getProgress() {
        return progress;
    }
}

/*
 * One storage product whose rate, duration, reward and progress are all kept as text, so callers
 * convert them before any calculation and handle null for keys the reply omitted.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class EnableInvest_Storage implements Serializable {
    private String id;
    private String name;
    private String interest_rate;
    private String duration;
    private String reward;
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

    public String getDuration() {
        return duration;
    }

    public String getReward() {
        return reward;
    }

    public String getProgress() {
        return progress;
    }
}

package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Holds a name and a rate, both as strings. A caller needing rate as a number must parse it.
 */
public class ExMoneyInfo implements Serializable {
    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}

/*
 * Holds a name and a rate, both unparsed strings with getters only.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class EnableInvest_Exp implements Serializable {
    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }
}

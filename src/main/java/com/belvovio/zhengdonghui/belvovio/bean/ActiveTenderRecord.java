/*
 * One tender record entry, parsed by Gson from the keys username, add_time and join_money; the
 * time and amount stay as the strings the server sent.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class ActiveTenderRecord implements Serializable {
    private String username;
    private String add_time;
    private String join_money;

    public String getUsername() {
        return username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getJoin_money() {
        return join_money;
    }
}

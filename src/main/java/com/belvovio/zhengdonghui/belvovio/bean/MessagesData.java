/*
 * Pairs an unread count with the list of Message entries. unread is an int and defaults to 0 while
 * the list defaults to null.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

public class MessagesData implements Serializable {
    private int unread;
    private List<Message> list;

    public int getUnread() {
        return unread;
    }

    public List<Message> getList() {
        return list;
    }
}

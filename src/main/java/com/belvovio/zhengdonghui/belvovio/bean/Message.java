/*
 * Holds one message with id, title, msg, send_time and status, all as strings. It is shared by
 * MessagesData lists and by MessageShowResult, which carries a single Message, so any field change
 * affects both.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class Message implements Serializable {
    private String id;
    private String title;
    private String msg;
    private String send_time;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getStatus() {
        return status;
    }
}

package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Three string fields with getters only; is_act is text rather than a boolean, so any check of it
 * is a string comparison.
 */
public class GeTuiLinkBean implements Serializable {
    private String is_act;
    private String link;
    private String link_title;

    public String getIs_act() {
        return is_act;
    }

    public String getLink() {
        return link;
    }

    public String getLink_title() {
        return link_title;
    }
}

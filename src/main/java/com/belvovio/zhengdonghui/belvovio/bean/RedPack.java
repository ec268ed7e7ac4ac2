package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Holds the status, title, desc, url and pic strings of a red pack, reached through
 * FixedInvestConfirm. Status is a string, so callers compare it as text, and nothing here sets any
 * value.
 */
public class RedPack implements Serializable {
    private String status;
    private String title;
    private String desc;
    private String url;
    private String pic;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}

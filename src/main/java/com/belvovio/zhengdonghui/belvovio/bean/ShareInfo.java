/*
 * Holds the name, title, desc, pic and url strings of one share entry from a ShareInfoResult list.
 * Nothing here assigns them, so unset ones are null.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private String name;
    private String title;
    private String desc;
    private String pic;
    private String url;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}

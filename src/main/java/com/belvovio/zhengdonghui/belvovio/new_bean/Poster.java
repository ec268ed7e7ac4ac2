/*
 * One poster with id, title, url and target as strings, getter-only, each null when absent.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class Poster implements Serializable {
    private String id;
    private String title;
    private String url;
    private String target;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }
}

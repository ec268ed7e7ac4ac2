/*
 * Holds a version string and a URL, both read-only.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class Version implements Serializable {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * A timestamp string and a device_id string with getters and setters, so unlike most beans here it
 * can be built and changed in code; unset fields stay null.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class TimestampBean implements Serializable {
    private String timestamp;
    private String device_id;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}

/*
 * Holds two text values, idcard and id_status, in a serializable record whose accessors store and
 * return them unchanged, with null until set.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

public class NewIdCardBean implements Serializable {

    private String idcard;
    private String id_status;

    public String getId_status() {
        return id_status;
    }

    public void setId_status(String id_status) {
        this.id_status = id_status;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}

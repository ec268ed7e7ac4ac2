/*
 * Wraps a single RedPack object, which stays null until setRedpack is called. When it is set,
 * serializing an instance also writes that RedPack, so its class must be serializable.
 */
package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

public class StorageInvestData implements Serializable {
    private static final long serialVersionUID = 2028423309022137l;

    private RedPack redpack;// 红包

    public RedPack getRedpack() {
        return redpack;
    }

    public void setRedpack(RedPack redpack) {
        this.redpack = redpack;
    }

    @Override
    public String toString() {
        return "StorageInvestData{" +
                "redpack=" + redpack +
                '}';
    }
}

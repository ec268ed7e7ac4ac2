/*
 * Wraps a single list of MyInvest_Item. getList returns the stored reference, which is null until
 * setList runs, and toString prints the list through the list's own toString.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;
import java.util.List;

public class MyInvest_Data implements Serializable {
    private static final long serialVersionUID = 35469073648373L;
    private List<MyInvest_Item> list;

    public List<MyInvest_Item> getList() {
        return list;
    }

    public void setList(List<MyInvest_Item> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MyInvest_Data{" +
                "list=" + list +
                '}';
    }
}

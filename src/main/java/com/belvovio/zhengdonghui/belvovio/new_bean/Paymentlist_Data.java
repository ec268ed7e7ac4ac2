/*
 * Wraps one list of Paymentlist_Invest behind a getter and setter. The list is shared by reference
 * and starts null, and the fixed serialVersionUID keeps serialized copies readable.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;
import java.util.List;

public class Paymentlist_Data implements Serializable{
    private static final long serialVersionUID = 1354673264837263L;
    private List<Paymentlist_Invest> list;

    public List<Paymentlist_Invest> getList() {
        return list;
    }

    public void setList(List<Paymentlist_Invest> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "Paymentlist_Data{" +
                "list=" + list +
                '}';
    }
}

package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the list of Coupon entries, which carry no fields. The list can be null.
 */
public class CouponData implements Serializable {
    private List<Coupon> list;

    public List<Coupon> getList() {
        return list;
    }
}

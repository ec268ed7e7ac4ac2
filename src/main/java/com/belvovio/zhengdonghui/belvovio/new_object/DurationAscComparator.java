/*
 * Sorts StorageBean items by duration, smallest first: each duration drops its last two characters
 * and the rest parses as an int, so "4500" compares as 45.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.util.Comparator;

/**
 * Description :时长升序排序
 */

public class DurationAscComparator implements Comparator<FinanceAllBean.StorageBean> {

    @Override
    public int compare(FinanceAllBean.StorageBean o1, FinanceAllBean.StorageBean o2) {
        //升序
        return  Integer.parseInt(o1.getDuration().substring(0,o1.getDuration().length() - 2)) - Integer.parseInt(o2.getDuration().substring(0,o2.getDuration().length() - 2));
    }

}

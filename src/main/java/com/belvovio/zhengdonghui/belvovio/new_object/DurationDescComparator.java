/*
 * Sorts StorageBean items by duration, largest first: each duration drops its last two characters
 * and the rest parses as an int, so with "3000" and "1200", 30 sorts before 12.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.util.Comparator;

/**
 * Description : 时长降序
 */

public class DurationDescComparator implements Comparator<FinanceAllBean.StorageBean> {

    @Override
    public int compare(FinanceAllBean.StorageBean o1, FinanceAllBean.StorageBean o2) {
        //降序
        return  Integer.parseInt(o2.getDuration().substring(0,o2.getDuration().length() - 2)) - Integer.parseInt(o1.getDuration().substring(0,o1.getDuration().length() - 2));
    }

}

/*
 * Sorts StorageBean items by progress, smallest first; each progress string parses whole as an
 * int, so "07" equals "7" and non-integers throw.
 */
package com.belvovio.zhengdonghui.belvovio.new_object;

import java.util.Comparator;

/**
 * Description : 进度升序排序
 */

public class ProgressAscComparator implements Comparator<FinanceAllBean.StorageBean> {

    @Override
    public int compare(FinanceAllBean.StorageBean o1, FinanceAllBean.StorageBean o2) {
        //升序
        return Integer.parseInt(o1.getProgress()) - Integer.parseInt(o2.getProgress());
    }

}

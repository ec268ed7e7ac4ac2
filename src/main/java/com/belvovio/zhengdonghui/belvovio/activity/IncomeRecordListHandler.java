/*
 * Appends a further page of profit records to IncomeRecordActivity, and turns load-more off when a
 * page returns no list.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;

import java.util.List;

class IncomeRecordListHandler extends Handler {
    final IncomeRecordActivity activity;

    IncomeRecordListHandler(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NewProfitLogBean result = (NewProfitLogBean) msg.obj;
        List<NewProfitLogBean.ProfitBean> list = null;
        if (result != null) {
            list = result.getList();
        }
        // A null result and a result with a null list both count as the end. An empty but non-null
        // list still leaves load-more enabled.
        if (list != null) {
            activity.listView.setPullLoadEnable(true);
            activity.noMoreText.setVisibility(View.GONE);
            // Without an earlier first-page load, the page becomes records.
            if (activity.records == null) {
                activity.records = list;
            } else {
                activity.records.addAll(list);
            }
        } else {
            activity.noMoreText.setVisibility(View.VISIBLE);
            activity.listView.setPullLoadEnable(false);
        }
        activity.adapter.notifyDataSetChanged();
        // stopLoadMore runs on both paths, so the loading footer always stops.
        activity.listView.stopLoadMore();
    }
}

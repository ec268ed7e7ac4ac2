/*
 * Appends a later page of tender records to the activity's list. A result, its data or its list
 * may be null; any null means no more pages. Load more is then disabled and the "no more" text
 * shown. The adapter is always notified and the loading state always ended.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecord;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordData;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordResult;

import java.util.List;

/**
 * 上拉加载更多处理器 - 追加后续记录并处理“无更多”状态。
 */
class ActiveTenderRecordLoadMoreHandler extends Handler {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordLoadMoreHandler(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<ActiveTenderRecord> recordList = null;
        ActiveTenderRecordData data = null;
        ActiveTenderRecordResult recordResult = (ActiveTenderRecordResult) msg.obj;
        if (recordResult != null) {
            data = recordResult.getData();
        }
        if (data != null) {
            recordList = data.getList();
        }
        // A non-null but empty list still keeps load more enabled; only a missing list shows the
        // "no more" text.
        if (recordList != null) {
            activity.listView.setPullLoadEnable(true);
            activity.noMoreText.setVisibility(View.GONE);
            // Appends to the current list, or starts it when no first page has set it.
            if (activity.records == null) {
                activity.records = recordList;
            } else {
                activity.records.addAll(recordList);
            }
        } else {
            activity.noMoreText.setVisibility(View.VISIBLE);
            activity.listView.setPullLoadEnable(false);
        }
        activity.adapter.notifyDataSetChanged();
        // stopLoadMore runs on both branches, so the list never stays in its loading state after a
        // reply.
        activity.listView.stopLoadMore();
    }
}

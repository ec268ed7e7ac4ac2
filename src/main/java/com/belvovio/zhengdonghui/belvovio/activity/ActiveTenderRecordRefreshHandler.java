/*
 * Replaces the tender record list with a fresh first page. Each branch dismisses the loading
 * dialog. A missing result shows a network error, and a code other than "0000" shows the server
 * message. A new list is stored only when data came back; otherwise the old records stay.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordData;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveTenderRecordResult;

/**
 * 刷新结果处理器 - 用最新结果替换列表数据。
 */
class ActiveTenderRecordRefreshHandler extends Handler {

    final ActiveTenderRecordActivity activity;

    ActiveTenderRecordRefreshHandler(ActiveTenderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ActiveTenderRecordData data = null;
        ActiveTenderRecordResult recordResult = (ActiveTenderRecordResult) msg.obj;
        if (recordResult != null) {
            if (recordResult.getCode().equals("0000")) {
                activity.dialogHelper.dismiss();
                data = recordResult.getData();
            } else {
                activity.dialogHelper.dismiss();
                DialogHelper.showDialogMessage(activity, recordResult.getMsg());
            }
        } else {
            activity.dialogHelper.dismiss();
            DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
        }

        if (data != null) {
            activity.records = data.getList();
        }
        // The empty text shows when records are null or size 0, and the list shows only when there
        // is at least one record.
        if (activity.records != null) {
            if (activity.records.size() != 0) {
                activity.emptyText.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyText.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        } else {
            activity.emptyText.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }

        // Re-enabling load more and hiding the "no more" text undoes the end state a prior load
        // more may have set, since paging restarts.
        activity.listView.setPullLoadEnable(true);
        activity.noMoreText.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        // finishRefresh runs last, after the adapter has the new data.
        activity.finishRefresh();
    }
}

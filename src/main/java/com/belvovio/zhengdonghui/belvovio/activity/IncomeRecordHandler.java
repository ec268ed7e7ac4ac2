/*
 * Applies a profit log result to IncomeRecordActivity by replacing records rather than appending
 * to them. It stores profitLog, copies its list into records, fills in the total and per-type
 * interest text, and switches between the empty-state text and the list. It then re-enables
 * load-more and ends the refresh.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_object.NewProfitLogBean;

class IncomeRecordHandler extends Handler {
    final IncomeRecordActivity activity;

    IncomeRecordHandler(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NewProfitLogBean result = (NewProfitLogBean) msg.obj;
        // profitLog is cleared first, so a null result leaves it null and skips the text updates
        // below, while records keeps its earlier value.
        activity.profitLog = null;
        if (result != null) {
            // The progress indicator is dismissed on both paths; a null result also shows an error.
            activity.networkHelper.dismiss();
            activity.profitLog = result;
        } else {
            activity.networkHelper.dismiss();
            DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
        }
        if (activity.profitLog != null) {
            activity.records = activity.profitLog.getList();
            activity.profitMoneyText.setText("\uffe5" + activity.profitLog.getAll_interest());
            // The record type selects which interest total is shown
            if (activity.recordType.equals("1")) {
                activity.interestText.setText("+" + activity.profitLog.getBorrow_interest());
            }
            if (activity.recordType.equals("2")) {
                activity.interestText.setText("+" + activity.profitLog.getDebt_interest());
            }
            if (activity.recordType.equals("5")) {
                activity.interestText.setText("+" + activity.profitLog.getGold_interest());
            }
            if (activity.recordType.equals("4")) {
                activity.interestText.setText("+" + activity.profitLog.getStorage_interest());
            }
            if (activity.recordType.equals("7")) {
                activity.interestText.setText("+" + activity.profitLog.getStepup_interest());
            }
            if (activity.recordType.equals("8")) {
                activity.interestText.setText("+" + activity.profitLog.getTransfer_interest());
            }
        }
        // Example: a result with an empty list shows noRecordText and hides listView, and a null
        // records list does the same.
        if (activity.records != null) {
            if (activity.records.size() == 0) {
                activity.noRecordText.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.noRecordText.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.noRecordText.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }
        // Every reload re-enables load-more and hides the no-more note, undoing what
        // IncomeRecordListHandler sets when a page comes back without a list.
        activity.listView.setPullLoadEnable(true);
        activity.noMoreText.setVisibility(View.GONE);
        activity.adapter.notifyDataSetChanged();
        activity.finishRefresh();
    }
}

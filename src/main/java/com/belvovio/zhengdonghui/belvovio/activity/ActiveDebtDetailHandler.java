/*
 * Renders the active debt detail response on the UI side. The request callback posts the result
 * here, and this handler closes the loading animation, stores the data on the activity and fills
 * its texts and seek bar. A null result is treated as a network failure. A code other than "0000"
 * shows the server message instead.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.ActiveDebtDetailResult;

/**
 * 处理活动债权详情返回结果的消息Handler。
 */
class ActiveDebtDetailHandler extends Handler {

    final ActiveDebtDetailActivity activity;

    ActiveDebtDetailHandler(ActiveDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ActiveDebtDetailResult result = (ActiveDebtDetailResult) msg.obj;
        if (result != null) {
            activity.dialogHelper.dismissAnimDialog();
            // activeDebtDetail is stored before the code is checked, so the invest and product
            // listeners read whatever data came back.
            activity.activeDebtDetail = result.getData();
            if (result.getCode().equals("0000")) {
                activity.principalText.setText(activity.activeDebtDetail.getDebt_name());
                activity.rateText.setText("￥" + activity.activeDebtDetail.getDebt_money());
                activity.periodText.setText("剩余可投" + activity.activeDebtDetail.getJoin_need() + "元");
                try {
                    // The date range sits inside a catch-all, so a failing formatDate leaves the
                    // old text and the fields below are still filled.
                    activity.progressText.setText("债权期限    " + activity.formatDate(activity.activeDebtDetail.getStart_time())
                            + "-" + activity.formatDate(activity.activeDebtDetail.getEnd_time()));
                } catch (Exception ignored) {
                }
                activity.repaymentText.setText(activity.activeDebtDetail.getProgress() + "%");
                activity.dateText.setText(activity.activeDebtDetail.getDebt_interest_rate() + "%");
                // The seek bar takes an int, so a progress string such as "37.5" is parsed as a
                // double and truncated to 37.
                activity.progressSeekBar.setProgress((int) Double.parseDouble(activity.activeDebtDetail.getProgress()));
            } else {
                DialogHelper.showDialogMessage(activity, result.getMsg());
            }
        } else {
            activity.dialogHelper.dismissAnimDialog();
            DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
        }
    }
}

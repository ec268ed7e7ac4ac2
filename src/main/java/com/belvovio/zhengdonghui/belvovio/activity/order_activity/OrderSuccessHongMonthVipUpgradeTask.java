/*
 * Shows DialogHelper's VIP upgrade dialog for the activity's shareBean, anchored to moneyText.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;

class OrderSuccessHongMonthVipUpgradeTask implements Runnable {
    final OrderSuccessHongMonthActivity activity;

    OrderSuccessHongMonthVipUpgradeTask(OrderSuccessHongMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Empty and "-1" values are skipped; otherwise the text is parsed, so "3" passes 3, and
        // non-numeric text throws NumberFormatException.
        if (!this.activity.shareBean.getVip_grade_upgrade().equals("") && !this.activity.shareBean.getVip_grade_upgrade().equals("-1")) {
            DialogHelper.showVipUpgrade(this.activity, this.activity.moneyText, Integer.parseInt(this.activity.shareBean.getVip_grade_upgrade()));
        }
    }
}

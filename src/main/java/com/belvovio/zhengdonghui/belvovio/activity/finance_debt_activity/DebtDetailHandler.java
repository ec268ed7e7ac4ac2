/*
 * Applies a received NewDebtBean to the debt page. It stores the bean on the activity and fills in
 * the name, amount, term, progress, rate and reward views. It also shows or hides the leaderboard
 * layout, starts the progress animation and sets the button flags from the debt status. For a
 * logged-in user it then moves on to buyDebt, refreshing a soon-expiring token first. A null bean
 * dismisses loading and shows a network error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.new_object.NewDebtBean;

/**
 * 获取某个债权信息进行处理
 */
class DebtDetailHandler extends Handler {
    final FinanceDebtActivity activity;

    DebtDetailHandler(FinanceDebtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        NewDebtBean debtBean = (NewDebtBean) msg.obj;
        if (debtBean != null) {
            // Both branches dismiss the loading indicator, so it closes whether or not data
            // arrived.
            activity.loadingHelper.dismissLoading();
            // 将获得的数据赋值
            activity.debtBean = debtBean;

            if (activity.debtBean != null) {
                // 项目名称
                activity.nameView.setText(activity.debtBean.getName());
                // 项目总金额
                activity.allMoneyView.setText(activity.debtBean.getAll_money());
                // 项目剩余金额
                if (activity.debtBean.getSurplus_money().equals("0")) {
                    // A surplus of exactly "0" is shown as "0.00" with no currency sign. Any other
                    // value, such as "5000", is shown as "￥5000".
                    activity.moneyView.setText(activity.debtBean.getSurplus_money() + ".00");
                } else {
                    activity.moneyView.setText("￥" + activity.debtBean.getSurplus_money());
                }
                // 项目最小投资额
                activity.minMoneyView.setText(activity.debtBean.getJoin_min());
                // 项目期限
                activity.dataView.setText(activity.debtBean.getBack_type());
                // 项目完成度
                activity.proView.setText(activity.debtBean.getProgress() + "%");
                // 项目年利率
                activity.interestView.setText(activity.debtBean.getInterest_rate());
                // 奖励
                if (activity.debtBean.getReward().equals("")
                        || activity.debtBean.getReward().equals("0")
                        || activity.debtBean.getReward().equals("0.0")
                        || activity.debtBean.getReward().equals("0.00")) {
                    // Rewards of "", "0", "0.0" or "0.00" count as no reward and leave just "%"
                    // after the rate. A reward of "1.5" shows "%+1.5%".
                    activity.interest2View.setText("%");
                } else {
                    activity.interest2View.setText("%" + "+" + activity.debtBean.getReward() + "%");
                }
                // 风云榜
                if (activity.debtBean.getIs_show() != null && activity.debtBean.getIs_show().equals("1")) {
                    // The layout is visible only when is_show is exactly "1"; null or any other
                    // value takes the GONE branch.
                    activity.fengyunLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.fengyunLayout.setVisibility(View.GONE);
                }
                // 显示进度动画
                activity.animateProgress(Float.parseFloat(activity.debtBean.getProgress()));
                // 根据债权状态更新按钮
                if (!activity.debtBean.getDebt_status().equals("2")) {
                    // Status "2" changes no flag. Status "3" sets overFlag, and any other status
                    // sets offFlag. Each flag is set before updateButtons, which redraws the
                    // buttons from it.
                    if (!activity.debtBean.getDebt_status().equals("3")) {
                        activity.offFlag = true;
                        activity.updateButtons();
                    } else {
                        activity.overFlag = true;
                        activity.updateButtons();
                    }
                }
                // 项目本金最小值
                activity.amountEdit.setHint(activity.debtBean.getJoin_min() + "元起投");
                // 判断用户是否是登录状态
                if (AppPrefs.isLoggedIn(activity)) {
                    // 用户已登录，判断token是否需要刷新
                    if (activity.tokenPrefs.isTokenExpiringSoon(activity)) {
                        // A token close to expiry is refreshed first with STEP_BUY, and TokenHandler
                        // then runs buyDebt. Otherwise buyDebt runs at once. Logged-out users get
                        // neither.
                        activity.step = FinanceDebtActivity.STEP_BUY;
                        activity.requestSetPassword(); // 刷新token
                    } else {
                        activity.buyDebt();
                    }
                }

            }
        } else {
            // A null bean means no usable data came back, so the spinner is closed and a generic
            // network error dialog is shown.
            activity.loadingHelper.dismissLoading();
            DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
        }

    }
}

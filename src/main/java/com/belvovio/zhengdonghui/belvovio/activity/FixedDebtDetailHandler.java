/*
 * Renders a fixed-debt detail reply on the detail screen. On success it stores the data, otherwise
 * it shows the server message; it then fills the text fields and progress bar and restarts the
 * countdown timer. The activity's detail field set here is what the invest button later passes to
 * the invest screen.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.FixedDebtDetailResult;

class FixedDebtDetailHandler extends Handler {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailHandler(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        FixedDebtDetailResult detailResult = (FixedDebtDetailResult) msg.obj;
        // detail is cleared first, so a null reply or a code other than "0000" leaves it null and
        // the views below keep their old contents.
        this.activity.detail = null;
        if (detailResult != null) {
            if (detailResult.getCode().equals("0000")) {
                this.activity.loadingHelper.dismissAnimDialog();
                this.activity.detail = detailResult.getData();
            } else {
                this.activity.loadingHelper.dismissAnimDialog();
                DialogHelper.showDialogMessage(this.activity, detailResult.getMsg());
            }
        }
        if (this.activity.detail != null) {
            this.activity.infoText1.setText(this.activity.detail.getBorrow_name());
            this.activity.infoText2.setText("￥" + this.activity.detail.getBorrow_money());
            this.activity.infoText3.setText(this.activity.detail.getProgress() + "%");
            // progress and lefttime must be integer strings, or Integer.parseInt throws
            // NumberFormatException. A progress of "45" shows "45%" and sets the seek bar to 45.
            int progress = Integer.parseInt(this.activity.detail.getProgress());
            int lefttime = Integer.parseInt(this.activity.detail.getLefttime());
            double remainingMoney = Double.parseDouble(this.activity.detail.getBorrow_money()) * (100 - progress) / 100.0;
            this.activity.infoText4.setText("剩余可投" + this.activity.detail.getNeed() + "元");
            this.activity.infoText6.setText(this.activity.detail.getBorrow_interest_rate() + "%");
            this.activity.seekBar.setProgress(progress);

            // Repayment type "1" labels the duration in days, and every other type labels it in
            // months. For example, 30 with type "1" shows 30 days.
            if (this.activity.detail.getRepayment_type().equals("1")) {
                this.activity.infoText8.setText(this.activity.detail.getBorrow_duration() + "天");
            } else {
                this.activity.infoText8.setText(this.activity.detail.getBorrow_duration() + "个月");
            }

            // The old timer is cancelled before a new one replaces it, so a repeated reply never
            // leaves two timers updating the same views.
            if (this.activity.countDownTimer != null) {
                this.activity.countDownTimer.cancel();
            }
            // Status "2" runs the countdown from lefttime, and a negative lefttime starts it at
            // zero. Any other status disables the third button, gives it a finished label and a
            // gray background, and still starts a zero-length timer.
            if (this.activity.detail.getBorrow_status().equals("2")) {
                if (lefttime >= 0) {
                    // lefttime is in seconds: 90 gives a 90000 ms timer ticking each second. The
                    // multiplication is done in long, so it stays exact for any int lefttime.
                    this.activity.countDownTimer = this.activity.new FixedDebtCountdown((long) lefttime * 1000L, 1000L);
                    this.activity.countDownTimer.start();
                } else {
                    this.activity.countDownTimer = this.activity.new FixedDebtCountdown(0L, 1000L);
                    this.activity.countDownTimer.start();
                }
            } else {
                this.activity.thirdButton.setEnabled(false);
                this.activity.thirdButton.setText("投资完成");
                this.activity.thirdButton.setBackgroundResource(R.mipmap.gray_big_btn);
                this.activity.countDownTimer = this.activity.new FixedDebtCountdown(0L, 1000L);
                this.activity.countDownTimer.start();
            }
        }
    }
}

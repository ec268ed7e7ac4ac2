/*
 * Reports social-share progress on the HongMonth screen as short toasts, one when a share starts
 * and one when it completes.
 */
package com.belvovio.zhengdonghui.belvovio.activity.order_activity;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class OrderSuccessHongMonthShareResultListener implements SocializeListeners.SnsPostListener {
    final OrderSuccessHongMonthActivity activity;

    final Context context;

    OrderSuccessHongMonthShareResultListener(OrderSuccessHongMonthActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        // Status 200 counts as success, and -101 adds a not-authorized note. Any other status
        // shows only its code: for example, 500 gives "分享失败[500] " with a trailing space.
        if (status == 200) {
            Toast.makeText(this.context, "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            String str;
            if (status == -101) {
                str = "没有授权";
            } else {
                str = "";
            }
            Toast.makeText(this.context, "分享失败[" + status + "] " + str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        // Shown when the share starts, before any completion status arrives.
        Toast.makeText(this.context, "开始分享.", Toast.LENGTH_SHORT).show();
    }
}

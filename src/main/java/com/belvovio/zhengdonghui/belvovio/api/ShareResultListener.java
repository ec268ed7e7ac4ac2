/*
 * Umeng share listener that reports progress with short toasts: one when sharing starts and one
 * with the outcome when it completes.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    private final DialogHelper dialog;
    private final Context context;

    ShareResultListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onStart() {
        Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Code 200 counts as success; any other code is shown in brackets, so 500 gives the
        // failure text with [500], and -101 also appends a fixed note.
        if (eCode == 200) {
            Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            String eMsg = "";
            if (eCode == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(context, "分享失败[" + eCode + "] " + eMsg,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

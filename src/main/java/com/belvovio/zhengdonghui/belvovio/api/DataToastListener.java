/*
 * Umeng data listener that shows the returned info map as a short toast, using the map's toString
 * text.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class DataToastListener implements SocializeListeners.UMDataListener {

    private final DialogHelper dialog;
    private final Context context;

    DataToastListener(DialogHelper dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onStart() {}

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // The status code is not checked, so any non-null map is shown, while a null map shows
        // nothing.
        if (info != null) {
            Toast.makeText(context, info.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}

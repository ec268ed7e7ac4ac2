/*
 * Click handler that picks extract type 2 on ExtractActivity and then, depending on the stored
 * token, either calls requestUserInfo or requests payment info.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ExtractTypeTwoClickListener extends ThrottledClickListener{
    final ExtractActivity activity;

    ExtractTypeTwoClickListener(ExtractActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        // The type is set before either branch so that the request that follows sees the choice.
        activity.extractType = 2;
        if (activity.tokenManager.isTokenExpired(activity)) {
            activity.requestUserInfo();
        } else {
            // The stored token is copied into the activity first because ExtractPayInfoCallback
            // reads activity.token for its header.
            activity.token = activity.tokenManager.readToken(activity);
            activity.requestPayInfo();
        }
    }
}

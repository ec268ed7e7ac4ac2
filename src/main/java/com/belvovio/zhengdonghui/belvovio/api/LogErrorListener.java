/*
 * Volley error handler that only writes the error, with its stack trace, to the Android error log
 * under tag "TAG".
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.e("TAG", error.getMessage(), error);
    }
}

/*
 * Bridges HeaderStringRequest's header hook to the caller: the response header map is forwarded to
 * MapResponseCallback.onSuccessMap.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import java.util.Map;

class MapResponseListener implements HeaderStringRequest.HeaderListener {
    private final HttpRequester.MapResponseCallback callback;

    MapResponseListener(HttpRequester.MapResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onHeaders(final Map<String, String> headers) {
        callback.onSuccessMap(headers);
    }
}

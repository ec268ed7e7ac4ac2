/*
 * Decrypts a response body in two AesCipher passes and forwards the plain text to a
 * ResultListener. A separate callback passes the Header-Param response header to
 * ApiClient.parseKeys together with the stored Context. The first pass uses the key and IV
 * constants written in onSuccess, and the second uses the service's current cipherKey and
 * cipherIv, so a readable result needs the body encrypted under both layers.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.Map;

class EncryptedHeaderCallback implements HttpRequester.MapResponseCallback {
    final ApiClient.ResultListener listener;
    final ApiClient service;
    final Context context;
    
    EncryptedHeaderCallback( final ApiClient service,final ApiClient.ResultListener listener,
                             Context context){
        this.service = service;
        this.listener = listener;
        this.context = context;
    }
    
    @Override
    public void onSuccess(String response) {
        // An empty body produces no callback at all, so the listener never hears back about that
        // request.
        if (!response.equals("")) {
            String responseM = AesCipher.decryptAes(response, "YOUR_AES_KEY_000", "YOUR_AES_IV_0000");
            String responseStr = AesCipher.decryptAes(responseM, service.cipherKey, service.cipherIv);
            listener.onSuccess(responseStr);
        }
    }

    @Override
    public void onSuccessMap(Map<String, String> headers) {
        // A missing header yields null here, and that null is passed on to parseKeys as it is.
        String headerParam = headers.get("Header-Param");
        service.parseKeys(headerParam, context);
    }

    /**
     * Called when an error response is received.
     *
     * @param error
     */
    @Override
    public void onError(VolleyError error) {
        listener.onError(error);
    }
}

/*
 * Volley success handler for fetchWeather: turns the JSON object back into text and passes it to
 * ParamsCallback.onSuccess, with no exception fallback.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import com.android.volley.Response;

import org.json.JSONObject;

class WeatherSuccessListener implements Response.Listener<JSONObject> {
    private final HttpRequester.ParamsCallback callback;

    WeatherSuccessListener(HttpRequester.ParamsCallback callback) {
            this.callback = callback;
        }

    @Override
    public void onResponse(final JSONObject response) {
        callback.onSuccess(response.toString());
    }
}

/*
 * Sends the coupon withdraw request for CouponUnusedFragment and handles its reply. getParams
 * builds the single encrypted "param" form field from the saved username and the fragment's
 * selectedCouponId. onSuccess streams the JSON reply with JsonReader and passes the text of its
 * message field to withdrawHandler. onError closes the progress dialog and shows an error dialog.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.stream.JsonReader;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

class CouponWithdrawCallback implements ApiClient.ParamCallback {
    final CouponUnusedFragment fragment;

    CouponWithdrawCallback(CouponUnusedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        DebugLog.d("getExtractForVolley: return ok==" + response);
        Message msg2 = Message.obtain();
        JsonReader reader = new JsonReader(new StringReader(response));
        try {
            reader.beginObject();
            // only the first field of the response object is read
            String name2 = reader.nextName();
            // If the first field has any other name, nothing is sent to withdrawHandler.
            if (name2.equals("message")) {
                msg2.obj = reader.nextString();
                fragment.withdrawHandler.sendMessage(msg2);
            }
            reader.endObject();
            reader.close();
        } catch (IOException e1) {
            // Malformed JSON surfaces as an IOException and is only logged, so withdrawHandler
            // gets no message in that case.
            e1.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        String authInfo;
        String encryptedParam;
        // A plain query string such as "username=u1&id=12" is passed through
        // ApiClient.encryptWithTokenKeys and sent as the only "param" field.
        authInfo = "username=" + AppPrefs.getSavedUser(fragment.getActivity()).getUsername()
                + "&id=" + fragment.selectedCouponId;

        // selectedCouponId is read when getParams runs, so it has to hold the chosen coupon by
        // then.
        Map<String, String> params = new HashMap<>();
        encryptedParam = ApiClient.encryptWithTokenKeys(fragment.getActivity(), authInfo);
        params.put("param", encryptedParam);
        return params;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.progressHelper.dismissProgress();
        DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
    }
}

/*
 * Request callback that StorageInvestActivity uses to fetch account data for the current storage
 * product. getHeaders builds the fields from username, storageDetail and oauthToken. onSuccess
 * posts the typed StorageAccountResult to accountHandler. onError dismisses uiHelper and shows the
 * error text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.StorageAccountResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class StorageAccountRequest implements ApiService.ApiCallback {
    final StorageInvestActivity activity;

    StorageAccountRequest(StorageInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StorageAccountResult accountResult = (StorageAccountResult) result;
        Message msg = Message.obtain();
        msg.obj = accountResult;
        activity.accountHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("username", activity.username);
        // pro_id is fixed at "2", the same value StorageInvestCouponListener sends, while
        // borrow_id carries the storage product's id.
        map.put("pro_id", "2");
        map.put("borrow_id", activity.storageDetail.getId());
        // oauthToken must be non-null here, since getToken is called on it directly.
        map.put("token", activity.oauthToken.getToken());
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        activity.uiHelper.dismiss();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));

    }

}

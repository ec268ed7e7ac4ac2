/*
 * Volley callback for the request that binds a new bank card. getHeaders gathers the chosen bank,
 * the typed card number, phone and code, the real name and id number from payInfo, the optional
 * province and city, and the oauth token. Success posts the AddBankCardResult to addCardHandler,
 * and failure closes the loading dialog and shows the error.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.AddBankCardResult;

import java.util.HashMap;
import java.util.Map;

class AddBankCardSubmitCallback implements ApiService.ApiCallback {
    private final AddBankCardActivity activity;

    AddBankCardSubmitCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AddBankCardResult temp = (AddBankCardResult) result;
        Message msg = Message.obtain();
        msg.obj = temp;
        activity.addCardHandler.sendMessage(msg);
    }

    @Override
    public Map<String, String> getHeaders() {
        // selectedBank, payInfo and oauthToken are all dereferenced here, so a bank must be picked
        // and the pay info and token loaded before the request builds its headers.
        String bankId = activity.selectedBank.getBank_id();
        String cardNo = activity.cardNumberEdit.getText().toString().trim();
        String phone = activity.bankPhoneEdit.getText().toString().trim();
        String idCard = activity.payInfo.getIdcard().trim();
        String bankName = activity.selectedBank.getBank_name();
        String code = activity.validateCodeEdit.getText().toString().trim();
        String name = activity.payInfo.getRealname().trim();

        // Province and city are sent as empty strings unless both were chosen; with only a
        // province picked, neither id is sent.
        String proId = "";
        String cityId = "";
        if (activity.province != null && activity.city != null) {
            proId = activity.province.getId();
            cityId = activity.city.getId();
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("source", "2");
        headers.put("username", activity.username);
        headers.put("ctl", "add");
        headers.put("bankid", bankId);
        headers.put("cardno", cardNo);
        headers.put("cellphone", phone);
        headers.put("id_card", idCard);
        headers.put("bank_name", bankName);
        // The verification code text is sent under the address key.
        headers.put("address", code);
        headers.put("realname", name);
        headers.put("bank_province", proId);
        headers.put("bank_city", cityId);
        headers.put("token", activity.oauthToken.getToken());
        return headers;
    }

    @Override
    public void onError(VolleyError error) {
        activity.dialogHelper.dismissAnimDialog();
        DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
    }

}

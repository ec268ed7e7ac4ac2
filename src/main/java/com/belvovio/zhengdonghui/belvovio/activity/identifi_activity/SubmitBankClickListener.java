/*
 * Checks the bank-card form and submits it. It copies the three text fields into the activity and
 * requires a selected bank, province and city. It then builds pendingCode as a query string from
 * those values plus the realName and idCard kept from the ID step. With the progress dialog shown,
 * it either sets nextStep to 3 and loads the auth token first, or passes pendingCode to
 * submitIdentify at once.
 */
package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.widget.Toast;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

/** 提交银行卡信息按钮 */
class SubmitBankClickListener extends ThrottledClickListener {

    final IdentifiCardActivity activity;

    SubmitBankClickListener(IdentifiCardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(android.view.View v) {
        activity.inputPhone = activity.bankCardInput.getText().toString().trim();
        activity.inputCardNo = activity.bankPhoneInput.getText().toString().trim();
        activity.inputCity = activity.placeText.getText().toString().trim();
        // Values are trimmed first, so whitespace-only input counts as empty; any missing part
        // shows one generic toast and sends nothing.
        if (activity.selectedBank == null || activity.inputPhone.isEmpty()
                || activity.inputCardNo.isEmpty() || activity.inputCity.isEmpty()
                || activity.province == null || activity.city == null) {
            Toast.makeText(activity, "请输入银行卡信息", Toast.LENGTH_SHORT).show();
        } else {
            activity.inputBankName = activity.selectedBank.getBank_name();
            activity.inputName = activity.selectedBank.getBank_id();
            activity.inputRegion = activity.province.getName();
            activity.inputAddress = activity.city.getName();
            com.belvovio.zhengdonghui.belvovio.bean.User user =
                    com.belvovio.zhengdonghui.belvovio.api.AppPrefs.getSavedUser(activity);
            // Kept on the activity rather than passed directly, so it still exists when the token
            // path runs first; the string always ends with "&ctl=add".
            activity.pendingCode = "username=" + user.getUsername()
                    + "&bankid=" + activity.inputName
                    + "&cardno=" + activity.inputPhone
                    + "&realname=" + activity.realName
                    + "&cellphone=" + activity.inputCardNo
                    + "&id_card=" + activity.idCard
                    + "&bank_name=" + activity.inputBankName
                    + "&address=" + activity.inputCity
                    + "&bank_province=" + activity.inputRegion
                    + "&bank_city=" + activity.inputAddress
                    + "&ctl=" + "add";
            activity.loadingDialog.showProgress(activity);
            // nextStep is set before loadAuthToken so the value 3 is already stored when the token
            // request starts; both paths leave the progress dialog open.
            if (activity.tokenManager.needsRefresh(activity)) {
                activity.nextStep = 3;
                activity.loadAuthToken();
            } else {
                activity.submitIdentify(activity.pendingCode);
            }
        }
    }
}

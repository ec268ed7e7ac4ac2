/*
 * Callback for AccountPayActivity's pay-certification request. getHeaders builds the request
 * fields from the activity's bank card, amount field, username and token. onSuccess passes the
 * typed result to certHandler in a Message. onError closes the loading view and shows the error
 * text in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.PayCertificationResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class AccountPayRequest implements ApiService.ApiCallback {
	final AccountPayActivity activity;
	
	AccountPayRequest(AccountPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		PayCertificationResult payCertificationResult = (PayCertificationResult) result;
		Message message = Message.obtain();
		message.obj = payCertificationResult;
		activity.certHandler.sendMessage(message);
	}

	@Override
	public Map<String, String> getHeaders() {
		// getHeaders also writes the card id into pendingPayment on the activity. That field
		// therefore holds the card used by the most recently built request.
		activity.pendingPayment = activity.bankCard.getId();
		String money = activity.amountEdit.getText().toString().trim();
		Map<String,String> map = new HashMap<String,String>();
		map.put("source", "2");
		map.put("username", activity.username);
		map.put("bankid", activity.pendingPayment);
		map.put("money", money);
		map.put("token", activity.oauthToken.getToken());
		return map;
	}

	@Override
	public void onError(VolleyError error) {
		activity.loadingHelper.dismiss();
		DialogHelper.showDialogMessage(activity,ErrorMessages.getErrorMessage(error,activity));
	}
	
}

/*
 * Handles the invitation screen's finance request: the JSON reply is parsed with Gson into a
 * NewFinanceBean and posted to financeHandler inside a Message, while an error dismisses the
 * activity's dialog and shows the error message.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewFinanceBean;

class InvitationFinanceCallback implements ApiClient.ResultCallback {

	final MyInvitationCodeActivity activity;

	InvitationFinanceCallback(MyInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		String str = (String) result;
		Gson gson = new Gson();
		DebugLog.d("getFinanResultForVolley: return ok==" + str);
		// The callback does the parsing, so financeHandler gets a typed bean in msg.obj rather
		// than raw text.
		NewFinanceBean bean = gson.fromJson(str, NewFinanceBean.class);
		Message msg = Message.obtain();
		msg.obj = bean;
		activity.financeHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.dialog.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}

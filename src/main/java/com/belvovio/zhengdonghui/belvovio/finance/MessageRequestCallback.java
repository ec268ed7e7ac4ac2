/*
 * Fetches the first page of system messages for the saved user. getParams builds the request body
 * from the saved username. onSuccess passes the MessagesData to messageHandler. onError stops
 * loading, ends the refresh and resets the message icon.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.bean.MessagesData;
import com.belvovio.zhengdonghui.belvovio.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * System-message (type=2, first page) fetch callback. Forwards the received
 * MessagesData to messageHandler; on error shows the no-message icon and the error.
 */
class MessageRequestCallback implements ApiClient.ParamCallback {

	final HomeFragment2 owner;

	MessageRequestCallback(HomeFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object response) {
		// The response arrives already typed as MessagesData, unlike the string callbacks that
		// parse JSON with Gson themselves.
		MessagesData message = (MessagesData) response;
		DebugLog.debug("getMessageResultForVolley:" + message);
		Message msg = Message.obtain();
		msg.obj = message;
		owner.messageHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getParams() {
		final Map<String, String> params = new HashMap<String, String>();
		User saveuser = AppPrefs.getSavedUser(owner.getActivity());
		// The saved user must be non-null. For username "u1", the plain query is
		// "username=u1&type=2&p=1"; the page is always 1.
		String a = "username="
				+ saveuser.getUsername()
				+ "&type=2&p=" + 1;
		// The query string passes through ApiClient.encryptWithTokenKeys and is sent as the single "param"
		// entry.
		params.put("param",
				ApiClient.encryptWithTokenKeys(owner.getActivity(), a));
		return params;
	}

	@Override
	public void onError(VolleyError error) {

		owner.loadingDialog.stopLoading();

		owner.refreshView.finishRefresh();

        // On failure, the message button shows the no-message icon, whatever it showed before.
        owner.msgButton
				.setImageResource(R.mipmap.nomessage_icon);
		DialogHelper.showDialogMessage(owner.getActivity(),
				ErrorMessages.getErrorMessage(error,
						owner.getActivity()));
	}

}

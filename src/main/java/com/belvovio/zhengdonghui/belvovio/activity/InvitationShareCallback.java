/*
 * Fetches invitation share content: getParams encodes the stored username with the fixed type
 * invitation, and onSuccess forwards the NewShareBean to shareHandler in a Message. On error it
 * dismisses the activity's dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.NewShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享回调
 */
class InvitationShareCallback implements ApiClient.ParamCallback {

	final MyInvitationCodeActivity activity;

	InvitationShareCallback(MyInvitationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast, not parsed, so it must already be a NewShareBean.
		NewShareBean shareData = (NewShareBean) result;
		Message msg = Message.obtain();
		msg.obj = shareData;
		activity.shareHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		String param = "username=" + AppPrefs.getUser(activity).getUsername() + "&type=invitation";

		// The same encoding is computed once for the log line and again for the request, so
		// encodeParam runs twice per request.
		DebugLog.print("share  param=" + ApiClient.encodeParam(activity, param));

		params.put("param", ApiClient.encodeParam(activity, param));
		return params;
	}

	@Override
	public void onError(VolleyError error) {
		activity.dialog.dismiss();
		String message = ErrorMessages.fromError(error, activity);
		DialogHelper.showMessage(activity, message);
	}

}

/*
 * Requests an OAuth token for CouponUnusedFragment. It builds the encrypted username and login
 * password as the "param" form field, hands a successful response to the fragment's tokenHandler,
 * and on error clears the loading animation and shows a message.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

class TokenRequestCallback2 implements ApiClient.ParamCallback {

	final CouponUnusedFragment fragment;
	TokenRequestCallback2(CouponUnusedFragment fragment) { this.fragment = fragment; }
	@Override
	public void onSuccess(Object response) {
		Oauth_Token oauthToken = (Oauth_Token) response;
		Message getResult = Message.obtain();
		getResult.obj = oauthToken;
		// The token, even a null one, goes through tokenHandler, which saves it and runs the
		// fragment's pendingAction, or only dismisses the loading animation when it is null.
		fragment.tokenHandler.sendMessage(getResult);
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> request_param = new HashMap<String, String>();
		final User loginUser = AppPrefs.getSavedUser(fragment.getActivity());
		final String password = AppPrefs.getLoginPassword(fragment.getActivity());
		// Package parameters
		String param = "username=" + loginUser.getUsername()
				+ "&login_pwd="+ password;
		// Credentials are read from stored preferences, not from the fragment's arguments, and
		// sent only in encrypted form.
		request_param.put("param", ApiClient.encryptParam(fragment.getActivity(), param));
		return request_param;
	}

	@Override
	public void onError(VolleyError error) {
		// pendingAction is left as it was, so a later successful token request still resumes the
		// same action.
		fragment.progressHelper.dismissAnimDialog();
		DialogHelper.showDialogMessage(fragment.getActivity(), ErrorMessages.getErrorMessage(error, fragment.getActivity()));
	}		

}

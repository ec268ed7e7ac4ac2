package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.bean.User;
import com.belvovio.zhengdonghui.belvovio.new_bean.Oauth_Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Token fetch callback. Builds the encrypted login parameter from the saved user and
 * password, forwards the received token to tokenHandler, and on error finishes the
 * refresh, hides the loading dialog and shows the error message.
 */
class TokenRequestCallback implements ApiClient.ParamCallback {

	final HomeFragment2 owner;

	TokenRequestCallback(HomeFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object response) {
        // Assumes the client delivers an Oauth_Token. Any other response type throws
        // ClassCastException here.
        Oauth_Token saveToken = (Oauth_Token) response;
        Message msg = Message.obtain();
        msg.obj = saveToken;
        // Only forwards the token. Storing it and any follow-up requests happen in tokenHandler.
        owner.tokenHandler.sendMessage(msg);
	}

	@Override
	public Map<String, String> getParams() {
		final Map<String, String> params = new HashMap<String, String>();
		User saveuser = AppPrefs.getSavedUser(owner.getActivity());
		String saveString = AppPrefs.getLoginPassword(owner.getActivity());
		// Username and password are joined as-is into one query string. The whole string is
		// encrypted into the single "param" entry.
		String paramsStr =  "username="
				+ saveuser.getUsername() + "&login_pwd=" + saveString;
        params.put("param", ApiClient.encryptParam(owner.getActivity(), paramsStr));
		return params;
	}

	@Override
	public void onError(VolleyError error) {

		// A failed token request closes both the pull refresh and the loading dialog, so the
		// screen does not stay busy.
		owner.refreshView.finishRefresh();
		owner.loadingDialog.stopLoading();

		DialogHelper.showDialogMessage(owner.getActivity(),
				ErrorMessages.getErrorMessage(error,
						owner.getActivity()));
	}

}

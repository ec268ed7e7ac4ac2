/*
 * Parses the finance reply for FinanceFragment3 into a FinanceAllBean and posts it, possibly null,
 * to the fragment's dataHandler. On a network error it stops the pull-refresh, dismisses the
 * loading dialog and shows the error text.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.os.Message;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.FinanceAllBean;

class FinanceResultCallback implements ApiClient.ResultCallback {

	final FinanceFragment3 owner;

	FinanceResultCallback(FinanceFragment3 fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(Object raw) {
		String returnString = (String) raw;
		Gson gson = new Gson();
		// An empty reply parses to null, which is still posted, so dataHandler must accept a null
		// object.
		FinanceAllBean  returnData = gson.fromJson(returnString, FinanceAllBean.class);
		Message message = Message.obtain();
		message.obj = returnData;
		if (returnData == null) {
			DebugLog.debug("getEnableInvestForVolley: empty string");
		} else {
			// On success the whole reply string goes to the debug log.
			DebugLog.debug("getEnableInvestForVolley: return ok==" + returnString);
		}
		owner.dataHandler.sendMessage(message);
	}

	@Override
	public void onError(VolleyError error) {
		owner.refreshView.finishRefresh();
		owner.loadingDialog.dismissAnimDialog();
		DialogHelper.showDialogMessage(owner.getActivity(),ErrorMessages.getErrorMessage(error, owner.getActivity()));
	}
}

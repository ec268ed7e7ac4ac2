/*
 * Handles the response of a transaction-details request: a NewAssessBean result goes in a Message
 * to loadMoreHandler, and on error the no-record text replaces the list, the loading dialog is
 * dismissed and the error text is shown in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;
import com.belvovio.zhengdonghui.belvovio.api.ApiClient;
import com.belvovio.zhengdonghui.belvovio.new_object.NewAssessBean;

class TransactionDetailsAssessCallback implements ApiClient.ResultCallback {
	final TransactionDetailsActivity activity;

	TransactionDetailsAssessCallback(TransactionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object resultObject) {
		// The result object is cast directly to NewAssessBean; any other type here would throw
		// ClassCastException.
		NewAssessBean assessBeans = (NewAssessBean) resultObject;
		Message msg = Message.obtain();
		msg.obj = assessBeans;
		activity.loadMoreHandler.sendMessage(msg);
	}

	@Override
	public void onError(VolleyError error) {
		activity.noRecordText.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		activity.loadingDialog.dismiss();
		DialogHelper.showDialogMessage(activity,
				ErrorMessages.getErrorMessage(error, activity));
	}
}

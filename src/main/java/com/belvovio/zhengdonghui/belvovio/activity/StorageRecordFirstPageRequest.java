/*
 * Loads page one of a storage product's investment records. getHeaders resets the activity's page
 * counter to 1 before building the fields. onSuccess posts the typed result to refreshHandler.
 * onError shows noRecordText, hides the list, dismisses uiHelper and shows the error in a dialog.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;
import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.api.ErrorMessages;

import java.util.HashMap;
import java.util.Map;

class StorageRecordFirstPageRequest implements ApiService.ApiCallback {
	final StorageInvstRecordActivity activity;

	StorageRecordFirstPageRequest(StorageInvstRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		StorageRecordResult recordResult = (StorageRecordResult) result;
		Message msgMessage = Message.obtain();
		msgMessage.obj = recordResult;
		activity.refreshHandler.sendMessage(msgMessage);
	}

	@Override
	public Map<String, String> getHeaders() {
		// Resetting the counter here means StorageRecordNextPageRequest, which increments the same
		// field, asks for page 2 next.
		activity.page = 1;
		Map<String, String> map = new HashMap<>();
		map.put("source", "2");
		map.put("storage_id", activity.storageId);
		map.put("p", "" + activity.page);
		return map;
	}

	@Override
	public void onError(VolleyError error) {
		activity.noRecordText.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
		activity.uiHelper.dismiss();
		DialogHelper.showDialogMessage(activity, ErrorMessages.getErrorMessage(error, activity));
	}
}

/*
 * Shares the page counter with StorageRecordFirstPageRequest, so the counter always names the last
 * page requested.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Message;

import com.android.volley.VolleyError;
import com.belvovio.zhengdonghui.belvovio.bean.StorageRecordResult;
import com.belvovio.zhengdonghui.belvovio.api.ApiService;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the following page of records into loadHandler. On error the page counter is stepped back
 * and load-more stops.
 */
class StorageRecordNextPageRequest implements ApiService.ApiCallback {
	final StorageInvstRecordActivity activity;

	StorageRecordNextPageRequest(StorageInvstRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result) {
		 StorageRecordResult recordResult =  (StorageRecordResult) result;
         Message msgMessage = Message.obtain();
         msgMessage.obj = recordResult;
         // Merging the page into the list is left to loadHandler; this class only forwards the
         // typed result.
         activity.loadHandler.sendMessage(msgMessage);
	}

	@Override
	public Map<String, String> getHeaders() {
		// The counter advances while the fields are built, so after page 1 this sends p=2. The
		// decrement in onError returns it to 1, so a retry asks for page 2 again.
		activity.page ++;
		Map<String, String> map=new HashMap<String, String>();
		map.put("source", "2");
		map.put("storage_id", activity.storageId);
		map.put("p", "" + activity.page);
		return map;
	}

	@Override
	public void onError(VolleyError error) {
		activity.page --;
		activity.listView.stopLoadMore();
	}

}

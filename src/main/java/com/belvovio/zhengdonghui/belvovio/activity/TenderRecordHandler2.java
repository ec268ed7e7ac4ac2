/*
 * Appends a page of tender records to the activity's list when a FixedTenderRecordResult message
 * arrives, then refreshes the adapter and ends the list's load-more state.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecord;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordData;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordResult;

import java.util.List;

class TenderRecordHandler2 extends Handler {
	final TenderRecordActivity activity;

	TenderRecordHandler2(TenderRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		FixedTenderRecordResult result = (FixedTenderRecordResult) msg.obj;
		List<FixedTenderRecord> list = null;
		FixedTenderRecordData data = null;
		// A null result, data or list all end as a null list, read as no more records.
		if (result != null) {
			data = result.getData();
		}
		if (data != null) {
			list = data.getList();

		}
		if (list != null) {
			activity.listView.setPullLoadEnable(true);
			activity.noMoreText.setVisibility(View.GONE);
			// The first page received becomes the list itself; later pages are added onto it.
			if (activity.tenderRecords == null) {
				activity.tenderRecords = list;
			} else {
				activity.tenderRecords.addAll(list);
			}
		} else {
			activity.noMoreText.setVisibility(View.VISIBLE);
			activity.listView.setPullLoadEnable(false);
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopLoadMore();
	}
}

/*
 * Handles the tender-record result on the main thread. It closes the loader, copies the list into
 * tenderRecords when data is present, and switches between the list and noRecordText by that
 * list's size. It then enables pull-to-load, hides noMoreText and refreshes the adapter and list
 * for every message, including failed ones.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.api.DialogHelper;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordData;
import com.belvovio.zhengdonghui.belvovio.bean.FixedTenderRecordResult;

class TenderRecordHandler extends Handler {
	final TenderRecordActivity activity;
	
	TenderRecordHandler(TenderRecordActivity activity) {
		this.activity = activity;
	}
	
	 @Override
	 public void handleMessage(Message msg) {
		 // A null result closes the loader and shows a network error; tenderRecords keeps its
		 // previous value.
		 FixedTenderRecordResult fixedTenderRecordResult= (FixedTenderRecordResult) msg.obj;
		 FixedTenderRecordData fixedTenderRecordData = null;
		 if(fixedTenderRecordResult != null){
			 activity.loader.dismiss();
			 fixedTenderRecordData = fixedTenderRecordResult.getData();
		 } else {
			 activity.loader.dismiss();
			 DialogHelper.showDialogMessage(activity, "网络连接异常，请检查您的网络!");
		 }
		 // A result whose data is null also leaves tenderRecords unchanged, so the previous list
		 // stays shown.
		 if(fixedTenderRecordData != null){
			 activity.tenderRecords = fixedTenderRecordData.getList();
		 }
		 // Null and empty lists are handled the same way: both show noRecordText and hide the
		 // list.
		 if(activity.tenderRecords != null){
			 if(activity.tenderRecords.size() != 0){
				 activity.noRecordText.setVisibility(View.GONE);
		    	 activity.listView.setVisibility(View.VISIBLE);
			 }else {
				 activity.noRecordText.setVisibility(View.VISIBLE);
		    	 activity.listView.setVisibility(View.GONE);
			 }	 
		 }else{
			 activity.noRecordText.setVisibility(View.VISIBLE);
			 activity.listView.setVisibility(View.GONE);
		 }
		 // Load-more is re-enabled after every message, even when the list is empty.
		 activity.listView.setPullLoadEnable(true);
		 activity.noMoreText.setVisibility(View.GONE);
         activity.adapter.notifyDataSetChanged();
         activity.refreshList();
	 }
}

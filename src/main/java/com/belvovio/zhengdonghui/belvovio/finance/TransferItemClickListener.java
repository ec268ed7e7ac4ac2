/*
 * Opens FinanceTransferActivity for the tapped transfer row, passing the item's id and the type
 * string transfer as extras.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceTransferActivity;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_object.TransferListBean;

class TransferItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final TransferFragment owner;
    TransferItemClickListener(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long id) {
        DebugLog.trace("list view --position:"+i+"  --id:"+ id);
        // owner.displayed must hold TransferBean items. Position i reads index i-1, so the first
        // item at position 1 reads index 0.
        Intent intent=new Intent();
        // the list has a header row, so item positions start at 1
        intent.putExtra("id", ((TransferListBean.TransferBean) owner.displayed.get(i-1)).getId());
        intent.putExtra("type", "transfer");
        // The intent names its target class explicitly.
        intent.setClass(owner.getActivity(),
                FinanceTransferActivity.class);
        owner.startActivity(intent);    }
}

/*
 * Opens GuannibaoActivity for the tapped entry of the fragment's storage list and passes that
 * entry's id as the "id" extra, with no login or gesture check.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.GuannibaoActivity;
import com.belvovio.zhengdonghui.belvovio.api.DebugLog;
import com.belvovio.zhengdonghui.belvovio.new_bean.EnableInvest_Storage;

class InvestListClickListener implements AdapterView.OnItemClickListener {
    final NewFinanceFragment fragment;

    InvestListClickListener(NewFinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        DebugLog.log("list view2 --position:" + arg2 + "  --id:" + arg3);
        Intent intent = new Intent();
        // The tap position indexes fragment.storageList directly, so it must lie within the list's
        // bounds.
        intent.putExtra("id", ((EnableInvest_Storage) fragment.storageList.get(arg2)).getId());
        intent.setClass(fragment.getActivity(), GuannibaoActivity.class);
        fragment.startActivity(intent);
    }
}

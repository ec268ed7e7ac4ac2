/*
 * Accepts item clicks for InvestRecordActivity and ignores them: onItemClick is empty, and the
 * stored activity is never read.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;

class InvestRecordNoOpItemClickListener implements AdapterView.OnItemClickListener {
    final InvestRecordActivity activity;

    InvestRecordNoOpItemClickListener(InvestRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}

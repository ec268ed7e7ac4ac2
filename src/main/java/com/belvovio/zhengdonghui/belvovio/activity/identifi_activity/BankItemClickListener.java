package com.belvovio.zhengdonghui.belvovio.activity.identifi_activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped bank to the card-binding screen under "bank" and closes the list.
 */
class BankItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Its banks list is indexed by the tapped position, so it must hold the same items, in the
     * same order, as the list adapter.
     */
    final ChooseBankActivity activity;

    BankItemClickListener(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen entry reaches the caller's onActivityResult together with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("bank", activity.banks.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

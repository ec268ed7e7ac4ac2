/*
 * Throttled click that toggles the storage section. A storagePage of 1 means collapsed: a click
 * expands it, sets storagePage to 0 and swaps in the up arrow. 0 collapses it with the down arrow;
 * other values are ignored.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.util.Log;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class SecondToggleClickListener extends ThrottledClickListener {
  final NewFinanceFragment fragment;

  SecondToggleClickListener(NewFinanceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onThrottledClick(View v) {
    // Logs every click that gets past the throttle, before the state check.
    Log.i("hcyd", "click");
    if (fragment.storagePage == 1) {
      fragment.storagePage = 0;
      fragment.openImage1.setImageResource(R.mipmap.new_finance_up);
      fragment.expandStorage();
    } else if (fragment.storagePage == 0) {
      fragment.storagePage = 1;
      fragment.openImage1.setImageResource(R.mipmap.new_finance_down);
      fragment.collapseStorage();
    }
  }
}

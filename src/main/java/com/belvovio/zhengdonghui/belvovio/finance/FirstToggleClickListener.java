/*
 * Throttled click that toggles the gold section. A goldPage of 1 means collapsed: a click expands
 * it, sets goldPage to 0 and shows the up arrow. 0 collapses it again; any other value is ignored.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FirstToggleClickListener extends ThrottledClickListener {
  final NewFinanceFragment fragment;

  FirstToggleClickListener(NewFinanceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onThrottledClick(View v) {
    if (fragment.goldPage == 1) {
      fragment.goldPage = 0;
      fragment.openImage0.setImageResource(R.mipmap.new_finance_up);
      fragment.expandGold();
    } else if (fragment.goldPage == 0) {
      fragment.goldPage = 1;
      fragment.openImage0.setImageResource(R.mipmap.new_finance_down);
      fragment.collapseGold();
    }
  }
}

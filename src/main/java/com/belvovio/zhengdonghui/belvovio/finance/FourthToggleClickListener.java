/*
 * Throttled click that toggles the debt section. A debtPage of 1 means collapsed: a click expands
 * it, sets debtPage to 0 and shows the up arrow. 0 collapses it with the down arrow; any other
 * value does nothing.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FourthToggleClickListener extends ThrottledClickListener {
  final NewFinanceFragment fragment;

  FourthToggleClickListener(NewFinanceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onThrottledClick(View v) {
    if (fragment.debtPage == 1) {
      fragment.debtPage = 0;
      fragment.openImage3.setImageResource(R.mipmap.new_finance_up);
      fragment.expandDebt();
    } else if (fragment.debtPage == 0) {
      fragment.debtPage = 1;
      fragment.openImage3.setImageResource(R.mipmap.new_finance_down);
      fragment.collapseDebt();
    }
  }
}

/*
 * Throttled click that toggles the borrow section. A borrowPage of 1 means collapsed: a click
 * expands it, sets borrowPage to 0 and shows the up arrow. 0 collapses it with the down arrow; any
 * other value is left unchanged.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.view.View;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class ThirdToggleClickListener extends ThrottledClickListener {
  final NewFinanceFragment fragment;

  ThirdToggleClickListener(NewFinanceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected void onThrottledClick(View v) {
    if (fragment.borrowPage == 1) {
      fragment.borrowPage = 0;
      fragment.openImage2.setImageResource(R.mipmap.new_finance_up);
      fragment.expandBorrow();
    } else if (fragment.borrowPage == 0) {
      fragment.borrowPage = 1;
      fragment.openImage2.setImageResource(R.mipmap.new_finance_down);
      fragment.collapseBorrow();
    }
  }
}

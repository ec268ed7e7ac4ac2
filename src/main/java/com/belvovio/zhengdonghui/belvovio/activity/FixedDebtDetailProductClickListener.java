/*
 * Opens the product-detail page in WebViewActivity, passing a fixed title and a page address whose
 * id query value is the activity's fixedDebtId.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class FixedDebtDetailProductClickListener extends ThrottledClickListener {
    final FixedDebtDetailActivity activity;

    FixedDebtDetailProductClickListener(FixedDebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("title", "产品明细");
        // fixedDebtId is appended as it is, with no URL encoding, so it must hold only characters
        // valid in a query value.
        intent.putExtra("url", "https://www.invest-platform.example/Wechat2/invest/prodetailapp.html?id=" + this.activity.fixedDebtId);
        intent.setClass(this.activity, WebViewActivity.class);
        this.activity.startActivity(intent);
    }
}

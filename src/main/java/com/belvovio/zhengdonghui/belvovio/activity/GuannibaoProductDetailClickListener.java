/*
 * Opens WebViewActivity with the title "产品明细" (product details). It loads the product detail page,
 * whose address ends with the current product id. Taps are throttled by the base class.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;

class GuannibaoProductDetailClickListener extends ThrottledClickListener {
    final GuannibaoActivity activity;

    GuannibaoProductDetailClickListener(GuannibaoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onThrottledClick(View itemPosition) {
        Intent intent = new Intent();
        intent.putExtra("title", "产品明细");
        // The id is appended as it is, with no URL encoding.
        intent.putExtra("url", "https://www.wealth-app.example/wechat2/index/appstoragedetail.html?id=" + activity.id);
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }
}

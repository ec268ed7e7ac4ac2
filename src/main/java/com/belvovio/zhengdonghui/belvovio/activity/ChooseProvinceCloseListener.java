/*
 * Click handler that closes ChooseProvinceActivity; it sets no result, so the caller sees
 * RESULT_CANCELED unless one was set earlier.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;

class ChooseProvinceCloseListener implements View.OnClickListener {

    final ChooseProvinceActivity activity;

    ChooseProvinceCloseListener(ChooseProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

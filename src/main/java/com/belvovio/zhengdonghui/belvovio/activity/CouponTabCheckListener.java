/*
 * Maps each checked coupon tab to its fragment and tag and asks CouponActivity to show that
 * fragment.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.widget.RadioGroup;

import com.belvovio.zhengdonghui.belvovio.R;

class CouponTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final CouponActivity activity;

    CouponTabCheckListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.coupon_tab_firstExam://未使用
                // fragmentTags must hold at least three entries, indexes 0 to 2 paired with the
                // three tab fragments in the same order.
                activity.switchFragment(activity.unusedFragment, activity.fragmentTags[0]);
                break;

            case R.id.coupon_tab_secondExam://已使用
                activity.switchFragment(activity.usedFragment, activity.fragmentTags[1]);
                break;
            case R.id.coupon_tab_thirdExam://过期
                activity.switchFragment(activity.outdateFragment, activity.fragmentTags[2]);
                break;

            // Any other id leaves the shown fragment unchanged.
            default:
                break;
        }
    }
}

/*
 * Returns the tapped coupon to the caller. It reads the id and money of the
 * NewAccountToolBean.ListBean at the clicked row, puts them in a RESULT_OK intent and finishes
 * ExperienceGoldActivity.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.new_object.NewAccountToolBean;

class ExperienceGoldItemClickListener implements AdapterView.OnItemClickListener {
    final ExperienceGoldActivity activity;

    ExperienceGoldItemClickListener(ExperienceGoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // List positions are one higher than coupons indexes, so tapping position 3 reads
        // coupons.get(2). A click at position 0 would ask for index -1.
        intent.putExtra("gold_ID", ((NewAccountToolBean.ListBean) activity.coupons.get(position - 1)).getId());
        intent.putExtra("money", ((NewAccountToolBean.ListBean) activity.coupons.get(position - 1)).getMoney());
        Log.i("tag", "gold_id=" + ((NewAccountToolBean.ListBean) activity.coupons.get(position - 1)).getId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

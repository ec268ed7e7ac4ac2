/*
 * Turns a tap on a grid advert cell into a screen launch. The tapped position indexes
 * owner.gridAdverList, and the bean's type picks the target activity. Product types (invest, debt,
 * storage, stepup) pass the bean id and raw type as extras. Web items pass display and sharing
 * fields instead. Any other type starts nothing.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_activity.FinanceFengActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_debt_activity.FinanceDebtActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_fixed_activity.FinanceFixedActivity;
import com.belvovio.zhengdonghui.belvovio.activity.finance_month_activity.MonthRoseActivity;
import com.belvovio.zhengdonghui.belvovio.new_object.ImageAdverBean;

/**
 * Grid adver item click dispatcher. Cascades on the adver bean's type:
 * invest / debt / storage open the respective activity, web launches WebViewActivity
 * with URL data (skipped if URL is the javascript:; sentinel), stepup opens MonthRoseActivity.
 * Each branch populates Intent extras from the clicked adver bean before startActivity.
 */
class AdverItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Supplies the advert list, the Activity used as intent context, and the fragment whose
     * startActivity launches each screen.
     */
    final HomeFragment2 owner;

    AdverItemClickListener(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {


        // The position is used directly as a list index, so gridAdverList must hold the same items
        // in the same order as the grid's adapter; otherwise the wrong bean is opened or get()
        // throws.
        final ImageAdverBean.AdverBean theadverBean = owner.gridAdverList.get(position);
        // Matching uses the trimmed type, so " web " still matches "web", while the "type" extras
        // below carry the untrimmed value. The type must be non-null here.
        switch (theadverBean.getType().trim()) {
            case "invest":

                Intent t = new Intent();
                t.putExtra("id", theadverBean.getId());
                t.putExtra("type", theadverBean.getType());
                t.setClass(owner.getActivity(),
                        FinanceFixedActivity.class);
                // Launching through the fragment rather than the Activity keeps the start tied to
                // the fragment that owns the grid.
                owner.startActivity(t);

                break;
            case "debt":

                Intent v = new Intent();
                v.putExtra("id", theadverBean.getId());
                v.putExtra("type", theadverBean.getType());
                v.setClass(owner.getActivity(),
                        FinanceDebtActivity.class);
                owner.startActivity(v);

                break;
            case "storage":

                Intent s = new Intent();
                s.putExtra("id", theadverBean.getId());
                s.putExtra("type", theadverBean.getType());
                s.setClass(owner.getActivity(),
                        FinanceFengActivity.class);
                owner.startActivity(s);
                break;

            case "web":

                // "javascript:;" marks a web advert with no page to open, so the tap is ignored.
                // The URL must be non-null, since equals is called on it.
                if (!theadverBean.getUrl().equals("javascript:;")) {
                    Intent k = new Intent();
                    // The web title comes from getAct_title, whereas the popup listener sends
                    // getTitle under the same "title" key.
                    k.putExtra("title", theadverBean.getAct_title());
                    k.putExtra("url", theadverBean.getUrl());
                    k.putExtra("isact", theadverBean.getIs_act());
                    k.putExtra("contents", theadverBean.getContent());
                    k.putExtra("isShare", theadverBean.getIs_share());
                    k.setClass(owner.getActivity(), WebViewActivity.class);
                    owner.startActivity(k);
                }
                break;
            // Step-up products open MonthRoseActivity with the same id and type extras as the
            // other product branches.
            case "stepup":

                Intent m = new Intent();
                m.putExtra("id", theadverBean.getId());
                m.putExtra("type", theadverBean.getType());
                m.setClass(owner.getActivity(),
                        MonthRoseActivity.class);
                owner.startActivity(m);
                break;
        }

    }
}

/*
 * Routes a tap on one home-page invest entry by its target field. "storage" opens
 * GuannibaoActivity with the entry's id, and "web" opens WebViewActivity titled with the entry's
 * storage name. Each listener is bound to the single Index_Invest passed at construction.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.GuannibaoActivity;
import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.new_bean.Index_Invest;

//首页投资入口点击
class InvestClickListener extends ThrottledClickListener {
    final  HomeFragment fragment;
    final  Index_Invest invest;
    InvestClickListener(HomeFragment fragment,Index_Invest invest) {
        this.fragment = fragment;
        this.invest = invest;
    }
    @Override
    protected void onThrottledClick(View v) {
        // These are two separate ifs, but a target can equal only one value, so at most one screen
        // opens; any other target does nothing. getTarget() must be non-null since equals is
        // called on it.
        if(invest.getTarget().equals("storage")){
            Intent intent = new Intent();
            intent.putExtra("id", invest.getId());
            intent.setClass(fragment.getActivity(), GuannibaoActivity.class);
            fragment.startActivity(intent);
        }
        if(invest.getTarget().equals("web")){
            Intent intent = new Intent();
            intent.putExtra("title", invest.getStorage_name());
            intent.putExtra("url", invest.getUrl());
            intent.setClass(fragment.getActivity(), WebViewActivity.class);
            fragment.startActivity(intent);
        }
    }
}

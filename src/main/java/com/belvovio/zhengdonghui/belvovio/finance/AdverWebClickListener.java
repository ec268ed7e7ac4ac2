/*
 * Handles a tap on the advert popup: it opens the advert's page in NewWebViewActivity and then
 * closes the popup. Unlike the grid and banner listeners, it has no "javascript:;" check and sends
 * only title, url and isact.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.content.Intent;
import android.view.View;

import com.belvovio.zhengdonghui.belvovio.activity.account_activity.NewWebViewActivity;
import com.belvovio.zhengdonghui.belvovio.lib.ThrottledClickListener;
import com.belvovio.zhengdonghui.belvovio.new_object.ImageAdverBean;

/**
 * Adver popup click listener. Debounced click that launches NewWebViewActivity
 * with title, URL and isact extras, then dismisses the popup window.
 */
class AdverWebClickListener extends ThrottledClickListener {

    final ImageAdverBean.AdverBean theadverBean;
    final HomeFragment2 fragment;
    AdverWebClickListener(HomeFragment2 fragment, ImageAdverBean.AdverBean bean){
                this.fragment = fragment;
                this.theadverBean = bean;
            }
            @Override
            protected void onThrottledClick(View v) {
                    // If the popup has not been created, the tap does nothing, and no activity is
                    // started.
                    if (fragment.popupWindow != null) {
                        Intent i = new Intent();
                        i.putExtra("title", theadverBean.getTitle());
                        i.putExtra("url", theadverBean.getUrl());
                        i.putExtra("isact", theadverBean.getIs_act());
                        i.setClass(fragment.getActivity(),
                                NewWebViewActivity.class);
                        fragment.startActivity(i);
                        // The popup is dismissed only after the activity is started, so it is gone
                        // when the user returns to the fragment.
                        fragment.popupWindow.dismiss();
                    }
            }

        }

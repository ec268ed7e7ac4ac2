/*
 * Item click listener for the exercises list that opens the tapped poster in WebViewActivity,
 * copying its title, url, is_act, content and is_share values as extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity.account_activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.activity.WebViewActivity;

class BannerItemClick implements AdapterView.OnItemClickListener {
    final NewExerciesActivity activity;

    BannerItemClick(NewExerciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent homePageIntent = new Intent();
        // The list position runs one ahead of the posters index, so a tap at position 3 reads
        // posters.get(2); position 0 has no poster behind it.
        homePageIntent.putExtra("title", activity.posters.get(position - 1).getTitle());
        homePageIntent.putExtra("url", activity.posters.get(position - 1).getUrl());
        homePageIntent.putExtra("isact", activity.posters.get(position - 1).getIs_act());
        homePageIntent.putExtra("contents", activity.posters.get(position - 1).getContent());
        homePageIntent.putExtra("isShare", activity.posters.get(position - 1).getIs_share());
        homePageIntent.setClass(activity, WebViewActivity.class);
        activity.startActivity(homePageIntent);
    }
}

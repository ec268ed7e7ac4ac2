/*
 * Opens the tapped notice in WebViewActivity and passes that notice's title, url and content as
 * extras.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is reduced by one before indexing notices, so a tap at position 1 reads the
        // first notice and a tap at position 2 reads the second.
        Intent intent = new Intent();
        intent.putExtra("title", activity.notices.get(position - 1).getTitle());
        intent.putExtra("url", activity.notices.get(position - 1).getUrl());
        intent.putExtra("contents", activity.notices.get(position - 1).getContent());
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * On a grid item tap, collects the cover image URL of every item the fragment holds, in list
 * order, and opens the image pager at the tapped position.
 */
package com.belvovio.zhengdonghui.belvovio.activity.finance_activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvovio.zhengdonghui.belvovio.new_object.NewBorrodeBean;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedDocsFragment fragment;

    ImageItemClickListener(RelatedDocsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Array index i matches the adapter position, so the pager's start index lines up with the
        // tapped cell; tapping the third of five cells sends position 2 with five URLs.
        String[] imageUrls = new String[this.fragment.items.size()];
        for (int i = 0; i < this.fragment.items.size(); i++) {
            imageUrls[i] = ((NewBorrodeBean.ListBean) this.fragment.items.get(i)).getCover_image();
        }
        this.fragment.openImagePager(position, imageUrls);
    }
}

/*
 * Shows or hides a message row's detail text on click. When it expands a row it fetches that
 * message's details, renewing the token first if it has expired.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.bean.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        TextView text = (TextView) view.findViewById(R.id.message_list_item_txt3);
        if (text.getVisibility() == View.GONE) {
            // The tapped row is stored on the activity before the request starts, so code outside
            // this listener can reach it.
            activity.itemView = view;
            text.setVisibility(View.VISIBLE);
            // The list position is one ahead of the messages index: position 1 reads
            // messages.get(0).
            activity.lastTitle = activity.messages.get(position - 1).getId();
            activity.helper.showProgress(activity);
            if (activity.tokenStore.isTokenExpired(activity)) {
                activity.loadMode = MessageActivity.MODE_LOAD_THIRD;
                activity.loadMessages();
            } else {
                activity.token = activity.tokenStore.loadToken(activity);
                activity.loadOtherMessages();
            }
        } else {
            // Collapsing a row only hides the text and sends no request.
            text.setVisibility(View.GONE);
        }
    }
}

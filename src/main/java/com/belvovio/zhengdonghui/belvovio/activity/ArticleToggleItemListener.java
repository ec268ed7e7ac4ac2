/*
 * Item click handler of the article list that expands or collapses a row, keeping the row's state
 * as the text of its txt3 view.
 */
package com.belvovio.zhengdonghui.belvovio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;

class ArticleToggleItemListener implements AdapterView.OnItemClickListener {
    private final ArticleActivity activity;

    ArticleToggleItemListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView2 = (TextView) view.findViewById(R.id.txt2);// 内容
        TextView textView3 = (TextView) view.findViewById(R.id.txt3);// 状态
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        // 判断打开还是关闭
        if (textView3.getText().toString().trim().equals("closed")) {// 如果关闭
            // 199 lines serves as the expanded limit; content longer than that stays cut off.
            textView2.setMaxLines(199);// 打开
            textView3.setText("open");// 状态文字设置为打开
            imageView.setImageResource(R.mipmap.article_icon2);// 箭头
        } else {
            textView2.setMaxLines(1);// 关闭
            textView3.setText("closed");// 状态文字
            imageView.setImageResource(R.mipmap.article_icon1);
        }
    }
}

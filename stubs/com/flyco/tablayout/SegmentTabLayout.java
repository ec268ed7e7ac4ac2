// Stand-in for the FlycoTabLayout widget com.flyco.tablayout.SegmentTabLayout (not served): a
// small working segmented control. A row of equal-width tabs (TextViews) made from
// setTabData(titles); the current tab is shown filled, the others outlined; a tap on another tab
// makes it current and reports onTabSelect, a tap on the current tab reports onTabReselect.
// setCurrentTab moves the selection without telling the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {

    /**
     * Colours are fixed and the XML attributes are never read, unlike FlycoTabLayout, whose tl_
     * attributes set the bar and text colours.
     */
    private static final int SELECTED_COLOR = Color.rgb(0x2B, 0x7C, 0xE9);
    private static final int UNSELECTED_TEXT_COLOR = Color.rgb(0x2B, 0x7C, 0xE9);
    private static final int UNSELECTED_BACKGROUND = Color.WHITE;

    private String[] titles = new String[0];
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        // null titles give an empty bar here, unlike FlycoTabLayout, which throws
        // IllegalStateException for null or empty titles.
        this.titles = titles == null ? new String[0] : titles.clone();
        removeAllViews();
        for (int i = 0; i < this.titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(this.titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = dp(6);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (currentTab >= this.titles.length) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= titles.length) {
            return;
        }
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titles.length;
    }

    public TextView getTitleView(int tab) {
        return (TextView) getChildAt(tab);
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? SELECTED_COLOR : UNSELECTED_BACKGROUND);
            background.setStroke(dp(1), SELECTED_COLOR);
            tab.setBackground(background);
            tab.setTextColor(selected ? Color.WHITE : UNSELECTED_TEXT_COLOR);
            tab.setSelected(selected);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

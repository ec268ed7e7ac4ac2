/*
 * Overrides WheelViewBak's source-count, source-text and row-view hooks so they read from the
 * adapter, and each hook falls back to the superclass while no adapter is set. Wheel indexes and
 * adapter positions differ by offset, which createView and getCurrentItem both subtract.
 */
package com.belvovio.zhengdonghui.belvovio.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.lib.WheelViewBak;
import com.belvovio.zhengdonghui.belvovio.wheelview.adapters.BaseWheelAdapter;

/**
 * WheelViewBak fed by a BaseWheelAdapter: the rows are the adapter's views, setVisibleItems sets
 * how many rows show, and getCurrentItem() is the adapter index in the middle row.
 */
public class WheelView extends WheelViewBak {

    private BaseWheelAdapter viewAdapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * offset is half the rows besides the middle one, rounded down: 5 visible gives 2, 4 gives 1.
     */
    public void setVisibleItems(int count) {
        setOffset((count - 1) / 2);
    }

    public void setViewAdapter(BaseWheelAdapter adapter) {
        // The adapter is stored before initData() so that any overridden hook the superclass
        // consults during it sees the new adapter.
        this.viewAdapter = adapter;
        initData();
    }

    public BaseWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCurrentItem(int index) {
        setSeletion(index);
    }

    public int getCurrentItem() {
        // Example: selectedIndex 5 with offset 2 gives adapter position 3.
        return selectedIndex - offset;
    }

    @Override
    protected int getSourceCount() {
        return viewAdapter == null ? super.getSourceCount() : viewAdapter.getItemsCount();
    }

    @Override
    protected CharSequence getSourceText(int position) {
        if (viewAdapter == null) {
            return super.getSourceText(position);
        }
        // The text the row shows, read back from the adapter's row view.
        View row = viewAdapter.getItem(position, null, views);
        // No convertView is passed, so every text lookup builds a fresh row; a row that is not a
        // TextView, or a missing row when the text id is 0, yields empty text.
        int textId = viewAdapter.getItemTextResource();
        View text = textId == 0 ? row : row.findViewById(textId);
        return text instanceof TextView ? ((TextView) text).getText() : "";
    }

    @Override
    protected View createView(int index) {
        int position = index - offset;
        // With offset 2, indexes 0 and 1 map to positions -2 and -1 and go to the superclass, as
        // does any index past the last item.
        if (viewAdapter == null || position < 0 || position >= viewAdapter.getItemsCount()) {
            return super.createView(index);
        }
        return viewAdapter.getItem(position, null, views);
    }
}

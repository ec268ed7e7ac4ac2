/*
 * Subclasses supply the item count and per-index text; getItem() reuses or creates a row view for
 * an index and writes that text into the chosen TextView. WheelView calls getItem() both to build
 * rows and to read their text back, always with no view to reuse.
 */
package com.belvovio.zhengdonghui.belvovio.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Adapter of a WheelView: one row view per item, built from itemResource (a TextView when 0) with
 * the item text put in the TextView itemTextResource (the row itself when 0).
 */
public abstract class BaseWheelAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int itemTextResource;

    protected BaseWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        // The inflater is obtained once here and reused by every getItem call.
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getItemTextResource() {
        return itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes, including every index when the count is 0, return null instead of
        // a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            if (itemResource == 0) {
                convertView = new TextView(context);
            } else {
                convertView = inflater.inflate(itemResource, parent, false);
            }
        }
        // With itemTextResource 0 the row itself is cast, so a layout whose root is not a TextView
        // needs a nonzero id; an id that is not found gives null and the text is skipped.
        TextView textView = itemTextResource == 0
                ? (TextView) convertView
                : (TextView) convertView.findViewById(itemTextResource);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }
}

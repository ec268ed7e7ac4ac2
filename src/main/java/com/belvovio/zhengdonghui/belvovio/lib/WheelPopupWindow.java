/*
 * Builds a popup holding a wheel picker and a button inflated from simple_popupwindow_view, filled
 * with the caller's items. The constructor inflates the layout and configures the wheel with a
 * WheelSelectionListener. It then installs the layout as the popup content at full width and
 * content height.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belvovio.zhengdonghui.belvovio.R;

import java.util.List;

public class WheelPopupWindow extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private Button confirmButton;
    private WheelViewBak wheelView;
    private List<String> items;

    public WheelPopupWindow(Context context,List<String> items)
    {
        this.context = context;
        this.items = items;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.simple_popupwindow_view, null);
        wheelView = (WheelViewBak) contentView.findViewById(R.id.simple_popupwindow_wheelview);
        confirmButton = (Button) contentView.findViewById(R.id.simple_popupwindow_btn);
        setupWheel();
    }

    /**
     * setItems runs before the fixed offset and selection values are passed to the wheel, with the
     * list handed over as given.
     */
    private void setupWheel() {
        wheelView.setItems(items);
        wheelView.setOffset(1);
        wheelView.setSeletion(3);
        wheelView.setOnWheelViewListener(new WheelSelectionListener(this));
        contentView.setFocusable(true);
        //获取屏幕window的宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int x = width / 2 - contentView.getWidth() / 2;
        // Content is set only after the wheel is configured; MATCH_PARENT width spans the screen,
        // and WRAP_CONTENT height sizes the popup to the layout.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Listener attached by WheelPopupWindow whose onSelected ignores the index and item, so wheel
 * selections have no effect.
 */
package com.belvovio.zhengdonghui.belvovio.lib;

class WheelSelectionListener extends WheelViewBak.OnWheelViewListener {
    final WheelPopupWindow owner;

    WheelSelectionListener(WheelPopupWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {}
}

// Stand-in for the FlycoTabLayout listener com.flyco.tablayout.listener.OnTabSelectListener (not
// served): told which tab the user tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is now the current tab. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}

/*
 * Creates an empty TextView on the current activity as its whole view, ignoring the inflater,
 * container and saved state.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    public PlaceholderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return new TextView(getActivity());
    }
}

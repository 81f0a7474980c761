/*
 * Inflates the activity page layout into the container without attaching it, leaving attachment to
 * the fragment manager; it holds no state and no logic.
 */
package com.melmevio.go.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevio.go.R;

/**
 * 表述：活动页面
 */
public class ActivityFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        return view;
    }
}

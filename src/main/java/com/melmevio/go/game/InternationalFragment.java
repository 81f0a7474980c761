/*
 * Inflates fragment_international without attaching it to the container, leaving that to the
 * fragment manager. It returns the view with no listeners, data or state of its own.
 */
package com.melmevio.go.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevio.go.R;

/**
 * 国际
 */
public class InternationalFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_international, container, false);
        return view;
    }
}

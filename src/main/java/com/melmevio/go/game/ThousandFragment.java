/*
 * Shows a fragment that only inflates the fragment_thousand layout and returns it, adding no
 * listeners, data or state of its own.
 */
package com.melmevio.go.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevio.go.R;

public class ThousandFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thousand, container, false);
        return view;
    }
}

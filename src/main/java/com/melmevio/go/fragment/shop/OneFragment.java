/*
 * Shows a single image: onCreateView inflates the fragment_yindaoye layout, and initview loads the
 * android1 drawable into its iv_tupoian ImageView, with no other state or behaviour.
 */
package com.melmevio.go.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmevio.go.R;

public class OneFragment extends Fragment {

    private ImageView iv_tupoian;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_yindaoye, container, false);

        initview(view);
        return view;
    }

    private void initview(View view) {
        iv_tupoian = view.findViewById(R.id.iv_tupoian);
        iv_tupoian.setImageResource(R.drawable.android1);

    }
}

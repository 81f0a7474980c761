/*
 * Shows a guide page by inflating the same guide layout ThreeFragment uses and setting its image
 * to a fixed drawable; no click handling is wired.
 */
package com.melmevio.go.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmevio.go.R;

public class TwoFragment extends Fragment {
    private ImageView iv_tupoian;
    private void initview(View mView) {
        iv_tupoian = mView.findViewById(R.id.iv_tupoian);

        iv_tupoian.setImageResource(R.drawable.android2);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                  Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View mView = inflater.inflate(R.layout.fragment_yindaoye, container, false);
        initview(mView);
        return mView;
    }
}

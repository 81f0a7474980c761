/*
 * Shows the last guide page by inflating the shared guide layout with a fixed image; its start
 * button is hidden when the view is created, and clicking it opens HomeActivity and finishes the
 * host activity.
 */
package com.melmevio.go.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.base.HomeActivity;

public class ThreeFragment extends Fragment {
    private ImageView iv_tupoian;
    private TextView ib_start;
    private void initview(View mView) {
        iv_tupoian = mView.findViewById(R.id.iv_tupoian);
        ib_start = mView.findViewById(R.id.guide_ib_start);
        // The button is set to GONE before its listener is attached, and a GONE view gets no
        // touches, so the listener below can only fire once the button is made visible again.
        ib_start.setVisibility(View.GONE);
        iv_tupoian.setImageResource(R.drawable.android5);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁当前页面
               startActivity(new Intent(getActivity(), HomeActivity.class));
                // Finishing the host after starting HomeActivity takes the guide screen off the
                // back stack, so Back does not return to it.
                getActivity().finish();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_yindaoye, container, false);
        initview(mView);

        return mView;
    }
}

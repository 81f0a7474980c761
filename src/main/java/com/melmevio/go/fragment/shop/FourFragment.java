/*
 * Last guide page: shows a fixed image and a visible start button. Tapping the button calls
 * GlobalModel.setVersion, opens HomeActivity and finishes the host activity.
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
import com.melmevio.go.model.GlobalModel;

/**
 * @包名: com.melmevio.go.fragment.shop
 * @Description: 引导页4
 */
public class FourFragment extends Fragment {
    private TextView ib_start;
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
        ib_start = view.findViewById(R.id.guide_ib_start);
        // The start button is made visible here, since this page uses the shared guide layout.
        ib_start.setVisibility(View.VISIBLE);
        iv_tupoian.setImageResource(R.drawable.android5);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before leaving the guide, so the call is made before HomeActivity starts.
                GlobalModel.setVersion();
                startActivity(new Intent(getActivity(), HomeActivity.class));
                // Finishing the host activity removes the guide from the back stack, so Back does
                // not return to it.
                getActivity().finish();
            }
        });
    }
}

/*
 * Shows a three-page swipeable guide built from fragments and opens the home screen when the
 * finish text is tapped. initData builds the fragment list in page order and passes it, with the
 * support fragment manager, to GuideAdapter, which backs the ViewPager. Analytics page tracking
 * covers the visible period between onResume and onPause.
 */
package com.melmevio.go.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.adapter.shop.GuideAdapter;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.fragment.shop.OneFragment;
import com.melmevio.go.fragment.shop.ThreeFragment;
import com.melmevio.go.fragment.shop.TwoFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 引导页
 */

public class GuideViewActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vp;
    private TextView tv_finish;
    /**
     * The pager shows pages in the order the fragments are added to this list.
     */
    private ArrayList<Fragment> fragments;
    private OneFragment oneFragment;
    private TwoFragment twoFragment;
    private ThreeFragment threeFragment;

    private void initData() {
        vp = (ViewPager) findViewById(R.id.guide_vp);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        fragments = new ArrayList<Fragment>();
        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        threeFragment = new ThreeFragment();
        // Insertion order sets the page order: OneFragment first, then TwoFragment, then
        // ThreeFragment.
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        // Uses the support fragment manager because the pages are support-library Fragments.
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_finish:
                // Starts home first and then asks AppManager to finish this screen.
                // GuideVideoActivity does these two steps in the opposite order.
                startActivity(new Intent(GuideViewActivity.this, HomeActivity.class));
                AppManager.getInstance().finishActivity(GuideViewActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yindaoye);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed in onResume, so analytics can pair the start and
        // end.
        MobclickAgent.onPageEnd("引导页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("引导页");
        MobclickAgent.onResume(this);
    }
}

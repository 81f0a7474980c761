/*
 * Shows a three-tab header above a frame that hosts one child fragment at a time. The first two
 * tabs swap a new DominoFragment or RecommendFragment into the frame through the child fragment
 * manager. The third opens a web page in AllH5Activity and then reselects the first tab.
 * JCVideoPlayer playback is released whenever the fragment pauses or stops.
 */
package com.melmevio.go.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.melmevio.go.R;
import com.melmevio.go.game.DominoFragment;
import com.melmevio.go.game.EagleFragment;
import com.melmevio.go.game.RecommendFragment;
import com.melmevio.go.webview.AllH5Activity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends Fragment {

    private FrameLayout game_fragment;
    /**
     * Static, so a single value is shared across every instance of this fragment class.
     */
    public static ViewPager main_vp;
    private XTabLayout main_tob;
    private FragmentManager manager;

    public GameFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        initView(view);
        return view;
    }

    public void mGameFragment() {

    }

    private void initView(View view) {

        game_fragment = (FrameLayout) view.findViewById(R.id.game_fragment);
        main_tob = (XTabLayout) view.findViewById(R.id.main_tab);
        List<String> titls = new ArrayList<>();
        titls.add("多米诺");

        titls.add("千人千面");
        titls.add("鹰鸽坛");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DominoFragment());
        fragments.add(new RecommendFragment());
        fragments.add(new EagleFragment());
        // The tab text doubles as the key that onTabSelected compares against, so renaming a tab
        // here needs the same change there.
        main_tob.addTab(main_tob.newTab().setText("多米诺"));
        main_tob.addTab(main_tob.newTab().setText("千人千面"));
        main_tob.addTab(main_tob.newTab().setText("鹰鸽坛"));
        manager = getChildFragmentManager();
        // Adds the first fragment only when the frame is empty, so after recreation the restored
        // child is kept instead of having a new one added on top.
        if (manager.findFragmentById(R.id.game_fragment) == null) {
            manager.beginTransaction().add(R.id.game_fragment, new DominoFragment()).commit();
        }
        main_tob.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Matching is by tab text, so any text other than the first two titles falls to
                // the else branch.
                if (tab.getText().toString().equals("多米诺")) {
                    manager.beginTransaction().replace(R.id.game_fragment, new DominoFragment()).commit();
                } else if (tab.getText().toString().equals("千人千面")) {
                    manager.beginTransaction().replace(R.id.game_fragment, new RecommendFragment()).commit();
                } else {
                    // The third tab never holds a fragment; it passes the page address as the url
                    // extra and starts the web activity.
                    Intent intent = new Intent(getContext(), AllH5Activity.class);
                    intent.putExtra("url", "http://h5.app.example/#/eagleHome");

                    startActivity(intent);
                    // Selecting tab 0 fires onTabSelected again, which replaces the frame with a
                    // new DominoFragment while the web activity is being opened.
                    main_tob.getTabAt(0).select();
                }

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released in both onPause and onStop, so playback stops as soon as the fragment leaves
        // the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
        JCVideoPlayer.releaseAllVideos();
    }

}

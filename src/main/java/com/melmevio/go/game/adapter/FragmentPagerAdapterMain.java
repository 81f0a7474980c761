/*
 * Pager adapter that serves fragments and tab titles from two caller-supplied lists, matched by
 * position. The page count comes from the fragments list only, so titles must have an entry for
 * every fragment index.
 */
package com.melmevio.go.game.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPagerAdapterMain extends FragmentPagerAdapter {

    List<String> titles;
    List<Fragment> fragments;

    public FragmentPagerAdapterMain(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when titles is shorter than fragments, since the pager
        // asks for every position below fragments.size().
        return titles.get(position);
    }
}

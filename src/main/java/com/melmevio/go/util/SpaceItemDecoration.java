/*
 * Item decoration that gives every item, edge items included, an inset on all four sides.
 */
package com.melmevio.go.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：每个条目四周各留 space/2 像素，相邻条目之间合计 space
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        // Right and bottom take space - half so an odd value loses nothing: space 5 gives 2 on the
        // left and top and 3 on the right and bottom.
        outRect.set(half, half, space - half, space - half);
    }
}

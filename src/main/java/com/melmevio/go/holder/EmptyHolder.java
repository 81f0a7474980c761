/*
 * Holds an item view with no bound data; setData does nothing, so the view shows whatever its
 * layout defines.
 */
package com.melmevio.go.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View itemView) {
        super(itemView);
    }

    public void setData() {
    }

}

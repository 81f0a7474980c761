/*
 * Holds an empty-state row that has no views to bind; setData takes a context but changes nothing.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NoDataHolder extends RecyclerView.ViewHolder {
    public NoDataHolder(View itemView) {
        super(itemView);
    }

    public void setData(Context context){

    }
}

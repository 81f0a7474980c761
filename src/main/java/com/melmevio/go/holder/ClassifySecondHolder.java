/*
 * Shows the text of the model at the given position in a single title view. String concatenation
 * converts the value to text, so a null reference is shown as "null" rather than throwing.
 */
package com.melmevio.go.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.model.shop.ClassifyModel;

import java.util.List;

public class ClassifySecondHolder extends RecyclerView.ViewHolder {
    private Context context;
    private RelativeLayout rl_whole;
    private TextView tv_title;

    public ClassifySecondHolder(View itemView) {
        super(itemView);
        rl_whole = (RelativeLayout) itemView.findViewById(R.id.rl_whole);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void setData(Context context, final int position, final List<ClassifyModel> models) {
        this.context = context;

        tv_title.setText(models.get(position).getText()+"");

    }
}

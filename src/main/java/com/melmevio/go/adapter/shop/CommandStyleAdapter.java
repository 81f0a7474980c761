/*
 * Renders one row per StylesBean: the category name and a FlowLayout of label chips rebuilt on
 * every bind. Each chip is drawn in one of three looks: usable and selected, usable and
 * unselected, or not usable. A tap on a usable chip hands the chip text, the row position and a
 * type code to the SelectTypeListener. Both the list and the listener are supplied through setters
 * after construction. The adapter never changes a bean's selected flag itself, so the listener's
 * side must update the data and refresh the list.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.bean.shop.LablesBean;
import com.melmevio.go.bean.shop.StylesBean;
import com.melmevio.go.listener.SelectTypeListener;
import com.melmevio.go.view.FlowLayout;

import java.util.List;

public class CommandStyleAdapter extends BaseAdapter {

    private Context mContext;
    private List<StylesBean> list;
    /**
     * The type code is shared by all chips and kept between taps: "1" means a selected chip was
     * tapped, and "2" means an unselected chip was tapped.
     */
    private String type;
    private SelectTypeListener selectTypeListener;

    public CommandStyleAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Before setList is called the list is null and the adapter reports no rows.
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_command_style, null);
            viewHolder.tvCommandStyle = convertView.findViewById(R.id.tv_command_style);
            viewHolder.flStyle = convertView.findViewById(R.id.fl_style);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvCommandStyle.setText(getList().get(position).getCategory_name());
        // A recycled row's FlowLayout still holds the previous category's chips; without clearing
        // it, chips would pile up.
        viewHolder.flStyle.removeAllViews();
        for (int i = 0; i < getList().get(position).getLabels().size(); i++) {
            // Fresh params are made per chip, with margins of 40 pixels left and 20 pixels top.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 20, 0, 0);
            // The loop index is copied to a final local so the anonymous listener can read it.
            final int labelIndex = i;
            final TextView label = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_style_label, viewHolder.flStyle, false);
            label.setLayoutParams(params);
            // Usable and selected gets the solid background with white text, usable and unselected
            // gets the grey background with dark text, and anything not usable gets the grey
            // background with light text.
            if (getList().get(position).getLabels().get(i).isUsable() && getList().get(position).getLabels().get(i).isSelected()) {
                //选中的
                label.setBackgroundResource(R.drawable.coners_10dp_solid);
                label.setTextColor(Color.parseColor("#ffffff"));
            } else if (getList().get(position).getLabels().get(i).isUsable() && !getList().get(position).getLabels().get(i).isSelected()) {
                label.setBackgroundResource(R.drawable.tuoyuan_hui_f5f5f5);
                label.setTextColor(Color.parseColor("#4E3E3E"));
            } else {
                label.setBackgroundResource(R.drawable.tuoyuan_hui_f5f5f5);
                label.setTextColor(Color.parseColor("#AAAAAA"));
            }
            label.setText(getList().get(position).getLabels().get(i).getLabel());
            final String string = label.getText().toString();
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping a usable, selected chip redraws it at once in the
                    // unselected look and sends surOrder(text, position, "1"); a usable,
                    // unselected chip is not redrawn and sends "2".
                    if (getList().get(position).getLabels().get(labelIndex).isUsable() && getList().get(position).getLabels().get(labelIndex).isSelected()) {
                        //未选中的
                        label.setBackgroundResource(R.drawable.tuoyuan_hui_f5f5f5);
                        label.setTextColor(Color.parseColor("#4E3E3E"));
                        type = "1";
                    } else if (getList().get(position).getLabels().get(labelIndex).isUsable() && !getList().get(position).getLabels().get(labelIndex).isSelected()) {
                        type = "2";
                    }
                    // Taps on unusable chips send nothing; usable taps need the listener to be
                    // set, or the call would throw.
                    if (getList().get(position).getLabels().get(labelIndex).isUsable()) {
                        selectTypeListener.surOrder(label.getText().toString(), position, type);
                    }
                }
            });
            viewHolder.flStyle.addView(label);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvCommandStyle;
        FlowLayout flStyle;
    }

    /**
     * Returns the same list reference that was given to setList.
     */
    public List<StylesBean> getList() {
        return list;
    }

    public void setList(List<StylesBean> list) {
        this.list = list;
    }

    public void setSelectTypeListener(SelectTypeListener selectTypeListener) {
        this.selectTypeListener = selectTypeListener;
    }

    public SelectTypeListener getSelectTypeListener() {
        return selectTypeListener;
    }
}

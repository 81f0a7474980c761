/*
 * Backs a spinner with a list of strings, one spinner_item row per string. getView reuses
 * convertView when it is given one, keeping its TextView in a SpinnerHodler stored as the view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.melmevio.go.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmevio.go.R;

import java.util.List;

public class Spinner_Adapter extends BaseAdapter {
    List<String>  items;

    public Spinner_Adapter(List<String> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpinnerHodler hodler;

        // A null convertView means there is no row to recycle, so a new one is inflated and tagged
        // with its holder; otherwise the holder set by that earlier inflation is read back from
        // the tag.
        if (convertView==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, null, false);
            TextView label=(TextView)convertView.findViewById(R.id.spinner_tv);
             hodler = new SpinnerHodler();
            hodler.label =label;
            convertView.setTag(hodler);

        }else {
            hodler = (SpinnerHodler) convertView.getTag();
        }

        // The label is set on every call, including reused rows, so no stale text is left from the
        // position the view last showed.
        hodler.label.setText(items.get(position));


        return convertView;
    }

    class SpinnerHodler{

        TextView label ;
    }
}

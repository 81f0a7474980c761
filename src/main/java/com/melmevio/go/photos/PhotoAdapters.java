/*
 * Grid adapter that shows up to nine local image paths as square thumbnails, plus a trailing add
 * cell while fewer than nine exist. getCount and getType decide the cells together: paths fill
 * positions 0 to size-1, and the add cell sits at position size. Tapping the add cell starts
 * multi-image selection with the current list, and tapping a thumbnail opens ShowBigPicActivity.
 * Tapping a delete icon only posts that position to the supplied Handler, so the actual removal is
 * up to the Handler's owner. The list is stored by reference through setTupianUrlList.
 */
package com.melmevio.go.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.activity.shop.ShowBigPicActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapters extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Null is treated as an empty list: one add cell and no pictures.
     */
    private List<String> tupianUrlList;
    /**
     * Gets one empty message per delete tap, with what set to the cell position.
     */
    private Handler handler;
    public PhotoAdapters(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Makes each cell a square a third of the screen width less 40 px, for example (1080 - 40) / 3
     * = 346 px on a 1080 px wide screen.
     */
    private void setSize(ImageView iv) {

        //获取屏幕的分辨率
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams mParams = iv.getLayoutParams();

        int cwidth = 10;
        mParams.width = (width - 30 - cwidth)/3;
        mParams.height = mParams.width;
        Log.e("sujdiii",""+mParams.width);
        iv.setLayoutParams(mParams);
    }

    class viewHolder {
        ImageView picture,deleteIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        // The holder is cached in the view's tag, so recycled cells skip inflating and the
        // findViewById lookups.
        viewHolder holder = null;
        if(convertView == null){
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.item_add_pictrue, parent,
                    false);
            holder.picture = (ImageView) convertView
                    .findViewById(R.id.item_add_picture_imageView_picture);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.iv_delete_image);
            convertView.setTag(holder);
        }else{
            holder = (viewHolder) convertView.getTag();
        }
        // Runs on every bind, because a recycled view may come from either cell type.
        setSize(holder.picture);
        switch (getType(position)) {
            case TYPE_ADD:
                holder.picture.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.picture.setImageResource(R.drawable.note_add);
                holder.deleteIcon.setVisibility(View.GONE);
                // Listeners are set again on every bind, because a recycled view still carries the
                // listeners of its previous position.
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // The context must be an Activity and the list an ArrayList for these
                            // casts to succeed.
                            ImageUtils.multiImageSelect((Activity) context, (ArrayList<String>) getTupianUrlList());


                    }
                });
                break;
            case TYPE_PICTURE:
                holder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Entries are filesystem paths, so the file scheme is added before Glide loads
                // them.
                Glide.with(context).load("file://" + getTupianUrlList().get(position)).into(holder.picture);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Handler must treat msg.what as the list index to remove.
                        handler.sendEmptyMessage(position);
                    }
                });
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ShowBigPicActivity.class);
                        // Passes a one-based index, so the first thumbnail sends 1.
                        intent.putExtra("position", position + 1);
                        intent.putStringArrayListExtra("urlList", (ArrayList<String>) getTupianUrlList());
                        context.startActivity(intent);
                    }
                });
                break;
            default:

        }
        return convertView;
    }

    public List<String> getTupianUrlList() {
        return tupianUrlList;
    }

    public void setTupianUrlList(List<String> tupianUrlList) {
        this.tupianUrlList = tupianUrlList;
    }
    /**
     * The most cells shown. Once the list reaches this size, the add cell disappears.
     */
    private int pictureNum = 9;
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getCount() {
        // For example, 3 paths give 4 cells (index 3 is the add cell), and 12 paths give 9 cells,
        // so paths beyond the ninth are not shown.
        if (getTupianUrlList() == null) {
            return 1;
        } else {
            if (getTupianUrlList().size() > (pictureNum - 1))
                return pictureNum;
            else
                return getTupianUrlList().size() + 1;
        }
    }

    @Override
    public Object getItem(int arg0) {
        return getTupianUrlList() == null ? null : getTupianUrlList()
                .get(arg0);
    }

    /**
     * For example, with 3 paths, positions 0 to 2 are pictures and position 3 is the add cell.
     * With 9 or more paths, every position is a picture.
     */
    public int getType(int position) {
        if (getTupianUrlList() == null || getTupianUrlList().size() == 0) {
            return TYPE_ADD;
        } else if (getTupianUrlList().size() < pictureNum) {
            if (position < getTupianUrlList().size()) {
                return TYPE_PICTURE;
            } else
                return TYPE_ADD;
        } else if (getTupianUrlList().size() >= pictureNum) {
            return TYPE_PICTURE;
        } else {
            return 0;
        }
    }

}

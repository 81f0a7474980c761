/*
 * Fills a post's image grid: one cell per URL, each 1/3 of the screen wide and 32 px less than
 * that tall, with Glide loading the image, and any tap opening the post's scheme URI, the same for
 * every cell.
 */
package com.melmevio.go.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;

import java.util.List;

public class FenleiPicAdapter extends RecyclerView.Adapter<FenleiPicAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> datas;
    private String scheme;

    public FenleiPicAdapter(Context context, List<String> datas, String scheme) {
        inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.context = context;
        this.scheme = scheme;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onBindViewHolder(FenleiPicAdapter.MyViewHolder holder, int position) {
        Glide.with(context).load(datas.get(position)).into(holder.iv_new);
        // The listener is set again on each bind, but every cell opens the same scheme.
        holder.iv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public FenleiPicAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so cell size comes from the layout params set in MyViewHolder.
        View view = inflater.inflate(R.layout.item_jingxuan_two, null);
        FenleiPicAdapter.MyViewHolder holder = new FenleiPicAdapter.MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_new;

        public MyViewHolder(View view) {
            super(view);
            iv_new = (ImageView) view.findViewById(R.id.iv_new);
            WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth();
            int height = manager.getDefaultDisplay().getHeight();
            ViewGroup.LayoutParams para = iv_new.getLayoutParams();
            // Example: on a 1080 px wide screen a cell is 360 px wide and 328 px tall.
            para.width = width / 3;
            para.height = (width / 3) - 32;
            iv_new.setLayoutParams(para);
        }
    }
}

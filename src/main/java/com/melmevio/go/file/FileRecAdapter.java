/*
 * Binds a list of LocalFileBean items to rows, showing each file's name. The list is held by
 * reference, so the caller's later changes show up once the adapter is notified or set again.
 * Every holder is cast to FileHodler, the only holder type created here.
 */
package com.melmevio.go.file;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.go.R;

import java.util.List;

public class FileRecAdapter extends RecyclerView.Adapter {

    List<LocalFileBean> fileBeans;
    private Context context;

    public FileRecAdapter(List<LocalFileBean> fileBeans, Context context) {
        this.fileBeans = fileBeans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return fileBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FileHodler instances.
        FileHodler fileHodler = (FileHodler) holder;
        fileHodler.fileTv.setText(fileBeans.get(position).getFile().getName());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the row root's XML layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.file_rec_item, null, false);
        return new FileHodler(view);
    }


    class FileHodler extends RecyclerView.ViewHolder {
        TextView fileTv;

        public FileHodler(@NonNull View itemView) {
            super(itemView);
            ImageView fileImg = (ImageView) itemView.findViewById(R.id.file_img);
            fileTv = (TextView) itemView.findViewById(R.id.file_tv);
        }
    }

}

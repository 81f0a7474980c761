/*
 * Shows a section of up to nine square images, three across the screen width, plus a title image,
 * and opens an item's scheme as an ACTION_VIEW intent when its image is tapped. The constructor
 * gathers the nine views in order into images and makes this holder the click listener for them
 * and for the title. setData stores the context and bean and lays out the images on every call,
 * whatever the bean's style. onClick reads the same stored bean, so setData must be called before
 * the first tap.
 */
package com.melmevio.go.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.bean.shop.SectionsBean;

import java.util.ArrayList;
import java.util.List;

public class SectionThreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public ImageView iv_section_title;
    public ImageView iv_section1,iv_section2,iv_section3;
    public ImageView iv_section4,iv_section5,iv_section6;
    public ImageView iv_section7,iv_section8,iv_section9;

    private Context mContext;
    private SectionsBean sections;

    /**
     * The nine item views in order, so index i of images shows item i of sections.getItems(). The
     * title view is kept out of this list.
     */
    private List<ImageView> images;

    public SectionThreeHolder(View itemView) {
        super(itemView);
        iv_section_title = itemView.findViewById(R.id.iv_section_title);
        iv_section1 = itemView.findViewById(R.id.iv_section1);
        iv_section2 = itemView.findViewById(R.id.iv_section2);
        iv_section3 = itemView.findViewById(R.id.iv_section3);
        iv_section4 = itemView.findViewById(R.id.iv_section4);
        iv_section5 = itemView.findViewById(R.id.iv_section5);
        iv_section6 = itemView.findViewById(R.id.iv_section6);
        iv_section7 = itemView.findViewById(R.id.iv_section7);
        iv_section8 = itemView.findViewById(R.id.iv_section8);
        iv_section9 = itemView.findViewById(R.id.iv_section9);



        images = new ArrayList<ImageView>();
        images.add(iv_section1);
        images.add(iv_section2);
        images.add(iv_section3);
        images.add(iv_section4);
        images.add(iv_section5);
        images.add(iv_section6);
        images.add(iv_section7);
        images.add(iv_section8);
        images.add(iv_section9);

        // A single listener handles all ten views; onClick tells them apart by view id.
        iv_section_title.setOnClickListener(this);
        iv_section1.setOnClickListener(this);
        iv_section2.setOnClickListener(this);
        iv_section3.setOnClickListener(this);
        iv_section4.setOnClickListener(this);
        iv_section5.setOnClickListener(this);
        iv_section6.setOnClickListener(this);
        iv_section7.setOnClickListener(this);
        iv_section8.setOnClickListener(this);
        iv_section9.setOnClickListener(this);

    }

    /**
     * Hides all nine slots first, so a recycled holder does not keep images from an earlier,
     * longer section, then shows one slot per non-null item. A null item leaves its slot hidden
     * but keeps its place: items [A, null, B] show slots 1 and 3.
     */
    private void initItem() {

        for (ImageView img : images) {
            img.setVisibility(View.GONE);
        }
        for (int i = 0; i < sections.getItems().size(); i++) {
            if(sections.getItems().get(i)!=null){
                images.get(i).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(sections.getItems().get(i).getImage()).into(images.get(i));
                setSize(images.get(i));
            }
        }
    }
    /**
     * Makes the slot a square whose side is a third of the default display's width in pixels. For
     * example, a 1080-pixel display gives 360 by 360, and a 1081-pixel one also gives 360 because
     * of integer division.
     */
    private void setSize(ImageView imageView) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width/3;
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Lays out the images on every bind without checking the bean's style.
     */
    public void setData(Context context, SectionsBean shuyeBean) {
        this.mContext = context;
        this.sections = shuyeBean;
        initItem();
    }

    /**
     * Slot n reads item n minus one, so iv_section3 opens item 2, and the title reads title_bar.
     * Only a null scheme is skipped here, so an empty scheme string still goes to Uri.parse and
     * startActivity.
     */
    @Override
    public void onClick(View view) {
        // A scheme that no installed activity handles makes startActivity throw
        // ActivityNotFoundException, which is caught and logged so the tap has no other effect.
        try {
        switch (view.getId()){
            case R.id.iv_section1:
                if(sections.getItems().get(0).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(0).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section2:
                if(sections.getItems().get(1).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(1).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section3:
                if(sections.getItems().get(2).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(2).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section4:
                if(sections.getItems().get(3).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(3).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section5:
                if(sections.getItems().get(4).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(4).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section6:
                if(sections.getItems().get(5).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(5).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section7:
                if(sections.getItems().get(6).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(6).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section8:
                if(sections.getItems().get(7).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(7).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section9:
                if(sections.getItems().get(8).getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(8).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section_title:
                // The title link uses the section's title_bar scheme instead of an item's.
                if(sections.getTitle_bar().getScheme()!=null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getTitle_bar().getScheme()));
                    mContext.startActivity(intent);
                }
                break;
        }
        } catch (ActivityNotFoundException e) {
            // The warning keeps the exception, so the stack trace appears in the log.
            Log.w("SectionThreeHolder", "No activity found for scheme", e);
        }
    }
}

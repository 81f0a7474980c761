/*
 * Shows a section of up to sixteen square images, four across the screen width, plus a title
 * image, and opens an item's link when its image is tapped. The constructor gathers the sixteen
 * image views in order into images and makes this holder the click listener for them and for the
 * title. setData stores the context and SectionsBean and lays out the images only for the
 * "four_column" style. onClick maps the tapped view's id to the item at the matching position and
 * starts an ACTION_VIEW intent for its scheme string. Both initItem and onClick read the fields
 * that setData sets, so setData must run before any bind or tap.
 */
package com.melmevio.go.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class SectionFourHolder extends RecyclerView.ViewHolder implements View.OnClickListener{ public ImageView iv_section_title;
    public ImageView iv_section1,iv_section2,iv_section3;
    public ImageView iv_section4,iv_section5,iv_section6;
    public ImageView iv_section7,iv_section8,iv_section9;
    public ImageView iv_section10,iv_section11,iv_section12;
    public ImageView iv_section13,iv_section14,iv_section15;
    public ImageView  iv_section16;

    /**
     * Set by setData and used for Glide, the window service and startActivity.
     */
    private Context mContext;
    private SectionsBean sections;

    /**
     * The sixteen item views in list order, so index i of images shows, and is sized for, item i
     * of sections.getItems(). The title view is not in this list.
     */
    private List<ImageView> images;

    public SectionFourHolder(View itemView) {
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
        iv_section10 = itemView.findViewById(R.id.iv_section10);
        iv_section11 = itemView.findViewById(R.id.iv_section11);
        iv_section12 = itemView.findViewById(R.id.iv_section12);
        iv_section13 = itemView.findViewById(R.id.iv_section13);
        iv_section14 = itemView.findViewById(R.id.iv_section14);
        iv_section15 = itemView.findViewById(R.id.iv_section15);
        iv_section16 = itemView.findViewById(R.id.iv_section16);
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
        images.add(iv_section10);
        images.add(iv_section11);
        images.add(iv_section12);
        images.add(iv_section13);
        images.add(iv_section14);
        images.add(iv_section15);
        images.add(iv_section16);

        // One listener serves all seventeen views, and onClick tells them apart by view id.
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
        iv_section10.setOnClickListener(this);
        iv_section11.setOnClickListener(this);
        iv_section12.setOnClickListener(this);
        iv_section13.setOnClickListener(this);
        iv_section14.setOnClickListener(this);
        iv_section15.setOnClickListener(this);
        iv_section16.setOnClickListener(this);

    }

    /**
     * Hides every slot first, so a holder recycled from a longer list does not keep showing old
     * images, then shows one slot per non-null item. A null item leaves its slot hidden but still
     * takes its position: for items [A, null, B], slots 1 and 3 show and slot 2 stays gone.
     */
    private void initItem() {

        for (ImageView img : images) {
            img.setVisibility(View.GONE);
        }
        for (int i = 0; i < sections.getItems().size(); i++) {
            if(sections.getItems().get(i)!=null){
                images.get(i).setVisibility(View.VISIBLE);
                // Glide fetches the image and puts it into the slot once it has loaded, so the
                // slot can appear empty at first.
                Glide.with(mContext).load(sections.getItems().get(i).getImage()).into(images.get(i));
                setSize(images.get(i));
            }
        }
    }

    /**
     * Makes the slot a square whose side is a quarter of the default display's width in pixels.
     * For example, a display 1080 pixels wide gives each slot 270 by 270.
     */
    private void setSize(ImageView imageView) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The view's existing layout params are changed and then set back, so the view must
        // already have params from the layout it was inflated into.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width/4;
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * getStyle() must be non-null, since equals is called on it. For any other style the context
     * and section are still replaced, so taps use the new data, but the images keep whatever
     * visibility and content the previous bind left.
     */
    public void setData(Context context, SectionsBean sections) {
        this.mContext = context;
        this.sections = sections;
        if (sections.getStyle().equals("four_column")) {
            initItem();
        }

    }

    /**
     * Each image case reads the item at the slot number minus one, so tapping iv_section5 opens
     * item 4; the title case reads title_bar instead. An intent is started only when the scheme is
     * non-null and non-empty. Uri.parse makes the string the intent's data, and the system picks
     * an activity that handles it.
     */
    @Override
    public void onClick(View view) {
        // If no installed activity handles the scheme, startActivity throws
        // ActivityNotFoundException. It is caught below, so the tap only logs a warning; other
        // exceptions are not caught here.
        try {
        switch (view.getId()) {
            case R.id.iv_section1:
                // A slot whose scheme is null or empty does nothing when tapped.
                if(sections.getItems().get(0).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(0).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(0).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section2:
                if(sections.getItems().get(1).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(1).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(1).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section3:
                if(sections.getItems().get(2).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(2).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(2).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section4:
                if(sections.getItems().get(3).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(3).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(3).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section5:
                if(sections.getItems().get(4).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(4).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(4).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section6:
                if(sections.getItems().get(5).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(5).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(5).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section7:
                if(sections.getItems().get(6).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(6).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(6).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section8:
                if(sections.getItems().get(7).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(7).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(7).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section9:
                if(sections.getItems().get(8).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(8).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(8).getScheme()));
                    // Slots 9 and 14 also write their scheme to the debug log before starting the
                    // activity.
                    Log.d("SectionFourHolder", sections.getItems().get(8).getScheme()+"----------");
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section10:
                if(sections.getItems().get(9).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(9).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(9).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section11:
                if(sections.getItems().get(10).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(10).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(10).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section12:
                if(sections.getItems().get(11).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(11).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(11).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section13:
                if(sections.getItems().get(12).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(12).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(12).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section14:
                if(sections.getItems().get(13).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(13).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(13).getScheme()));
                    Log.d("SectionFourHolder", sections.getItems().get(13).getScheme());
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section15:
                if(sections.getItems().get(14).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(14).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(14).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.iv_section16:
                if(sections.getItems().get(15).getScheme()!=null&&!TextUtils.isEmpty(sections.getItems().get(15).getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getItems().get(15).getScheme()));
                    mContext.startActivity(intent);
                }
                break;
            // The title image links through the section's title_bar rather than through an item,
            // with the same null-or-empty test.
            case R.id.iv_section_title:
                if(sections.getTitle_bar().getScheme()!=null&&!TextUtils.isEmpty(sections.getTitle_bar().getScheme())){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sections.getTitle_bar().getScheme()));
                    mContext.startActivity(intent);
                }
                break;

        }
        } catch (ActivityNotFoundException e) {
            // Logs the failed lookup with its stack trace as a warning and carries on.
            Log.w("SectionFourHolder", "No activity found for scheme", e);
        }
    }
}

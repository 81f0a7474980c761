/*
 * Full-screen image gallery: it takes a list of image URLs and a starting position from the intent
 * and pages through them in a ViewPager. Each page is a PinchImageView loaded with Glide. Views
 * the pager drops are kept in viewCache and reused for later pages. A counter shows the current
 * page as n/total, and tapping an image closes the activity.
 */
package com.melmevio.go.activity.shop;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.util.FengNiaoImageSource;
import com.melmevio.go.util.ImageSource;
import com.melmevio.go.view.PinchImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 查看大图页
 */

public class ShowBigPicActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private TextView activity_show_big_pic_num;
    /**
     * Starting position from the "position" extra, default 0; it is used as 1-based, since the
     * pager is later moved to pos-1.
     */
    private int pos;
    /**
     * Pool of detached page views: destroyItem adds to the end and instantiateItem takes from the
     * front.
     */
    private LinkedList<PinchImageView> viewCache = new LinkedList<PinchImageView>();
    private ArrayList<String> urlList=new ArrayList<>();
    private ImageSource[] imageSources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_pic);
        pos = getIntent().getIntExtra("position", 0);
        // The page count comes from this list's size, and each page loads the URL at its own
        // index.
        urlList=getIntent().getStringArrayListExtra("urlList");
        initview();
        initData();

    }

    private void initData(){
        // imageSources only provides the page count. Images load from urlList.
        imageSources = new ImageSource[urlList.size()];
        for (int i = 0; i < urlList.size(); i++) {
            imageSources[i] = new FengNiaoImageSource(urlList.get(i),920,613);
        }
        // Label before any page change: pos 0 or 1 both show "1/N", and pos 3 shows "3/N".
        activity_show_big_pic_num.setText(Math.max(pos, 1)+"/"+imageSources.length);
        pager.setCurrentItem(pos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                PinchImageView imageView = (PinchImageView) object;
                container.removeView(imageView);
                // The removed view is kept for reuse instead of being discarded.
                viewCache.add(imageView);
                Log.e("sujd_step", "2222");
            }

            @Override
            public int getCount() {
                return getImageCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PinchImageView imageView = null;
                // A reused view gets reset() before it is loaded with its new URL; a view is only
                // created when the pool is empty.
                if (viewCache.size() > 0) {
                    imageView = viewCache.remove();
                    imageView.reset();
                } else {
                    imageView = new PinchImageView(ShowBigPicActivity.this);
                }
                setPic(urlList.get(position),imageView);
                // Tapping the image closes the gallery through AppManager.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getInstance().finishActivity(ShowBigPicActivity.class);
                    }
                });
                setPic(urlList.get(position),imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // matches a page to its view.
                return view == object;
            }

            // Called when the pager settles its current page; the click listener and the image are
            // applied again to that page's view.
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                PinchImageView imageView = (PinchImageView) object;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getInstance().finishActivity(ShowBigPicActivity.class);
                    }
                });
                setPic(urlList.get(position),imageView);
            }


        });
        // Runs after the adapter is set, so the pager can move. pos 3 selects index 2, which
        // onPageSelected labels "3/N"; pos 0 asks for -1, which ViewPager clamps to 0.
        pager.setCurrentItem(pos-1);
    }

    private void initview(){
        activity_show_big_pic_num= (TextView) findViewById(R.id.activity_show_big_pic_num);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(this);
    }

    private void setPic(String img, ImageView imageView){
        Glide.with(this).load(img).into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    public int getImageCount() {
        return imageSources.length;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so index 2 of 5 shows "3/5".
        activity_show_big_pic_num.setText(position+1+"/"+imageSources.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("sujd_step", "6666");
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("查看大图页");
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("查看大图页");
        MobclickAgent.onPause(this);
    }
}

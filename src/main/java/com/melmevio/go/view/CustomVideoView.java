/*
 * VideoView that takes whatever size the parent offers and plays a given URI in one call.
 */
package com.melmevio.go.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 引导页视频：铺满父布局，不按视频比例缩放
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size under EXACTLY and AT_MOST and 0 under
        // UNSPECIFIED; the video's aspect ratio is ignored, so frames stretch to fill.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /**
     * 播放指定视频
     */
    public void playVideo(Uri uri) {
        // Replaces any current source and then starts playback.
        setVideoURI(uri);
        start();
    }
}

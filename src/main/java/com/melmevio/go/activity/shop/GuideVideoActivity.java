/*
 * Plays a bundled intro video and then opens the home screen, either when playback finishes or
 * when the user taps the skip text. A mute button sets the system music stream volume directly.
 * The volume read at startup is kept in a field, so unmuting, or closing the screen while muted,
 * can put it back. Page start and end are reported to the analytics SDK in onResume and onPause.
 */
package com.melmevio.go.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.HomeActivity;
import com.melmevio.go.model.GlobalModel;
import com.melmevio.go.view.CustomVideoView;
import com.umeng.analytics.MobclickAgent;

/**
 * 视频引导
 */

public class GuideVideoActivity extends BaseActivity implements View.OnClickListener{

    private CustomVideoView customVideoView;
    private TextView tv_go;
    private ImageView iv_voice;
    private AudioManager audioManager;
    /**
     * Music-stream volume read once in initData. Unmute and onDestroy both restore this value, so
     * any volume change made elsewhere while the screen is open is overwritten.
     */
    private int currentVolume;
    /**
     * True while sound is audible. Each press of the mute button flips it, and onDestroy checks it
     * to see whether the stream was left at zero.
     */
    private boolean isVoice = true;

    private void initData() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before any mute can happen, so the saved level is the user's real volume and not
        // zero.
        currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        customVideoView=(CustomVideoView) findViewById(R.id.videoview);
        tv_go = (TextView) findViewById(R.id.tv_go);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        tv_go.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video plays from the APK without a file path.
        Uri uri=Uri.parse("android.resource://"+getPackageName()+"/"+ R.raw.vedio);
        customVideoView.playVideo(uri);                 //播放指定视频
        GlobalModel.setVersion();  //保存当前应用版本
        customVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {       //监听视频播放完毕
                // Same pair of calls as the skip tap: AppManager finishes this screen, then
                // HomeActivity is started.
                AppManager.getInstance().finishActivity(GuideVideoActivity.this);
                startActivity(new Intent(GuideVideoActivity.this,HomeActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_voice:
                if(isVoice){
                    // Sets the shared music stream to 0, which silences all media on that stream,
                    // not only this video. FLAG_PLAY_SOUND plays the system volume-change tone.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0,AudioManager.FLAG_PLAY_SOUND);
                    iv_voice.setImageResource(R.drawable.no_voice);
                }else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume,AudioManager.FLAG_PLAY_SOUND);
                    iv_voice.setImageResource(R.drawable.have_voice);
                }
                // Flipped after the branch, so presses alternate between mute and restore.
                isVoice = !isVoice;
                break;
            case R.id.tv_go:
                AppManager.getInstance().finishActivity(this);
                startActivity(new Intent(this,HomeActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_video);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check, so teardown does not touch the video view if it was never set.
        if(customVideoView!=null) {
            customVideoView.stopPlayback();
        }
        // If the screen is left muted, the saved level is restored here. Flag 0 changes the volume
        // with no tone or volume UI.
        if(!isVoice) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume,0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频引导页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频引导页");
        MobclickAgent.onResume(this);
    }
}

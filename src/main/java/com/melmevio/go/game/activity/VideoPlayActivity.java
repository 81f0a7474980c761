/*
 * Plays a video from an intent-supplied URL on a SurfaceView and shows the uploader's profile, a
 * like count and a comment list, each fetched with a signed HTTP POST. onCreate binds the views,
 * reads video_url and video_id from the intent, starts the user-info and comment requests, then
 * calls initData. initData builds a MediaPlayer that the SurfaceHolder callback prepares, and a
 * background thread polls its position into the SeekBar while the volatile isplaying flag stays
 * true. Likes go through initDzInfo, whose reply flips the icon and moves read_count, which
 * setResponseData seeds. A posted comment reloads the list on success; the player is reset when
 * the surface goes away and released in onDestroy.
 */
package com.melmevio.go.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmevio.go.R;
import com.melmevio.go.base.AppManager;
import com.melmevio.go.base.BaseActivity;
import com.melmevio.go.base.BaseRequest;
import com.melmevio.go.base.HttpConfig;
import com.melmevio.go.game.adapter.PlayPingAdapter;
import com.melmevio.go.game.bean.FbPingListBean;
import com.melmevio.go.game.bean.PlayPingListBean;
import com.melmevio.go.game.bean.VideoDzBean;
import com.melmevio.go.game.bean.VideoListBeanBean;
import com.melmevio.go.game.bean.ZqbUserInfoBean;
import com.melmevio.go.listener.TitlebarListener;
import com.melmevio.go.model.account.UserModel;
import com.melmevio.go.ui.Like;
import com.melmevio.go.ui.MyClickListener;
import com.melmevio.go.ui.TitlebarUI;
import com.melmevio.go.util.MD5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, TitlebarListener, SeekBar.OnSeekBarChangeListener {
    private Intent intent;
    private SurfaceView mPlayScrijk;
    private View mView1;
    private ImageView mPalyYanjing;
    private TextView mPlayChakan;
    private ImageView mPalyDianzan;
    private TextView mPlayDianzanshu;
    private ImageView mPalyXihuan;
    private TextView mPlayXihuanshu;
    private ImageView mPalyZhuanfa;
    private TextView mPlayZhuanfashu;
    private LinearLayout mLin11;
    private ImageView mVideoHead;
    private TextView mVideoTitle;
    private View mView11;
    private TextView mVideoPing;
    private RecyclerView mVideoRecy;
    private EditText et_liuyan;
    private TextView tv_liuyan;
    private MediaPlayer mediaPlayer;
    private SeekBar video_seekbar;
    private TitlebarUI video_tool;
    private LinearLayout paly_nice;
    private String video_url;
    private String video_id;
    /**
     * Holds the like count that is displayed. setResponseData sets it from the server, and
     * setDznum moves it by one on each toggle reply.
     */
    private int read_count;
    private ImageView video_start;

    private Like video_like;
    /**
     * Last playback position in milliseconds, written by the polling thread and pushed straight
     * into the SeekBar.
     */
    private int position;
    private int playTime;
    private ImageView video_back;
    /**
     * Volatile because the main thread clears it (initData, surfaceDestroyed, onPause) while the
     * polling thread reads it in its loop condition. Clearing it ends that loop within about one
     * 500 ms sleep.
     */
    private volatile boolean isplaying;
    /**
     * Sent as the page parameter of the comment-list request and included in its signature. It
     * starts at 1.
     */
    private int page = 1;
    /**
     * Kept so initData can detach the previous callback before adding a new one. Otherwise each
     * rebuild would stack another callback, and every surface event would run once per stale
     * callback against the current mediaPlayer field.
     */
    private SurfaceHolder.Callback surfaceCallback;

    /**
     * Rebuilds playback from scratch and is safe to call repeatedly. It releases any old player
     * and creates a new one, starts it once prepared, and loops it on completion. It swaps in a
     * fresh surface callback that sets the source and prepares the player. If the surface already
     * exists, it triggers that preparation at once.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        //播放按钮和播放暂停操作
        if (mediaPlayer != null) {
            // Clearing the flag first makes the previous polling thread leave its loop instead of
            // reading the player that is about to be released.
            isplaying = false;
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();//创建播放对象

        SurfaceHolder holder = mPlayScrijk.getHolder();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs once prepareAsync from surfaceCreated finishes. The SeekBar max is the
                // duration in milliseconds, so progress, position and seekTo share one unit. For a
                // 90 s clip, max is 90000, and position 45000 puts the thumb halfway.
                mediaPlayer.start();//播放
                int duration = mediaPlayer.getDuration();
                video_seekbar.setMax(duration);

                //开启线程
                new Thread() {
                    @Override
                    public void run() {
                        // A new polling thread starts on every onPrepared, including after the
                        // surface is recreated. Setting the flag here, not before start, means a
                        // clear that happens before the thread runs is overwritten.
                        isplaying = true;
                        while (isplaying) {
                            //得到当前的位置
                            try {
                                // If the player is reset or released mid-poll, getCurrentPosition
                                // throws IllegalStateException and the thread ends instead of
                                // crashing.
                                position = mediaPlayer.getCurrentPosition();
                            } catch (IllegalStateException e) {
                                break;
                            }
                            //把当前的位置设置到进度条上面
                            video_seekbar.setProgress(position);
                            try {
                                // The thumb therefore moves at most twice per second.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        });
        // Detach the old callback before the new one is registered.
        if (surfaceCallback != null) {
            holder.removeCallback(surfaceCallback);
        }
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // setDataSource is only allowed in the idle state, and the player may still hold a
                // source from an earlier surface, so it is reset first. The chain is reset,
                // setDisplay, setDataSource, prepareAsync, and then onPrepared calls start.
                mediaPlayer.reset();//重置
                try {
                    mediaPlayer.setDisplay(holder);//绑定播放界面
                    mediaPlayer.setDataSource(VideoPlayActivity.this, Uri.parse(video_url));//设置播放的位置
                    // Fills the whole surface while keeping the aspect ratio, cropping whatever
                    // overflows.
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the polling thread, then stop plus reset returns the player to idle, so
                // the next surfaceCreated can set the data source again on the same object.
                isplaying = false;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();//停止播放
                    mediaPlayer.reset();//重置到空闲状态，表面重建时再次使用
                }
            }
        };
        holder.addCallback(surfaceCallback);
        // SurfaceHolder.addCallback does not replay surfaceCreated for a surface that already
        // exists, as when the start button rebuilds playback on a visible screen. So the callback
        // is invoked by hand. In onCreate the surface is not ready yet, and the normal callback
        // path applies.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCallback.surfaceCreated(holder);
        }

        // Returning true consumes every touch on the video surface, so none reach views behind it.
        mPlayScrijk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return true;
            }
        });

        // Calling start from the completed state replays from the beginning, so the video loops
        // until stopped.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("VideoPlayActivity", "1");
                mediaPlayer.start();
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token. It is called after a comment
     * posts.
     */
    private void close() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(VideoPlayActivity.this.getCurrentFocus().getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Toggles the current user's like on a video. The four fields are put in a map, rendered by
     * BaseRequest.sort, prefixed with the key, MD5-hashed and uppercased. The result is sent as
     * the signature header with the same timestamp, and the posted params repeat the signed
     * values. Only a reply with code 200 reaches setDznum; any other code is ignored, and
     * transport errors are only logged.
     */
    private void initDzInfo(String id) {
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("video_uuid", id);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        String md5_signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map));
        String signature = md5_signature.toUpperCase();
        OkGo.<String>post(HttpConfig.VIDEO_LOVE)
                .headers("signature", signature)
                .headers("timestamp", time)
                .params("video_uuid", id)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("ztf+评论列表", response.body());
                        // TypeToken on a non-generic type yields the same Type as
                        // VideoDzBean.class.
                        VideoDzBean videoDzBean = new Gson().fromJson(response.body(), new TypeToken<VideoDzBean>() {
                        }.getType());
                        if (videoDzBean.getCode() == 200) {
                            setDznum(videoDzBean);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("ztf+评论列表", "ztf+请求失败");
                    }
                });

    }

    //本地更新点赞量
    private void setDznum(VideoDzBean videoDzBean) {
        // is_love is the server's state after the toggle, and the count follows it. For example,
        // 12 becomes 13 when the reply says liked, and a later unliked reply brings it back to 12.
        // The count only moves by one per reply and is never re-fetched.
        if (videoDzBean.getData().getIs_love() == 1) {
            read_count++;
            mPalyDianzan.setImageResource(R.drawable.square_like_yes);
            mPlayDianzanshu.setText(String.valueOf(read_count));
        } else {
            read_count--;
            mPalyDianzan.setImageResource(R.drawable.square_like_no);
            mPlayDianzanshu.setText(String.valueOf(read_count));
        }

    }

    /**
     * Loads one page of comments without user credentials, signing only timestamp, video_uuid and
     * page. Each success installs a new layout manager and adapter, so the refresh after posting
     * rebuilds the whole list rather than appending.
     */
    private void initPingLun(String id) {
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("video_uuid", id);
        map.put("page", page + "");
        String md5_signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map));
        String signature = md5_signature.toUpperCase();
        OkGo.<String>post(HttpConfig.VIDEO_COMMENT_LIST)
                .headers("signature", signature)
                .headers("timestamp", time)
                .params("video_uuid", id)
                .params("page", page + "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("ztf+评论列表", response.body());
                        PlayPingListBean playPingListBean = new Gson().fromJson(response.body(), PlayPingListBean.class);
                        PlayPingAdapter playPingAdapter = new PlayPingAdapter(playPingListBean.getData().getComment_list(), VideoPlayActivity.this);
                        mVideoRecy.setLayoutManager(new LinearLayoutManager(VideoPlayActivity.this));
                        mVideoRecy.setAdapter(playPingAdapter);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("ztf+评论列表", "ztf+请求失败");
                    }
                });
    }

    /**
     * Fetches the uploader's profile and the current user's like state for this video. Code 200
     * fills the header, and any other code shows the server's tips text as a toast.
     */
    private void initUserInfo(String id) {
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("video_uuid", id);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        String md5_signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map));
        String signature = md5_signature.toUpperCase();
        OkGo.<String>post(HttpConfig.VIDEO_USER_INFO)
                .headers("signature", signature)
                .headers("timestamp", time)
                .params("video_uuid", id)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("ztf+评论列表", response.body());
                        ZqbUserInfoBean zqbUserInfoBean = new Gson().fromJson(response.body(), ZqbUserInfoBean.class);
                        if (zqbUserInfoBean.getCode() == 200) {
                            setResponseData(zqbUserInfoBean);
                        } else {
                            Toast.makeText(VideoPlayActivity.this, zqbUserInfoBean.getTips(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("ztf+评论列表", "ztf+请求失败");
                    }
                });
    }

    /**
     * Loads the avatar with Glide and writes the nickname into mVideoTitle, the same view setList
     * writes the video title into, so whichever arrives last is shown. Tapping the avatar opens
     * MyisTheActivity for the uploader's uuid.
     */
    private void setResponseData(final ZqbUserInfoBean zqbUserInfoBean) {
        //赋值
        String head_image = zqbUserInfoBean.getData().getUser_info().getHead_image();
        Glide.with(this).load(head_image).into(mVideoHead);
        mVideoTitle.setText(zqbUserInfoBean.getData().getUser_info().getNickname());
        //设置点击头像监听
        mVideoHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoPlayActivity.this, MyisTheActivity.class);
                intent.putExtra("user_id", zqbUserInfoBean.getData().getUser_info().getUuid());
                startActivity(intent);
            }
        });

        // The like counter used by setDznum (kept in read_count) starts from the love_count shown next.
        read_count = zqbUserInfoBean.getData().getVideo_info().getLove_count();
        // The icon reflects user_love from the server; the tap handlers only change it after a
        // toggle reply.
        if (zqbUserInfoBean.getData().getVideo_info().getUser_love() == 1) {
            mPalyDianzan.setImageResource(R.drawable.square_like_yes);
        } else {
            mPalyDianzan.setImageResource(R.drawable.square_like_no);
        }

        mPlayDianzanshu.setText(zqbUserInfoBean.getData().getVideo_info().getLove_count() + "");
    }

    /**
     * Binds the layout views and wires listeners. video_like and video_start are brought to the
     * front so they draw over the video surface.
     */
    private void initView() {
        mPlayScrijk = (SurfaceView) findViewById(R.id.play_scrijk);
        mView1 = (View) findViewById(R.id.view1);
        mPalyYanjing = (ImageView) findViewById(R.id.paly_yanjing);
        mPlayChakan = (TextView) findViewById(R.id.play_chakan);
        mPalyDianzan = (ImageView) findViewById(R.id.paly_dianzan);
        mPlayDianzanshu = (TextView) findViewById(R.id.play_dianzanshu);
        mPalyXihuan = (ImageView) findViewById(R.id.paly_xihuan);
        mPlayXihuanshu = (TextView) findViewById(R.id.play_xihuanshu);
        mPalyZhuanfa = (ImageView) findViewById(R.id.paly_zhuanfa);
        mPlayZhuanfashu = (TextView) findViewById(R.id.play_zhuanfashu);
        mLin11 = (LinearLayout) findViewById(R.id.lin11);
        mVideoHead = (ImageView) findViewById(R.id.video_head);
        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mView11 = (View) findViewById(R.id.view11);
        mVideoPing = (TextView) findViewById(R.id.video_ping);
        mVideoRecy = (RecyclerView) findViewById(R.id.video_recy);
        et_liuyan = (EditText) findViewById(R.id.et_liuyan);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        paly_nice = (LinearLayout) findViewById(R.id.paly_nice);
        video_seekbar = (SeekBar) findViewById(R.id.video_seekbar);
        video_tool = (TitlebarUI) findViewById(R.id.video_tool);
        video_start = (ImageView) findViewById(R.id.video_start);


        video_tool.setLeftImage(R.drawable.product_back);
        video_like = (Like) findViewById(R.id.video_like);
        video_like.bringToFront();
        video_start.bringToFront();
        // On the Like view, a single tap only shows or hides the start button, while a double tap
        // sends a like toggle, the same request paly_nice sends.
        video_like.setOnClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (video_start.getVisibility() == View.GONE) {
                    video_start.setVisibility(View.VISIBLE);
                } else {
                    video_start.setVisibility(View.GONE);
                }
            }

            @Override
            public void doubleClick() {
                initDzInfo(video_id);
            }
        });

        video_tool.setTitle("视频详情");
        video_tool.setListener(this);
        paly_nice.setOnClickListener(this);
        tv_liuyan.setOnClickListener(this);
        video_seekbar.setOnSeekBarChangeListener(this);
        video_start.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The start button rebuilds playback and hides itself. paly_nice toggles the like, and
        // tv_liuyan posts the typed comment.
        switch (view.getId()) {
            case R.id.video_start:
                // Builds a fresh player in place of the previous one.
                initData();
                video_start.setVisibility(View.GONE);
                break;
            case R.id.paly_nice:
                initDzInfo(video_id);
                break;
            case R.id.tv_liuyan:
                back_and_save();
                break;
        }
    }

    /**
     * Only an exactly empty string is rejected with a toast, so whitespace-only text is still
     * posted.
     */
    private void back_and_save() {
        String trime = et_liuyan.getText().toString();
        if (trime.equals("") || trime == null) {
            Toast.makeText(VideoPlayActivity.this, "您什么都没说哦", Toast.LENGTH_SHORT).show();
        } else {
            vodUserComment(trime);
        }
    }

    /**
     * Posts a comment signed over five fields, including the content. On code 200 it hides the
     * keyboard, clears the input and reloads the comment list. Other codes do nothing visible, and
     * transport errors are only logged.
     */
    private void vodUserComment(String content) {
        String time = BaseRequest.getTime();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("video_uuid", video_id);
        map.put("user_uuid", UserModel.getUserInfo().getUuid());
        map.put("token", UserModel.getUserInfo().getToken());
        map.put("content", content);
        String md5_signature = MD5Util.md5("YOUR_SIGN_KEY" + BaseRequest.sort(map));
        String signature = md5_signature.toUpperCase();
        OkGo.<String>post(HttpConfig.VOD_USER_COMMENT)
                .headers("signature", signature)
                .headers("timestamp", time)
                .params("video_uuid", video_id)
                .params("user_uuid", UserModel.getUserInfo().getUuid())
                .params("token", UserModel.getUserInfo().getToken())
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d("ztf+评论列表", response.body());
                        FbPingListBean fbPingListBean = new Gson().fromJson(response.body(), FbPingListBean.class);
                        if (fbPingListBean.getCode() == 200) {
                            close();
                            et_liuyan.setText("");
                            initPingLun(video_id);
                            Toast.makeText(VideoPlayActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.d("ztf+评论列表", "ztf+请求失败");
                    }
                });
    }

    /**
     * A sticky EventBus subscriber on the main thread. A VideoListBean posted before this activity
     * registers is still delivered once it registers. It sets the title text, which can also be
     * replaced by the nickname from setResponseData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setList(VideoListBeanBean.DataBean.VideoListBean videoListBean) {
        mVideoTitle.setText(videoListBean.getTitle());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks to the dropped thumb position in milliseconds, but only while the player is playing. A
     * drag while paused or still preparing changes nothing in playback.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //记录拖动的位置
        int progress = seekBar.getProgress();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {//如果正在播放
            //更新当前视频
            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * The left title-bar image, set to the back icon in initView, finishes this activity through
     * AppManager.
     */
    @Override
    public void zuobian(View v) {
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void zuobian1(View v) {

    }

    @Override
    public void youbian(View v) {

    }

    @Override
    public void zhongjian(View v) {

    }

    @Override
    public void you1bian(View v) {

    }

    /**
     * initView must run first, because initData uses the bound SurfaceView and SeekBar. video_url
     * must be read before initData, because surfaceCreated passes it to setDataSource. The two
     * network requests are asynchronous and run alongside player setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        initView();
        intent = getIntent();
        video_url = intent.getStringExtra("video_url");
        video_id = intent.getStringExtra("video_id");
        initUserInfo(video_id);//获取用户信息
        initPingLun(video_id);//获取评论列表

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clearing the flag stops progress polling. The player itself keeps playing until
     * surfaceDestroyed stops it. MobclickAgent.onPause closes the analytics page session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isplaying = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The surface was destroyed while hidden, which reset the player; surfaceCreated prepares
        // it again, and the start button is shown so playback can be rebuilt from the start.
        video_start.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // surfaceDestroyed only resets the player, so it is released here.
        mediaPlayer.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

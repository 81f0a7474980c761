/*
 * Declares a Retrofit service with two endpoints, one fetching a video list and one requesting an
 * upload voucher. Both send every map entry as a query parameter and return an RxJava Observable
 * of the parsed response bean.
 */
package com.melmevio.go.game.apis;

import com.melmevio.go.game.bean.CreateVideoVoucher;
import com.melmevio.go.game.bean.VideoListBeanBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface VideoApis {
    /**
     * As an interface field this is implicitly static and final, so HttpConfig.server runs once,
     * when the interface is first initialized.
     */
    public String  base_url = com.melmevio.go.base.HttpConfig.server("video/", "http://video-api.example/");

    //赛事视频列表
    @GET("v1/vlogvod/videoList")
    Observable<VideoListBeanBean> getVideoList(@QueryMap Map<String, String> param);

    //再获取视频上传凭证
    @POST("v1/vlogvod/createVideoVoucher")
    Observable<CreateVideoVoucher> getCreateVideoVoucher(@QueryMap Map<String, String> param);
}

/*
 * Holds the parsed reply to the upload-voucher request: a status code and tip text at the top
 * level, and under data a voucher carrying a request id, an upload address, an upload auth value
 * and a video id. Each level is a plain class with an implicit no-argument constructor, getters
 * and setters, so a converter can fill it field by field. Field names, including the capitalized
 * voucher ones, mirror the keys of the sample reply in the comments and must stay in step with it.
 */
package com.melmevio.go.game.bean;

/*视频凭证*/
public class CreateVideoVoucher {


    /**
     * code : 200
     * data : {"video_voucher":{"RequestId":"927C3783-7E71-4F9B-8F71-74A836BD500F","UploadAddress":"<UPLOAD_ADDRESS>","VideoId":"97cc263e35254e6bb0842d8d39ba84dd","UploadAuth":"<UPLOAD_AUTH>","AuthTimeout":7201}"}
     * tips : 获取成功
     */

    private int code;
    private DataBean data;
    private String tips;

    /**
     * Reads 0 if no value was ever set, because the field is a primitive int.
     */
    public int getCode() {
        return code;
    }

    /**
     * Null until set, so check it before reaching the voucher.
     */
    public DataBean getData() {
        return data;
    }

    public String getTips() {
        return tips;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public static class DataBean {
        /**
         * video_voucher : {"RequestId":"927C3783-7E71-4F9B-8F71-74A836BD500F","UploadAddress":"<UPLOAD_ADDRESS>","VideoId":"97cc263e35254e6bb0842d8d39ba84dd","UploadAuth":"<UPLOAD_AUTH>","AuthTimeout":7201}"
         */

        private VideoVoucherBean video_voucher;

        public VideoVoucherBean getVideo_voucher() {
            return video_voucher;
        }

        public void setVideo_voucher(VideoVoucherBean video_voucher) {
            this.video_voucher = video_voucher;
        }

        /**
         * Static nested, so it can be created without an enclosing DataBean instance. The sample's
         * AuthTimeout key has no matching field here, so that value is not kept.
         */
        public static class VideoVoucherBean {
            /**
             * RequestId : 927C3783-7E71-4F9B-8F71-74A836BD500F
             * UploadAddress : <UPLOAD_ADDRESS>
             * VideoId : 97cc263e35254e6bb0842d8d39ba84dd
             * UploadAuth : <UPLOAD_AUTH>
             * AuthTimeout : 7201
             */

            private String RequestId;
            /**
             * The capitalized names are kept so they match the sample keys exactly.
             */
            private String UploadAddress;
            private String UploadAuth;
            private String VideoId;

            public String getRequestId() {
                return RequestId;
            }

            public String getUploadAddress() {
                return UploadAddress;
            }

            public String getUploadAuth() {
                return UploadAuth;
            }

            public String getVideoId() {
                return VideoId;
            }

            /**
             * The parameter is lower-case and the field capitalized, so a plain assignment reaches
             * the field without needing this.
             */
            public void setRequestId(String requestId) {
                RequestId = requestId;
            }

            public void setUploadAddress(String uploadAddress) {
                UploadAddress = uploadAddress;
            }

            public void setUploadAuth(String uploadAuth) {
                UploadAuth = uploadAuth;
            }

            public void setVideoId(String videoId) {
                VideoId = videoId;
            }
        }
    }
}

package com.melmevio.go.game.bean;

/**
 * Reply to liking or unliking a video.
 */
public class VideoDzBean {

    private int code;
    private DataBean data;
    private String tips;

    public int getCode() {
        return code;
    }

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

    /**
     * 1 when the user now likes the video, 0 when not.
     */
    public static class DataBean {
        private int is_love;

        public int getIs_love() {
            return is_love;
        }

    }
}

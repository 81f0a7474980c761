/*
 * Holds the four strings of a share card: image, summary, title and url. The getters return them
 * unchanged and the setters do no validation, so any field missing from the source data is null.
 * Callers that build a web share should check url before use.
 */
package com.melmevio.go.bean.shop;

/**
 * Share card (url, title, summary, image) for UMWeb; same shape as CircleResponse.DataBean.ShareBean.
 */
public class ShareBean {

    private String image;
    private String summary;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

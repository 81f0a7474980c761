// Stand-in for the Umeng share SDK (com.umeng.socialize), not served. Written from the app's callers.
package com.umeng.socialize.bean;

/** Share targets the app offers; the label names the target on the share sheet. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    QQ("QQ"),
    SINA("新浪微博");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

/*
 * Holds title, content and scheme strings with plain getters and setters. Each stays null when
 * absent, so display and tap handling should allow for nulls.
 */
package com.melmevio.go.data.shop;

/**
 * Custom push message: title and content shown, scheme opened on tap.
 */
public class NotificationData {

    private String title;
    private String content;
    private String scheme;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getScheme() {
        return scheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}

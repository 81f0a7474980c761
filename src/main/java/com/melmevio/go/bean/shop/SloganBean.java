/*
 * Holds a content string and a scheme string, with plain getters and setters. Both stay null until
 * set.
 */
package com.melmevio.go.bean.shop;

public class SloganBean {

    private String content;
    private String scheme;

    public String getContent() {
        return content;
    }

    public String getScheme() {
        return scheme;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}

package com.melmevio.go.data.shop;

/**
 * Scheme of the system message page.
 */
public class SystemMessageData {

    private String scheme;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}

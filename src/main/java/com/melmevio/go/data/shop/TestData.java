/*
 * Holds a list of item strings and a url string. The list reference is stored and returned without
 * copying, and both fields start null.
 */
package com.melmevio.go.data.shop;

import java.util.List;

public class TestData {

    private List<String> items;
    private String url;

    public List<String> getItems() {
        return items;
    }

    public String getUrl() {
        return url;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

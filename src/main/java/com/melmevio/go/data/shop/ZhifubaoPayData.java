/*
 * Holds a res string and a result_scheme string, both stored and returned as given and null until
 * set.
 */
package com.melmevio.go.data.shop;

public class ZhifubaoPayData {
    private String res;
    private String result_scheme;

    public String getRes() {
        return res;
    }

    public String getResult_scheme() {
        return result_scheme;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setResult_scheme(String result_scheme) {
        this.result_scheme = result_scheme;
    }
}

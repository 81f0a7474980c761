/*
 * Holds two string lists, histories and recommends. Setters keep the caller's list references and
 * getters return them directly, so changes to the lists are shared and either may be null.
 */
package com.melmevio.go.data.shop;

import java.util.List;

public class SearchData {

    private List<String> histories;
    private List<String> recommends;

    public void setHistories(List<String> histories) {
        this.histories = histories;
    }

    public List<String> getHistories() {
        return histories;
    }

    public void setRecommends(List<String> recommends) {
        this.recommends = recommends;
    }

    public List<String> getRecommends() {
        return recommends;
    }

}

/*
 * Response wrapper that carries a single SearchData in data alongside the BaseResponse fields; it
 * is null until set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.SearchData;

public class SearchResponse extends BaseResponse {

    private SearchData data;

    public SearchData getData() {
        return data;
    }

    public void setData(SearchData data) {
        this.data = data;
    }
}

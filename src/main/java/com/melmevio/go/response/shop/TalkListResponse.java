/*
 * Extends BaseResponse with a list of TalkListData objects. getData returns the same list
 * reference setData received, or null until set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.TalkListData;

import java.util.List;

public class TalkListResponse extends BaseResponse {
    private List<TalkListData> data;

    public List<TalkListData> getData() {
        return data;
    }

    public void setData(List<TalkListData> data) {
        this.data = data;
    }
}

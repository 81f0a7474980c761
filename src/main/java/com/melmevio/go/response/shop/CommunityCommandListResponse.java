/*
 * Extends BaseResponse with one CommunityCommandListData object as its payload, held by reference
 * and null until setData is called.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.CommunityCommandListData;

public class CommunityCommandListResponse extends BaseResponse {

    private CommunityCommandListData data;

    public CommunityCommandListData getData() {
        return data;
    }

    public void setData(CommunityCommandListData data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with one CommunityExplainData payload. The accessors store and return it
 * unchanged, and it is null until set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.CommunityExplainData;

public class CommunityExplainResponse extends BaseResponse{

    private CommunityExplainData data;

    public CommunityExplainData getData() {
        return data;
    }

    public void setData(CommunityExplainData data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with a single ShouyeData payload, null until setData stores one.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.ShouyeData;

public class ShouyeResponse extends BaseResponse {
    private ShouyeData data;

    public ShouyeData getData() {
        return data;
    }

    public void setData(ShouyeData data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with a single ZhifubaoPayData payload. getData returns whatever setData
 * last stored, null by default.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.ZhifubaoPayData;

public class ZhifubaoPayResponse extends BaseResponse{
     private ZhifubaoPayData data;

    public ZhifubaoPayData getData() {
        return data;
    }

    public void setData(ZhifubaoPayData data) {
        this.data = data;
    }
}

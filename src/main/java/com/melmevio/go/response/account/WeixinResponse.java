/*
 * Response body whose data field carries a WeixinData payload; the getter returns null until data
 * is set.
 */
package com.melmevio.go.response.account;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.account.WeixinData;

public class WeixinResponse extends BaseResponse {

    private WeixinData data;

    public WeixinData getData() {
        return data;
    }

    public void setData(WeixinData data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with one SystemMessageData payload, returned by getData exactly as setData
 * stored it.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.SystemMessageData;

public class SystemMessageResponse extends BaseResponse{

    private SystemMessageData data;

    public SystemMessageData getData() {
        return data;
    }

    public void setData(SystemMessageData data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with one WaitOrderSureData payload, held by reference and null until
 * setData is called.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.WaitOrderSureData;

public class WaitOrderSureResponse extends BaseResponse{
    private WaitOrderSureData data;

    public WaitOrderSureData getData() {
        return data;
    }

    public void setData(WaitOrderSureData data) {
        this.data = data;
    }
}

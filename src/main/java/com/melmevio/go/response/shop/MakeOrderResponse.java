/*
 * Extends BaseResponse with a single MakeOrderData payload, returned by getData exactly as setData
 * stored it.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.MakeOrderData;

public class MakeOrderResponse extends BaseResponse{

    private MakeOrderData data;

    public MakeOrderData getData() {
        return data;
    }

    public void setData(MakeOrderData data) {
        this.data = data;
    }
}

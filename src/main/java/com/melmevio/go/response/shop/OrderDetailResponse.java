/*
 * Response wrapper that holds one OrderDetailData in data on top of BaseResponse; getData returns
 * null until data has been set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.OrderDetailData;

public class OrderDetailResponse extends BaseResponse {

    private OrderDetailData data;

    public OrderDetailData getData() {
        return data;
    }

    public void setData(OrderDetailData data) {
        this.data = data;
    }
}

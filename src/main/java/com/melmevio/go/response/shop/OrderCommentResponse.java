/*
 * Extends BaseResponse with one OrderCommentData payload, held by reference and null until setData
 * is called.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.shop.OrderCommentData;

public class OrderCommentResponse extends BaseResponse{
    private OrderCommentData data;

    public OrderCommentData getData() {
        return data;
    }

    public void setData(OrderCommentData data) {
        this.data = data;
    }
}

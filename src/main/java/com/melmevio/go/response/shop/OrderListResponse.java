/*
 * Response wrapper whose data is a list of OrderListBean items on top of BaseResponse; setData
 * keeps the list reference as given and does not copy it.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.shop.OrderListBean;

import java.util.List;

public class OrderListResponse extends BaseResponse {

    private List<OrderListBean> data;

    public List<OrderListBean> getData() {
        return data;
    }

    public void setData(List<OrderListBean> data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with a list of ShouyeBean entries. The list is stored and returned by
 * reference, and is null until set.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class ShouyeMoreResponse extends BaseResponse {

    private List<ShouyeBean> data;

    public List<ShouyeBean> getData() {
        return data;
    }

    public void setData(List<ShouyeBean> data) {
        this.data = data;
    }
}

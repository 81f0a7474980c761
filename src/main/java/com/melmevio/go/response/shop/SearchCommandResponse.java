/*
 * Extends BaseResponse with a list of ShouyeBean as data. getData returns the very list setData
 * stored, or null before then.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.shop.ShouyeBean;

import java.util.List;

public class SearchCommandResponse extends BaseResponse{
    private List<ShouyeBean> data;

    public List<ShouyeBean> getData() {
        return data;
    }

    public void setData(List<ShouyeBean> data) {
        this.data = data;
    }
}

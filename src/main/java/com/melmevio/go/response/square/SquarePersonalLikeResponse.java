/*
 * Extends BaseResponse with a list of SquarePersonalLikeBean entries. The list is stored and
 * returned as the same reference, and is null until setData is called.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.SquarePersonalLikeBean;

import java.util.List;

public class SquarePersonalLikeResponse extends BaseResponse {

    private List<SquarePersonalLikeBean> data;

    public List<SquarePersonalLikeBean> getData() {
        return data;
    }

    public void setData(List<SquarePersonalLikeBean> data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with one SquareDetailBean payload, returned by getData as setData stored
 * it, null until set.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.SquareDetailBean;

public class SquarelDetailResponse extends BaseResponse {
    private SquareDetailBean data;

    public SquareDetailBean getData() {
        return data;
    }

    public void setData(SquareDetailBean data) {
        this.data = data;
    }
}

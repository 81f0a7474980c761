/*
 * Extends BaseResponse with one SquarePersonalBean payload. getData returns it exactly as setData
 * stored it, null by default.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.SquarePersonalBean;

public class SquarePersonalResponse extends BaseResponse {
    private SquarePersonalBean data;

    public SquarePersonalBean getData() {
        return data;
    }

    public void setData(SquarePersonalBean data) {
        this.data = data;
    }
}

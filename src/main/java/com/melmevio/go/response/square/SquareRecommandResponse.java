/*
 * Extends BaseResponse with one SquareRecommandBean payload, held by reference and null until
 * setData is called.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.SquareRecommandBean;

public class SquareRecommandResponse extends BaseResponse {

    private SquareRecommandBean data;

    public SquareRecommandBean getData() {
        return data;
    }

    public void setData(SquareRecommandBean data) {
        this.data = data;
    }
}

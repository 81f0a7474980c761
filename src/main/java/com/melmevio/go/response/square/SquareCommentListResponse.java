/*
 * Extends BaseResponse with a list of SquareCommentListBean entries. getData returns exactly the
 * list setData received, or null if none was set.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.SquareCommentListBean;

import java.util.List;

public class SquareCommentListResponse extends BaseResponse {

    private List<SquareCommentListBean> data;

    public List<SquareCommentListBean> getData() {
        return data;
    }

    public void setData(List<SquareCommentListBean> data) {
        this.data = data;
    }
}

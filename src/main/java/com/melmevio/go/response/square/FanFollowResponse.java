/*
 * Extends BaseResponse with a list of FanFollowBean as data. getData returns the same list setData
 * stored, or null before that.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.FanFollowBean;

import java.util.List;

public class FanFollowResponse extends BaseResponse {
    private List<FanFollowBean> data;

    public List<FanFollowBean> getData() {
        return data;
    }

    public void setData(List<FanFollowBean> data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with a list of GroupsBean as its data. getData returns the very list
 * setData stored, or null before that.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.shop.GroupsBean;

import java.util.List;

public class AllFightResponse extends BaseResponse {
    private List<GroupsBean> data;

    public List<GroupsBean> getData() {
        return data;
    }

    public void setData(List<GroupsBean> data) {
        this.data = data;
    }
}

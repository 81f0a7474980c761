/*
 * Extends BaseResponse with a list of ClassifyChildrenBean as data. getData returns the very list
 * setData stored, or null before that.
 */
package com.melmevio.go.response.shop;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.shop.ClassifyChildrenBean;

import java.util.List;

public class ClassifyResponse extends BaseResponse{

    private List<ClassifyChildrenBean> data;

    public List<ClassifyChildrenBean> getData() {
        return data;
    }

    public void setData(List<ClassifyChildrenBean> data) {
        this.data = data;
    }
}

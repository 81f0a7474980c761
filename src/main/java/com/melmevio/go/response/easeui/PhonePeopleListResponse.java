/*
 * Response wrapper that adds a list of PhonePeopleListData in data to the BaseResponse fields;
 * getData returns null until data is set.
 */
package com.melmevio.go.response.easeui;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.easeui.PhonePeopleListData;

import java.util.List;

public class PhonePeopleListResponse extends BaseResponse {

    private List<PhonePeopleListData> data;

    public List<PhonePeopleListData> getData() {
        return data;
    }

    public void setData(List<PhonePeopleListData> data) {
        this.data = data;
    }
}

/*
 * Response body whose data field is a list of PeopleNoticeListData; the getter returns the stored
 * reference itself, which is null until set.
 */
package com.melmevio.go.response.easeui;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.easeui.PeopleNoticeListData;

import java.util.List;

public class PeopleNoticeListResponse extends BaseResponse {

    private List<PeopleNoticeListData> data;

    public List<PeopleNoticeListData> getData() {
        return data;
    }

    public void setData(List<PeopleNoticeListData> data) {
        this.data = data;
    }
}

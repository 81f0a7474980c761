/*
 * Response body whose data field is a list of PeopleBlackData; the list is stored and returned by
 * reference, and is null until set.
 */
package com.melmevio.go.response.easeui;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.easeui.PeopleBlackData;

import java.util.List;

public class PeopleBlackResponse extends BaseResponse {

    private List<PeopleBlackData> data;

    public List<PeopleBlackData> getData() {
        return data;
    }

    public void setData(List<PeopleBlackData> data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with one PhonePeopleSearchBean as data. The accessors store and return it
 * by reference, and it is null until set.
 */
package com.melmevio.go.response.square;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.square.PhonePeopleSearchBean;

public class PhonePeopleSearchResponse extends BaseResponse {

    private PhonePeopleSearchBean data;

    public PhonePeopleSearchBean getData() {
        return data;
    }

    public void setData(PhonePeopleSearchBean data) {
        this.data = data;
    }
}

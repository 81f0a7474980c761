/*
 * Response body whose data field carries an EasePeopleData payload; the getter returns null until
 * data is set.
 */
package com.melmevio.go.response.easeui;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.easeui.EasePeopleData;

public class EasePeopleMessageResponse extends BaseResponse {

    private EasePeopleData data;

    public EasePeopleData getData() {
        return data;
    }

    public void setData(EasePeopleData data) {
        this.data = data;
    }
}

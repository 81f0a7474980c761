/*
 * Wraps a PersonCenterBean as the data field of a BaseResponse, so the payload sits under data
 * beside the fields BaseResponse holds, and getData returns null until it is set.
 */
package com.melmevio.go.response.account;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.bean.account.PersonCenterBean;

import java.io.Serializable;

public class PersonCenterResponse extends BaseResponse implements Serializable {

    private PersonCenterBean data;

    public PersonCenterBean getData() {
        return data;
    }

    public void setData(PersonCenterBean data) {
        this.data = data;
    }
}

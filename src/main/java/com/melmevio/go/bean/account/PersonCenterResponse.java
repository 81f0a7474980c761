package com.melmevio.go.bean.account;

import com.melmevio.go.bean.BaseBean;

import java.io.Serializable;

/**
 * The payload sits in data, which is null until set or when absent.
 */
public class PersonCenterResponse extends BaseBean implements Serializable {

    private PersonCenterBean data;

    public PersonCenterBean getData() {
        return data;
    }

    public void setData(PersonCenterBean data) {
        this.data = data;
    }
}

/*
 * Extends BaseResponse with one typed data field holding a JoinGroupAfter; any other fields come
 * from BaseResponse.
 */
package com.melmevio.go.bean.group;

import com.melmevio.go.base.BaseResponse;

public class JoinGroupResponse extends BaseResponse {

    private JoinGroupAfter data;

    public JoinGroupAfter getData() {
        return data;
    }

    public void setData(JoinGroupAfter data) {
        this.data = data;
    }
}

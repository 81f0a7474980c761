/*
 * Response body whose data field is a list of PhoneChatData; the list is stored and returned by
 * reference, and is null until set.
 */
package com.melmevio.go.response.easeui;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.easeui.PhoneChatData;

import java.util.List;

public class PhoneChatResponse extends BaseResponse {

    private List<PhoneChatData> data;

    public List<PhoneChatData> getData() {
        return data;
    }

    public void setData(List<PhoneChatData> data) {
        this.data = data;
    }
}

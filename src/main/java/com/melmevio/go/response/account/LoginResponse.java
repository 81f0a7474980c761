/*
 * Response body whose data field carries a LoginData payload; the getter returns null until data
 * is set.
 */
package com.melmevio.go.response.account;

import com.melmevio.go.base.BaseResponse;
import com.melmevio.go.data.account.LoginData;

public class LoginResponse extends BaseResponse {

    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }
}

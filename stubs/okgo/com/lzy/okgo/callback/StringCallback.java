// Stand-in for OkGo 3 (com.lzy.okgo), not served: a callback whose body is the response text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
    }

    @Override
    public void onError(Response<String> response) {
        if (response.getException() != null) {
            android.util.Log.w("OkGo", "request failed", response.getException());
        }
    }
}

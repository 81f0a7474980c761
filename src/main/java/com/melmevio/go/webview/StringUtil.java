package com.melmevio.go.webview;

import android.util.Base64;

import java.nio.charset.Charset;

public class StringUtil {

    /**
     * scheme 中的 url 参数是 Base64 编码的网址；flags 为 android.util.Base64 的标志（8 = URL_SAFE）
     */
    public static String decode(String s, int flags) {
        return new String(Base64.decode(s, flags), Charset.forName("UTF-8"));
    }
}

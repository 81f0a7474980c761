/*
 * Prepares WebViews for the app: synCookies writes or clears login cookies for a page's host, and
 * webSettings enables scripting and storage and tags the user agent. synCookies should run before
 * the page loads so the cookies are sent with the first request.
 */
package com.melmevio.go.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmevio.go.model.account.UserModel;

public class WebViewUtil {
    public static void synCookies(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // createInstance must run before CookieSyncManager.getInstance at the end of this method.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domain = "";
        // If parsing throws, domain stays empty and the cookies are still written with an empty
        // Domain.
        try {
            Uri uri = Uri.parse(url);
            domain = uri.getHost();
        } catch (Exception e) {

        }

        // Both cookies are set only when the uuid is non-null and the token non-empty; otherwise
        // every stored cookie is removed, which signs the WebView out.
        if (UserModel.getUserInfo().getUuid() !=null && !TextUtils.isEmpty(UserModel.getUserInfo().getToken())) {
            // Max-Age is in seconds, so 30000 keeps the cookie about 8.3 hours.
            String cookie = "user_uuid=" + UserModel.getUserInfo().getUuid() + ";Max-Age=30000;Domain=" + domain + ";Path=/";
            cookieManager.setCookie(url, cookie);
            Log.e("cookie   ",cookie);
            String cookie2 = "token=" + UserModel.getUserInfo().getToken() + ";Max-Age=30000;Domain=" + domain + ";Path=/";
            cookieManager.setCookie(url, cookie2);
            Log.e("cookie   ","token cookie set for " + domain);
        } else {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        }
        CookieSyncManager.getInstance().sync();
    }
    public static void webSettings(WebView webView){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Pages always come from the network, though DOM storage, databases and app cache stay on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // setMixedContentMode exists only from API 21 on, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21 ){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Keeps the default user agent and appends a fixed suffix to it.
        String ua = webSettings.getUserAgentString() + " shopapp.example/2.0/14";
        webSettings.setUserAgentString(ua);
        Log.e("cookie2   ", webSettings.getUserAgentString());
    }

}

// Stand-in for the Umeng share SDK (com.umeng.socialize), not served: the base of the app's
// wxapi.WXEntryActivity, the activity WeChat opens with its answers. The subclass hands each intent
// to the app's IWXAPI itself (onCreate/onNewIntent), so this base does not, or answers would arrive
// twice. Written from the app's callers.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** A WeChat callback activity with nothing to show: any request or answer it gets closes it. */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}

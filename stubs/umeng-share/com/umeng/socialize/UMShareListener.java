// Stand-in for the Umeng share SDK (com.umeng.socialize), not served. Written from the app's callers.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Outcome of a ShareAction. */
public interface UMShareListener {
    /** The share sheet is about to open. */
    void onStart(SHARE_MEDIA platform);

    /** The user picked an app on the share sheet and the link went to it. */
    void onResult(SHARE_MEDIA platform);

    /** The link could not be handed on (nothing to share, or no app takes it). */
    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

// Stand-in for the Umeng share SDK (com.umeng.socialize), not served. Written from the app's callers.
package com.umeng.socialize.common;

/** Share SDK threading switch; the stand-in does all its work on the calling thread either way. */
public class QueuedWork {
    public static boolean isUseThreadPool = true;
}

// Stand-in for the Umeng share SDK (com.umeng.socialize), not served. Written from the app's callers.
package com.umeng.socialize;

/** Share SDK switches. */
public class Config {
    /** Log switch; the stand-in has nothing more to log than Android's own share sheet. */
    public static boolean DEBUG = false;
}

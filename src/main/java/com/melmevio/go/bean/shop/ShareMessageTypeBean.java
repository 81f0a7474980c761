/*
 * Keeps two public static strings, so one shared pair of values, null until assigned, is visible
 * to every caller.
 */
package com.melmevio.go.bean.shop;

public class ShareMessageTypeBean {

    public static String resource_type;
    public static String resource_uuid;
}

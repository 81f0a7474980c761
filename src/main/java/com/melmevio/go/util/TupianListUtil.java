/*
 * Holds process-wide static values that any class can read and write, so one screen sets them and
 * another reads them later.
 */
package com.melmevio.go.util;

import java.util.ArrayList;
import java.util.List;

public class TupianListUtil {
    public static List<String > tupianUrlList = new ArrayList<>();
    public static String url;
    /**
     * Starts at -1 rather than 0.
     */
    public static int position =-1;
    public static int pos;
    public static String latitude = "";
    public static String longtitude = "";
    public static String address = "";
    public static String times = "";
    public static String uuid;
    public static String order_type_my ="";
    public static String order_type_detail ="";
    public static String order_type_command ="";
}

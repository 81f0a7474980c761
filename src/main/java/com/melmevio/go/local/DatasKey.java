/*
 * Shared key constants; changing a value stops reading entries saved under the old key.
 */
package com.melmevio.go.local;

/**
 *@desc 存储SP的key的集合
 */
public class DatasKey {
    public static final String SEARCH_INFO = "searchInfo";     //   保存搜索fragment的信息
    public static final String LOCATION_INFO = "locationInfo";     //   保存定位fragment的信息
}

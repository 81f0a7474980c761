/*
 * Opens the image picker screen for result, under a fixed request code. The two public entry
 * points differ only in the maximum they pass. The caller's current paths go along so the picker
 * can merge new picks into them.
 */
package com.melmevio.go.photos;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 多图选择：结果在 onActivityResult 里以请求码 5001 返回，
 * 路径列表在 "select_result"（已选的在前），取消时 resultCode 为 0
 */
public class ImageUtils {
    public static final int REQUEST_IMAGE = 5001;

    /** 发动态：最多 9 张 */
    public static void multiImageSelect(Activity activity, ArrayList<String> selected) {
        start(activity, selected, 9);
    }

    /** 群头像：1 张，替换已选的 */
    public static void multiImageSelectGroup(Activity activity, ArrayList<String> selected) {
        start(activity, selected, 1);
    }

    /**
     * Puts the current paths under EXTRA_ORIGIN and the cap under EXTRA_MAX. With a cap of 1, the
     * picker ignores the current paths, so the new pick replaces them.
     */
    private static void start(Activity activity, ArrayList<String> selected, int max) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, selected);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MAX, max);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }
}

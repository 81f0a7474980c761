/*
 * Opens the gallery once, then merges what the user picked into the caller's list and returns it.
 * The cap from EXTRA_MAX decides whether the gallery uses single or multiple selection, whether
 * the caller's paths are kept, and how many paths survive.
 */
package com.melmevio.go.photos;

import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melmevio.go.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageUtils 打开的选图页：交给相册选图，把新选的图接在已选的后面（超过上限时丢掉最早的），
 * 以 "select_result" 返回；什么都没选就以 RESULT_CANCELED 返回
 */
public class MultiImageSelectorActivity extends BaseActivity {
    static final String EXTRA_ORIGIN = "default_list";
    static final String EXTRA_MAX = "max_select_count";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation, so a recreated screen waits for the pending result
        // instead of opening a second gallery.
        if (savedInstanceState == null) {
            // When no cap is passed, the default is 9.
            int max = getIntent().getIntExtra(EXTRA_MAX, 9);
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                    .forResult(REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Any result other than OK counts as an empty pick, so backing out of the gallery returns
        // RESULT_CANCELED.
        List<LocalMedia> picked = resultCode == RESULT_OK ? PictureSelector.obtainMultipleResult(data) : new ArrayList<LocalMedia>();
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            int max = getIntent().getIntExtra(EXTRA_MAX, 9);
            ArrayList<String> result = new ArrayList<>();
            ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
            // The caller's paths are kept only when more than one image is allowed.
            if (origin != null && max > 1) {
                result.addAll(origin);
            }
            for (LocalMedia media : picked) {
                // A path that is already in the list is not added again.
                if (!result.contains(media.getPath())) {
                    result.add(media.getPath());
                }
            }
            // Drops from the front. Example: 8 kept paths plus 3 new ones make 11, and with a cap
            // of 9 the first 2 are removed.
            while (result.size() > max) {
                result.remove(0);
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        }
        finish();
    }
}

// Stand-in for PictureSelector 2 (com.luck.picture.lib), not served for the support library: the
// fluent settings of one pick; forResult opens Android's content picker.
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private int selectionMode = PictureConfig.SINGLE;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** Grid columns of the library's own picker; Android's picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    /** A camera tile in the library's picker; Android's picker offers its own sources. */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    /** Compression of the picked images; callers compress themselves (Luban). */
    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoQuality(int quality) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType == PictureMimeType.ofVideo() ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != PictureConfig.SINGLE);
        try {
            selector.activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no picker on this device: nothing gets picked
        }
    }
}

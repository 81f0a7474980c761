// Stand-in for PictureSelector 2 (com.luck.picture.lib), not served for the support library.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}

// Stand-in for PictureSelector 2 (com.luck.picture.lib), not served for the support library.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** selectionMode: one item. */
    public static final int SINGLE = 1;
    /** selectionMode: several items. */
    public static final int MULTIPLE = 2;
}

// Stand-in for Banner 1.4 (com.youth.banner), not served: the image loader an app gives a Banner.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Loads the image at path (a URL, file, resource...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

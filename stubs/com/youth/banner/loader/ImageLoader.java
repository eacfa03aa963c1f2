/*
 * Stand-in for the youth banner's ImageLoader (com.youth.banner), which no registry here serves:
 * the Banner asks it to show one of its images (whatever the app handed to setImages) in an ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

/*
 * Banner image loader that treats each banner item as an Integer drawable resource id and sets it
 * directly, so every item given to the banner must be an Integer.
 */
package com.galratix.bluetoothble.activity;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

class BannerImageLoader extends ImageLoader {
    final WebPlayFragment owner;

    BannerImageLoader(WebPlayFragment webPlayFragment) {
        owner = webPlayFragment;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 轮播图是本地图片资源
        imageView.setImageResource((Integer) path);
    }
}

package com.galratix.bluetoothble.activity;

import android.view.View;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    final AlbumArtLoader parent;

    ImageLoadCallback(AlbumArtLoader loader) {
        parent = loader;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // On a load failure the foreground image is hidden; on success it is left as it is.
        parent.target.activity.foregroundImage.setVisibility(View.GONE);
    }
}

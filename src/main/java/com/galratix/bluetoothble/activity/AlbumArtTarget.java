/*
 * Receives the result of a Picasso image load and updates the album-art views of the activity. On
 * success it shows the bitmap and the foreground image, then starts a 300 ms timer whose callback
 * goes to an AlbumArtLoader. On failure it puts back the default drawables and hides the
 * foreground image.
 */
package com.galratix.bluetoothble.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galratix.bluetoothble.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.TimeUnit;

class AlbumArtTarget implements Target {
    final NativeMusicActivity activity;

    AlbumArtTarget(NativeMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.activity.albumShow.setImageBitmap(bitmap);
        this.activity.foregroundImage.setVisibility(View.VISIBLE);
        // The timer fires on a background scheduler, so observeOn moves the callback to the
        // Android main thread before AlbumArtLoader touches any views.
        io.reactivex.Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlbumArtLoader(this));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        activity.albumShow.setImageResource(R.drawable.music_center);
        activity.foregroundImage.setVisibility(View.GONE);
        activity.backgroundImage.setImageResource(R.drawable.music_back);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}

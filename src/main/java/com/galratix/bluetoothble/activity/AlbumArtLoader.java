/*
 * Picks the cover image for the song at the music service's current index and loads it with
 * Picasso into the host activity's background image, blurred and cropped to that view's size. As
 * an RxJava consumer, each emitted value starts a fresh load; the emitted number itself is not
 * read. The outcome goes to an ImageLoadCallback that holds this loader.
 */
package com.galratix.bluetoothble.activity;

import android.content.ContentUris;
import android.net.Uri;

import com.galratix.bluetoothble.base.baseAppContent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.media.BlurTransformation;

class AlbumArtLoader implements io.reactivex.functions.Consumer<Long> {
    final AlbumArtTarget target;

    AlbumArtLoader(AlbumArtTarget target) {
        this.target = target;
    }

    @Override
    public void accept(Long aLong) {
        // local songs take their cover from the media store, others from the cover URL
        Uri uri = baseAppContent.getInstance().deviceManager.getMusicService().getPlayList().get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getPath() != null ? ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), baseAppContent.getInstance().deviceManager.getMusicService().getPlayList().get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getAlbumId()) : Uri.parse(baseAppContent.getInstance().deviceManager.getMusicService().getPlayList().get(baseAppContent.getInstance().deviceManager.getMusicService().getCurrentIndex()).getCoverUrl());
        RequestCreator request = Picasso.get()
                .load(uri);
        request.transform(new BlurTransformation(target.activity, 25));
        // Picasso's centerCrop needs a target size set first, so resize must come before it; the
        // size is the view's at the moment of loading.
        request.resize(target.activity.backgroundImage.getWidth(), target.activity.backgroundImage.getHeight());
        request.centerCrop();
        request.into(target.activity.backgroundImage, new ImageLoadCallback(this));
    }
}

/*
 * Stand-in for android.support.media.ExifInterface (support-exifinterface), which Picasso 2.71828
 * needs and no registry here serves: only what Picasso's FileRequestHandler calls, handed on to
 * the platform's android.media.ExifInterface.
 */
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}

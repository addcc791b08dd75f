package com.zalremex.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmaps from a content or file Uri, decoded to a bounded size.
 */
public class BitmapLoader {

    /**
     * Neither side of the result exceeds the larger bound. The two flags change nothing here.
     * Returns null when the Uri is null, cannot be read or holds no image.
     */
    public static Bitmap loadBitmap(Activity activity, Uri uri, boolean flag1, int maxWidth, int maxHeight, boolean flag2) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                return ImageLoader.decode(ImageLoader.readStream(in), maxWidth, maxHeight);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

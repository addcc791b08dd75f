package com.zalremex.app.bitmap;

import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zalremex.app.baseActivity.ActivityContext;

/**
 * The file path behind a picked image URI, or null when the provider gives none.
 */
class ImagePathResolver {

    static String getPath(ActivityContext context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context.getContext(), uri)) {
            // only the media provider's documents map to a row with a file path
            if (!"com.android.providers.media.documents".equals(uri.getAuthority()))
                return null;
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length < 2)
                return null;
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            args = new String[] { split[1] };
        }
        Cursor cursor = context.getActivity().getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
        if (cursor == null)
            return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}

package com.zalremex.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zalremex.app.baseStruct.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage folders and files of the app, and bitmaps decoded to a bounded size.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /** The root of the shared external storage. */
    public String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The shared external storage when it is mounted, otherwise the internal folder.
     */
    public String getExternalDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getRootPath();
        }
        return getInternalDir();
    }

    /** The app's private files folder. */
    public String getInternalDir() {
        Context context = MyApplication.getInstance();
        return context.getFilesDir().getPath();
    }

    /** Deletes the file, or the folder with everything in it. */
    public void delete(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Creates the file and its missing folders. An existing file is kept. */
    public void createFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        file.createNewFile();
    }

    /** Writes the stream into the file, replacing its content, and closes the stream. */
    public void writeStream(String path, InputStream in) throws IOException {
        CommonUtils.copyStream(in, new FileOutputStream(path));
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CommonUtils.copyStream(in, out);
        return out.toByteArray();
    }

    /**
     * Decodes the image file so that neither side exceeds the larger bound. The two flags change
     * nothing here. Returns null for a missing path or a file that is no image.
     */
    public static Bitmap loadBitmap(String path, boolean flag1, int maxWidth, int maxHeight, boolean flag2) {
        if (path == null) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                return decode(readStream(in), maxWidth, maxHeight);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes with a sample size that keeps the pixel count within maxWidth x maxHeight, then
     * scales the longer side down to the larger bound.
     */
    static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = CommonUtils.calculateInSampleSize(options, -1, maxWidth * maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap == null ? null : CommonUtils.scaleBitmap(bitmap, Math.max(maxWidth, maxHeight));
    }
}

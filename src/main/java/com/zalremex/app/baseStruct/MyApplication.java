/*
 * Keeps the single application instance in a static field set by the constructor, so getInstance
 * and getContext answer null before the framework has built the application. Activities and
 * services register on one ActivityStack through push and remove calls. getLooper keeps one
 * started HandlerThread per name and reuses it on later calls. The two FileCaches are made on
 * first use under the cache directory: "data" for texts and "images" for images.
 */
package com.zalremex.app.baseStruct;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;

import com.zalremex.util2.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The application object: the activity and service stacks, named worker loopers and the text and
 * image caches on disk.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private final ActivityStack stack = new ActivityStack();
    private final HashMap<String, HandlerThread> threads = new HashMap<String, HandlerThread>();
    private FileCache cache;
    private FileCache imageCache;

    public MyApplication() {
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The looper of the worker thread with this name, started on first use.
     */
    public synchronized Looper getLooper(String name) {
        // Because the method is synchronized, two first calls with the same name share one thread.
        // HandlerThread.getLooper waits until the new thread has prepared its looper, so the
        // result is ready right after start.
        HandlerThread thread = threads.get(name);
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
            threads.put(name, thread);
        }
        return thread.getLooper();
    }

    public Looper getThreadLooper(String name) {
        return getLooper(name);
    }

    public Activity getCurrentActivity() {
        return stack.getCurrentActivity();
    }

    public void pushActivity(Activity activity) {
        stack.pushActivity(activity);
    }

    public void removeActivity(Activity activity) {
        stack.removeActivity(activity);
    }

    void pushService(MyService service) {
        stack.pushService(service);
    }

    void removeService(MyService service) {
        stack.removeService(service);
    }

    /**
     * The getters are synchronized, so each cache is built at most once; getDataCache and getCache
     * return the same instance.
     */
    public synchronized FileCache getCache() {
        if (cache == null)
            cache = new FileCache(new File(getCacheDir(), "data"));
        return cache;
    }

    public FileCache getDataCache() {
        return getCache();
    }

    public synchronized FileCache getImageCache() {
        if (imageCache == null)
            imageCache = new FileCache(new File(getCacheDir(), "images"));
        return imageCache;
    }

    /**
     * Texts kept in files under one folder, one file a key; keys are the hashCode strings of the
     * request URLs.
     */
    public static class FileCache {
        private final File dir;

        FileCache(File dir) {
            this.dir = dir;
        }

        /**
         * A null value deletes the file for the key, so a later load answers null. Values are
         * written as UTF-8 bytes. If writing fails, the partial file is deleted, leaving no entry
         * rather than a cut-off one.
         */
        public synchronized void save(String value, String key) {
            File file = new File(dir, key);
            if (value == null) {
                file.delete();
                return;
            }
            dir.mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(value.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                file.delete();
            }
        }

        // null when nothing is stored under the key
        public synchronized String load(String key) {
            File file = new File(dir, key);
            if (!file.isFile())
                return null;
            try {
                return new String(ImageLoader.readStream(new FileInputStream(file)), "UTF-8");
            } catch (IOException e) {
                return null;
            }
        }

        public void put(String value, String key) {
            save(value, key);
        }

        public void putValue(String value, String key) {
            save(value, key);
        }

        public String getValue(String key) {
            return load(key);
        }

        public void saveCache(String value, String key) {
            save(value, key);
        }

        // the answer saved for this URL
        public String getCachedResponse(String url) {
            // The key is the decimal hashCode, which can be negative. For example, a URL whose
            // hashCode is -42 is read from the file named "-42".
            return load("" + url.hashCode());
        }

        /**
         * Writes the bitmap as a JPEG file and returns its path, or null when it cannot be written.
         */
        public String saveBitmap(Bitmap bitmap) {
            // The file name is the current time in milliseconds plus ".jpg", for example 1000.jpg
            // at a time of 1000 ms. The JPEG quality is 90 out of 100.
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}

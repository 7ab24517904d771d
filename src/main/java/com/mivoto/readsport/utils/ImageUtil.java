/*
 * Image and file helpers built around the cache folder and MediaStore: scaling a bitmap, copying
 * an asset or a content URI into a cache file, creating a Pictures entry, and resolving a URI to a
 * file path. getCropFile tries getPath first and falls back to copying, and both copying paths
 * share copy.
 */
package com.mivoto.readsport.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on, so scaling is bilinear rather than nearest-pixel.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Copies an asset into the cache folder (once) and returns the copy's path. */
    public static String getAssetsCacheFile(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        // An existing file is reused without reading the asset again. On failure the partial copy
        // is removed so that a later call retries, and the same path, now pointing at no file, is
        // still returned.
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(name)) {
                copy(in, file);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * A gallery entry (in Pictures) named like the file, for apps that write through a content
     * URI, such as the system crop screen.
     */
    public static Uri getUriForFile(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // Each call inserts a new row; the result may be null when the insert fails.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The file path behind a file or media URI. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        // try-with-resources accepts a null cursor; a null or empty cursor leads to null.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public static File getCropFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        if (path != null) {
            return new File(path);
        }
        File file = null;
        try {
            // Used when the URI has no readable path: the content is copied into a cache file
            // named crop…tmp, and if the copy fails that file is removed and null is returned.
            file = File.createTempFile("crop", null, context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                copy(in, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
            return null;
        }
        return file;
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}

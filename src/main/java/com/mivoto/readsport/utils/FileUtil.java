package com.mivoto.readsport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

    /**
     * Saves the picture to the gallery under the given title and opens the share chooser for it.
     * Returns the picture's URI, for deleteImageFile once sharing is over.
     */
    public static Uri share(Activity activity, Bitmap bitmap, String title) {
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, null);
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
        return uri;
    }

    public static void deleteImageFile(Context context, Uri uri) {
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Whether the path is a folder holding at least one file. */
    public static boolean isDir(String path) {
        String[] names = new File(path).list();
        return names != null && names.length > 0;
    }

    /** Today's log file, the one WriteStreamAppend writes. */
    public static String getFileName() {
        File file = WriteStreamAppend.todayFile();
        return file == null ? null : file.getAbsolutePath();
    }
}

package com.mivoto.readsport.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends lines to the day's log file, log/yyyy-MM-dd.txt in the app's external files folder,
 * which the disconnect report uploads. Files older than five days are deleted at start. Nothing
 * is written until the application has called init.
 */
public class WriteStreamAppend {
    private static final long FIVE_DAYS = 5 * 24 * 3600 * 1000L;
    private static File logDir;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        logDir = new File(base != null ? base : context.getFilesDir(), "log");
    }

    /** Today's log file. */
    static File todayFile() {
        File dir = logDir;
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        return dir == null ? null : new File(dir, day + ".txt");
    }

    public static synchronized void appendLog(String tag, String msg) {
        File file = todayFile();
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void appendLog(String msg) {
        appendLog("", msg);
    }

    public static void writeLog(String tag, String msg) {
        appendLog(tag, msg);
    }

    public static void deleteLatestFiveDayFile() {
        File dir = logDir;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - FIVE_DAYS;
        for (File file : files) {
            if (file.lastModified() < limit) {
                file.delete();
            }
        }
    }
}

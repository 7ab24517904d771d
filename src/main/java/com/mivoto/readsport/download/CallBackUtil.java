/*
 * Base for HTTP callbacks. A request thread calls deliverSuccess or deliverFailure, which parse or
 * read the body on that thread and post the outcome to the main looper. Subclasses supply
 * parseResponse; CallBackFile streams the body into a file and posts progress as it goes. All
 * instances share one Handler.
 */
package com.mivoto.readsport.download;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class CallBackUtil<T> {
    /**
     * Bound to Looper.getMainLooper, so every onSuccess, onFailure and onProgress posted through
     * it runs on the main thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    public abstract void onFailure(int errorCode, String message);

    public abstract void onSuccess(T response);

    public void onProgress(float progress, long total) {
    }

    void deliverSuccess(final RealResponse response) {
        // Parsing runs on the calling thread, which keeps slow work in parseResponse off the main
        // thread. A null result is still posted to onSuccess.
        final T result = parseResponse(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    void deliverFailure(final RealResponse response) {
        // The message comes from the body stream first, then the error stream, then the
        // exception's message, else an empty string. statusCode is 0 when the request threw.
        String message;
        if (response.inputStream != null) {
            message = readStream(response.inputStream);
        } else if (response.errorStream != null) {
            message = readStream(response.errorStream);
        } else if (response.exception != null) {
            message = response.exception.getMessage();
        } else {
            message = "";
        }
        final String finalMessage = message;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(response.statusCode, finalMessage);
            }
        });
    }

    /**
     * Adds a newline after each line, so lines a and b give a, newline, b, newline. Any read
     * failure returns null, and the stream is closed either way.
     */
    private static String readStream(InputStream is) {
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String tempStr;
            while ((tempStr = rd.readLine()) != null) {
                sb.append(tempStr + "\n");
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    public abstract T parseResponse(RealResponse response);

    static public abstract class  CallBackFile extends CallBackUtil<File>{
        private final String destDir;
        private final String fileName;

        public CallBackFile(String destDir, String fileName) {
            this.destDir = destDir;
            this.fileName = fileName;

        }

        @Override
        public File parseResponse(RealResponse response) {
            InputStream is = null;
            byte[] buf = new byte[8 * 1024];
            int len = 0;
            File file = null;
            FileOutputStream fos = null;
            try {
                is = response.inputStream;
                long total = response.contentLength;
                long sum = 0;
                File dir = new File(destDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir, fileName);
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    // Copied for each chunk so that each posted Runnable reports the byte count of
                    // its own chunk.
                    final long next = sum;
                    fos.write(buf, 0, len);
                    // Skipped when the length is unknown (-1) or zero. For example, 4096 of 8192
                    // bytes reports 50.
                    if (total > 0) mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(next * 100f / total, total);
                        }
                    });
                }
                fos.flush();
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                }
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}

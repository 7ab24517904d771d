/*
 * Decodes Base64 text and writes the bytes to the given path, creating missing parent folders and
 * overwriting any existing file.
 */
package com.mivoto.readsport.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64DES {

    /** Writes the bytes of Base64 text to a file. */
    public static void decoderBase64File(String base64, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Malformed Base64 throws IllegalArgumentException rather than IOException.
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
    }
}

package com.mivoto.readsport.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Compresses file chunks before they are sent to the ODM watch (zlib format).
 */
public class CompressUtils {

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }
}

/*
 * Compresses and decompresses whole byte arrays with GZIP, entirely in memory.
 */
package com.mivoto.readsport.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP in memory, for the rope records kept on the server.
 */
public class GzipUtils {

    public static byte[] docompress(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the GZIP stream at the end of the try writes the trailer, so the bytes must be
        // read after the block; reading them inside it would give a truncated stream.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Throws IllegalArgumentException when the bytes are not GZIP data. */
    public static byte[] uncompress(byte[] data) {
        // The constructor reads the header, so non-GZIP, empty or truncated input fails here or in
        // read with an IOException, which is rethrown as IllegalArgumentException.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("not GZIP data", e);
        }
    }
}

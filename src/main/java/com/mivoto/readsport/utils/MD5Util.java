/*
 * Hashes a UTF-8 string or a file's bytes with the platform MD5 digest and turns the 16 bytes into
 * hex through one shared formatter. Each call gets a fresh MessageDigest, so calls share no state.
 */
package com.mivoto.readsport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String MD5(String text) {
        MessageDigest digest = md5();
        return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Digest of a file's bytes; "" when it cannot be read. */
    public static String getMD5(File file) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // The file is read in 8 KB chunks, and only the n bytes actually read are fed in, so a
            // short last chunk adds no stale bytes from the previous read.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return hex(digest.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, which prints as "ff"
            // rather than a sign-extended value.
            out.append(String.format(Locale.ENGLISH, "%02x", b & 0xFF));
        }
        return out.toString();
    }
}

package com.mivoto.readsport.device.ble.utils;

public class HexUtil {

    /**
     * convert byte array to hex string
     *
     * @param bytes byte array
     * @return hex string
     */
    public static String bytesToHex(byte[] bytes) {
        return bytesToHexDelimited(bytes, false);
    }

    /**
     * convert byte array to hex string
     *
     * @param bytes Byte array
     * @return hex string
     */
    public static String bytesToHexDelimited(byte[] bytes, boolean delimited) {
        // Null or empty input returns null, not an empty string, so callers must handle null.
        if (bytes == null || bytes.length < 1) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a negative byte into 0..255, and a one-digit result gets a
            // leading zero. So -1 gives "ff" and 10 gives "0a".
            String hexStr = Integer.toHexString(bytes[i] & 0xff);
            if (hexStr.length() == 1) {
                hexStr = '0' + hexStr;
            }
            builder.append(hexStr);
            if (delimited) {
                builder.append(" ");
            }
        }
        // trim removes the space left after the last byte in delimited mode.
        return builder.toString().trim();
    }
}

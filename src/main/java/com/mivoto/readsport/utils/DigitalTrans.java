package com.mivoto.readsport.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Hex text and bytes for the ODM watch and rope protocols. Hex text is written in upper case and
 * read in either case. Multi-byte fields of the protocols are little endian: callers reverse
 * them with {@link #reverseHexHighTwoLow}.
 * <p>
 * Frames: a command packet is the command byte, the data padded with zero bytes to 14 bytes
 * (18 for {@link #getODMCommand2}) and a check byte, the low byte of the sum of all bytes before
 * it. A "bc" packet is bc, command, length (2 bytes), {@link #getAfterCrcData CRC-16} of the body
 * (2 bytes) and the body.
 */
public class DigitalTrans {

    /** The value in hex, with a leading 0 when needed to make whole bytes: 10 gives "0A". */
    public static String algorismToHEXString(int value) {
        return evenLength(Integer.toHexString(value));
    }

    public static String algorismToHEXString(long value) {
        return evenLength(Long.toHexString(value));
    }

    /** The value in hex, padded with zeros (or cut to its low digits) to {@code width} digits. */
    public static String algorismToHEXString(int value, int width) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase(Locale.ENGLISH));
        while (hex.length() < width) {
            hex.insert(0, '0');
        }
        return hex.substring(hex.length() - width);
    }

    private static String evenLength(String hex) {
        hex = hex.toUpperCase(Locale.ENGLISH);
        return hex.length() % 2 == 1 ? "0" + hex : hex;
    }

    /** Big-endian hex to its value: "0A10" gives 2576. */
    public static int hexStringToAlgorism(String hex) {
        return (int) Long.parseLong(hex, 16);
    }

    /** A number as two decimal digits, as the devices take times and dates: 8 gives "08". */
    public static String formatData(int value) {
        return formatData(String.valueOf(value));
    }

    public static String formatData(String value) {
        return value.length() < 2 ? "0" + value : value;
    }

    /** Reverses the byte order of hex text: "123456" gives "563412". */
    public static String reverseHexHighTwoLow(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = hex.length(); i >= 2; i -= 2) {
            out.append(hex, i - 2, i);
        }
        return out.toString();
    }

    public static byte[] hex2byte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String byteArrHexToString(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
        }
        return out.toString();
    }

    public static byte[] subBytes(byte[] src, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(src, start, out, 0, length);
        return out;
    }

    public static byte[] unitByteArray(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** Command byte, data padded with zero bytes to 14 bytes, check byte: 16 bytes. */
    public static String getODMCommand(String cmd, String data) {
        return packet(cmd + data, 15);
    }

    /** Command byte, data padded with zero bytes to 18 bytes, check byte: 20 bytes. */
    public static String getODMCommand2(String cmd, String data) {
        return packet(cmd + data, 19);
    }

    /** The 16-byte command packet the ZNSB commands share with the ODM watch. */
    public static String getZnsbCommand(String cmd, String data) {
        return getODMCommand(cmd, data);
    }

    private static String packet(String hex, int bytes) {
        StringBuilder body = new StringBuilder(hex);
        while (body.length() < bytes * 2) {
            body.append("00");
        }
        return body + getCheckCode(body.toString());
    }

    /** Low byte of the sum of the bytes, as two hex digits. */
    public static String getCheckCode(String hex) {
        int sum = 0;
        for (byte b : hex2byte(hex)) {
            sum += b & 0xFF;
        }
        return algorismToHEXString(sum & 0xFF, 2);
    }

    /** Sum of the bytes as a 2-byte little-endian field. */
    public static String odmCheckSum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return reverseHexHighTwoLow(algorismToHEXString(sum & 0xFFFF, 4));
    }

    /** CRC-16/CCITT-FALSE (polynomial 1021, start FFFF) of the hex bytes, little endian. */
    public static String getAfterCrcData(String hex) {
        return getAfterCrcData(hex2byte(hex));
    }

    public static String getAfterCrcData(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return reverseHexHighTwoLow(algorismToHEXString(crc & 0xFFFF, 4));
    }

    /** The text cut so that its UTF-8 form has at most {@code maxBytes} bytes, whole characters only. */
    public static String getAfterCutBody(String text, int maxBytes) {
        int end = 0;
        int bytes = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            int size = text.substring(end, next).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end = next;
        }
        return text.substring(0, end);
    }

    /** The value in binary, padded with zeros to {@code width} digits. */
    public static String decimal2binary(int value, int width) {
        StringBuilder bin = new StringBuilder(Integer.toBinaryString(value));
        while (bin.length() < width) {
            bin.insert(0, '0');
        }
        return bin.toString();
    }

    /** Binary text to hex, four bits a digit: "00000011" gives "03". */
    public static String binaryString2hexString(String bin) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i + 4 <= bin.length(); i += 4) {
            hex.append(Integer.toHexString(Integer.parseInt(bin.substring(i, i + 4), 2)));
        }
        return hex.toString().toUpperCase(Locale.ENGLISH);
    }

    /** Hex to binary text, four bits a digit: "03" gives "00000011". */
    public static String hexStringToBinary(String hex) {
        StringBuilder bin = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            bin.append(decimal2binary(Character.digit(hex.charAt(i), 16), 4));
        }
        return bin.toString();
    }

    /**
     * Hex bytes to text: encodeType 2 reads one byte a character, 4 reads two bytes (UTF-16 big
     * endian) a character.
     */
    public static String hexStringToString(String hex, int encodeType) {
        byte[] bytes = hex2byte(hex);
        return encodeType == 4 ? new String(bytes, StandardCharsets.UTF_16BE)
                : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** The IEEE 754 bits of the float as 8 hex digits, big endian. */
    public static String uFloatToHex(float value) {
        return algorismToHEXString(Float.floatToIntBits(value), 8);
    }

    /** The whole file. */
    public static byte[] File2String(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

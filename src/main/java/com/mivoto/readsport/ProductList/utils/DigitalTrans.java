package com.mivoto.readsport.ProductList.utils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Hex, binary and byte conversions for the RTK, ZH, ZNSB, rope and scale protocols. Hex text is
 * written in upper case (the parsers compare frame heads such as "AB" and "4A03") and read in
 * either case.
 */
public class DigitalTrans {

    /** Big-endian hex to its value: "0A10" gives 2576. */
    public static int hexToInt(String hex) {
        return (int) Long.parseLong(hex, 16);
    }

    /** A byte read as unsigned: (byte) 0xFF gives 255. */
    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    /** The value in hex, with a leading 0 when needed to make whole bytes: 10 gives "0A". */
    public static String intToHex(int value) {
        String hex = Integer.toHexString(value).toUpperCase(Locale.ENGLISH);
        return hex.length() % 2 == 1 ? "0" + hex : hex;
    }

    /** The value in hex, padded with zeros to {@code width} digits. */
    public static String formatHex(int value, int width) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase(Locale.ENGLISH));
        while (hex.length() < width) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    /** Hex text upper-cased and padded to whole bytes. */
    public static String formatHex(String hex) {
        hex = hex.toUpperCase(Locale.ENGLISH);
        return hex.length() % 2 == 1 ? "0" + hex : hex;
    }

    public static String formatHex(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
        }
        return out.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Reverses the byte order of hex text, to read little-endian fields: "3412" gives "1234". */
    public static String reverseBytes(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = hex.length(); i >= 2; i -= 2) {
            out.append(hex, i - 2, i);
        }
        return out.toString();
    }

    /** Little-endian bytes to their value: {0x8F, 0x02} gives 655. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    /** Hex to binary text, four bits a digit: "A1" gives "10100001". */
    public static String hexToBinary(String hex) {
        StringBuilder bin = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            bin.append(intToBinary(Character.digit(hex.charAt(i), 16), 4));
        }
        return bin.toString();
    }

    /** Binary text to hex, four bits a digit: "10100001" gives "A1". */
    public static String binaryToHex(String bin) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i + 4 <= bin.length(); i += 4) {
            hex.append(Integer.toHexString(Integer.parseInt(bin.substring(i, i + 4), 2)));
        }
        return hex.toString().toUpperCase(Locale.ENGLISH);
    }

    public static int binaryToInt(String bin) {
        return Integer.parseInt(bin, 2);
    }

    /** The value in binary, in exactly {@code width} digits (its low bits). */
    public static String intToBinary(int value, int width) {
        StringBuilder bin = new StringBuilder(Integer.toBinaryString(value));
        while (bin.length() < width) {
            bin.insert(0, '0');
        }
        return bin.substring(bin.length() - width);
    }

    /** A date or time part as two digits: "5" gives "05". */
    public static String padDatePart(String part) {
        return part.length() < 2 ? "0" + part : part;
    }

    /** A number as a zero-padded 8-digit string. */
    public static String convertNumberString(String number) {
        StringBuilder out = new StringBuilder(number);
        while (out.length() < 8) {
            out.insert(0, '0');
        }
        return out.toString();
    }

    /**
     * Hex bytes to text: encodeType 2 reads one byte a character, 4 reads two bytes (UTF-16 big
     * endian) a character.
     */
    public static String hexToString(String hex, int encodeType) {
        byte[] bytes = hexToBytes(hex);
        return encodeType == 4 ? new String(bytes, StandardCharsets.UTF_16BE)
                : new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** ZNSB packet: command byte, 14 data bytes, then the low byte of the sum of those 15 bytes. */
    public static String buildCommand(String cmd, String data) {
        return cmd + data + sumByte(cmd + data);
    }

    /**
     * ZH frame: 68, command, length of type and content (2 bytes, little endian), type, content,
     * the low byte of the sum of all bytes before it, 16. ("68", "06", "00") gives 68060100006F16.
     */
    public static String buildCommand(String cmd, String type, String content) {
        String length = formatHex((type.length() + content.length()) / 2, 4);
        String frame = "68" + cmd + reverseBytes(length) + type + content;
        return frame + sumByte(frame) + "16";
    }

    /** ZH frame from command text holding the command byte, the type byte and the content. */
    public static String toHexCommand(String command) {
        return buildCommand(command.substring(0, 2), command.substring(2, 4), command.substring(4));
    }

    private static String sumByte(String hex) {
        int sum = 0;
        for (byte b : hexToBytes(hex)) {
            sum += b & 0xFF;
        }
        return formatHex(sum & 0xFF, 2);
    }
}

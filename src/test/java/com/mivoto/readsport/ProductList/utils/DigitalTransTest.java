/*
 * Checks the hex helpers that build and read device packets. The framed form is a start byte,
 * command, length, data and a checksum that is the low byte of the sum of all bytes before it,
 * followed by a closing byte. The tests read fields back the way the parsers do: little-endian
 * words, bit slices of a byte and zero-padded parts. Values are written in whole bytes.
 */
package com.mivoto.readsport.ProductList.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The conversions as the RTK, ZH, ZNSB, rope and scale protocols build and read packets. */
public class DigitalTransTest {

    @Test
    public void zhFramesMatchTheFixedCommandsOfTheProtocol() {
        // The checksum is 68+06+01+00 = 0x6F; with data 01 in the next frame it becomes 0x70, and
        // command 01 gives 68+01+01+01 = 0x6B.
        assertEquals("68060100006F16", DigitalTrans.buildCommand("06", "00", ""));
        assertEquals("68060100017016", DigitalTrans.buildCommand("06", "01", ""));
        assertEquals("68010100016B16", DigitalTrans.buildCommand("01", "01", ""));
        // The four-digit form is split into command 06 and data 02 and framed the same way.
        assertEquals(DigitalTrans.buildCommand("06", "02", ""), DigitalTrans.toHexCommand("0602"));
    }

    @Test
    public void znsbPacketEndsWithTheLowByteOfItsSum() {
        // Command 02 plus 14 data bytes (4 named bytes and 10 zero bytes) plus one checksum byte
        // is 16 bytes, which is 32 hex digits.
        String packet = DigitalTrans.buildCommand("02", "01" + "1E" + "AA" + "46" + "00000000000000000000");
        assertEquals(32, packet.length());
        assertEquals("11", packet.substring(30)); // 02+01+1E+AA+46 = 0x111
    }

    @Test
    public void readsFramesAsTheParsersDo() {
        // The output is uppercase, two digits per byte; (byte) 0xab is negative in Java but still
        // prints as AB.
        String frame = DigitalTrans.bytesToHex(new byte[]{(byte) 0xab, 0x00, (byte) 0xe8, 0x07});
        assertEquals("AB00E807", frame);
        // RTK: little-endian year, padded date parts
        assertEquals(2024, DigitalTrans.hexToInt(DigitalTrans.reverseBytes(frame.substring(4, 8))));
        assertEquals("05", DigitalTrans.padDatePart("5"));
        // ZH: bit fields of the date word
        String bits = DigitalTrans.hexToBinary("3A");
        assertEquals("00111010", bits);
        // Bits 1 to 6 of 00111010 are 011101, which is 29.
        assertEquals(29, DigitalTrans.binaryToInt(bits.substring(1, 7)));
        // Building a byte back from a 2-bit field 00 and a 6-bit field 111010 (58) gives 00111010,
        // which is 3A.
        assertEquals("3A", DigitalTrans.binaryToHex(DigitalTrans.intToBinary(0, 2) + DigitalTrans.intToBinary(58, 6)));
        // scale: little-endian impedance
        assertEquals(655, DigitalTrans.bytesToInt(DigitalTrans.hexToBytes("8F02")));
    }

    @Test
    public void writesValuesInWholeBytes() {
        // 2024 is 0x7E8 and is padded to four digits; 10 is padded to 0A.
        assertEquals("07E8", DigitalTrans.intToHex(2024));
        assertEquals("0A", DigitalTrans.intToHex(10));
        // 8000 = 0x1F40, padded on the left to the 6 digits asked for.
        assertEquals("001F40", DigitalTrans.formatHex(8000, 6));
        // Lowercase input is accepted.
        assertArrayEquals(new byte[]{0x3A, 0x01}, DigitalTrans.hexToBytes("3a01"));
        // Each byte pair becomes its ASCII character, so three 0x30 bytes give "000".
        assertEquals("000", DigitalTrans.hexToString("303030", 2));
    }
}

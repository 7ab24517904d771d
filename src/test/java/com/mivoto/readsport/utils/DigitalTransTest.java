/*
 * JUnit checks of DigitalTrans, which builds hex strings for watch and rope commands. It covers
 * packets padded to a fixed length that end in a checksum byte, a CRC appended low byte first,
 * byte-order reversal, and conversions between hex, binary and IEEE float. It also covers cutting
 * text at a byte limit without splitting a character.
 */
package com.mivoto.readsport.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ODM watch and rope packet encoding. */
public class DigitalTransTest {

    @Test
    public void commandPacketsArePaddedAndChecked() {
        String packet = DigitalTrans.getODMCommand("4a", "0102");
        // 32 hex digits are 16 bytes. The command and data lead the packet, and the last byte is
        // the checksum.
        assertEquals(32, packet.length());
        assertEquals("4a0102", packet.substring(0, 6));
        assertEquals("4D", packet.substring(30)); // 4a+01+02
        // The second command form is 20 bytes, i.e. 40 hex digits.
        assertEquals(40, DigitalTrans.getODMCommand2("2b", "03").length());
        assertEquals(packet, DigitalTrans.getZnsbCommand("4a", "0102"));
    }

    @Test
    public void bcPacketsCarryTheCrcOfTheirBodyLittleEndian() {
        // CRC-16/CCITT-FALSE of "123456789" is 0x29B1
        assertEquals("B129", DigitalTrans.getAfterCrcData("313233343536373839"));
        // 1 + 2 + 3 = 6, written as two bytes with the low byte first.
        assertEquals("0600", DigitalTrans.odmCheckSum(new byte[]{1, 2, 3}));
    }

    @Test
    public void fieldsAreHexOrTwoDecimalDigits() {
        // -1 in 8 hex digits is its two's-complement bit pattern.
        assertEquals("FFFFFFFF", DigitalTrans.algorismToHEXString(-1, 8));
        assertEquals("78563412", DigitalTrans.reverseHexHighTwoLow("12345678"));
        // Reversing the four bytes of 6096f95a gives 5af99660, so the reversed string parses to
        // that value.
        assertEquals(0x5af99660, DigitalTrans.hexStringToAlgorism(DigitalTrans.reverseHexHighTwoLow("6096f95a")));
        assertEquals("0A", DigitalTrans.algorismToHEXString(10));
        assertEquals("08", DigitalTrans.formatData(8));
        // 0x3F800000 is the IEEE 754 single-precision bit pattern of 1.0.
        assertEquals("3F800000", DigitalTrans.uFloatToHex(1.0f));
        // week mask: Monday..Sunday bits, rotated as the long-sit command sends them
        assertEquals("03", DigitalTrans.binaryString2hexString("0" + DigitalTrans.decimal2binary(3, 7)));
        // 3 as 7 bits is 0000011; the leading "0" makes 8 bits, i.e. the byte 03, and converting
        // 03 back gives those 8 bits.
        assertEquals("00000011", DigitalTrans.hexStringToBinary("03"));
    }

    @Test
    public void longTextIsCutOnWholeCharacters() {
        // The expectations match UTF-8, where 中 takes three bytes. With a 4-byte limit, 2 + 3 = 5
        // does not fit and the character is dropped whole; with a limit of 5 it is kept.
        assertEquals("ab", DigitalTrans.getAfterCutBody("ab中", 4));
        assertEquals("ab中", DigitalTrans.getAfterCutBody("ab中", 5));
    }
}

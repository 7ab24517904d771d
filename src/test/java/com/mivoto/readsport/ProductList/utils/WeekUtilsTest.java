/*
 * Checks how a day-of-week mask becomes the band's repeat byte, and how command bytes are printed
 * as hex. In the input mask Monday is bit 0 and Sunday is bit 6. The band needs Sunday in bit 0,
 * so each weekday moves up one bit.
 */
package com.mivoto.readsport.ProductList.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivoto.readsport.device.ble.utils.HexUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeekUtilsTest {

    @Test
    public void weekMaskBecomesTheBandRepeatByte() {
        // Monday and Wednesday: the band keeps Sunday in bit 0, so Monday is bit 1
        assertEquals("1,3", WeekUtils.formatWeekDays(5, 1, 401));
        // Mask 5 is bits 0 and 2; moved up one they are bits 1 and 3, which is 0x0A.
        assertEquals(0x0A, WeekUtils.parseWeekMask(5));
        // 64 is bit 6, Sunday, and lands in bit 0.
        assertEquals(0x01, WeekUtils.parseWeekMask(64));
        // no day chosen counts as every day
        assertEquals(0x7F, WeekUtils.parseWeekMask(0));
        assertEquals("SUNDAY", WeekUtils.formatWeekDays(64, 0, 402));
    }

    @Test
    public void hexOfCommandBytes() {
        // Bytes print as lowercase hex; -1 is ff. The flag puts a space between bytes.
        assertEquals("ff 0a 00", HexUtil.bytesToHexDelimited(new byte[] {-1, 10, 0}, true));
        assertEquals("ff0a00", HexUtil.bytesToHex(new byte[] {-1, 10, 0}));
        // An empty array yields null, not an empty string.
        assertNull(HexUtil.bytesToHex(new byte[0]));
    }
}

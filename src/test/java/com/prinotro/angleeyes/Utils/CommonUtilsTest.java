/*
 * Pins down the input validators, the conversions between the screen's day-month-year dates and
 * the backend's ISO timestamps, and the black overlay colour built from an opacity percentage.
 */
package com.prinotro.angleeyes.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void fieldRules() {
        assertTrue(EmailValidator.validate("ann@example.com").isValid());
        // An address with nothing after the at sign is rejected.
        assertFalse(EmailValidator.validate("ann@").isValid());
        // A name made only of spaces counts as empty.
        assertFalse(EmailValidator.validateName("  ").isValid());

        assertTrue(CommonUtils.validatePhone("+84912345678").isValid());
        assertFalse(CommonUtils.validatePhone("0912-345").isValid());

        // Seven plain characters pass and five fail, so the length limit is six or seven. A space
        // fails no matter the length.
        assertTrue(CommonUtils.validatePassword("secret1").isValid());
        assertFalse(CommonUtils.validatePassword("short").isValid());
        assertFalse(CommonUtils.validatePassword("has space").isValid());

        // The bound is inclusive: 300 passes and 301 fails. Zero is not positive, and a non-number
        // returns false rather than throwing.
        assertTrue(CommonUtils.isPositiveIntUpTo("300", 300));
        assertFalse(CommonUtils.isPositiveIntUpTo("301", 300));
        assertFalse(CommonUtils.isPositiveIntUpTo("0", 300));
        assertFalse(CommonUtils.isPositiveIntUpTo("ten", 300));
    }

    @Test
    public void datesGoBetweenTheScreenAndTheBackend() {
        assertEquals("1990-07-31T00:00:00", CommonUtils.dmyToIso("31-07-1990"));
        assertEquals("31-07-1990", CommonUtils.isoToDmy("1990-07-31T00:00:00"));
        assertEquals("31-07-1990", CommonUtils.isoToDmy(CommonUtils.dmyToIso("31-07-1990")));
        // Null and unparseable input give an empty string, not an exception.
        assertEquals("", CommonUtils.isoToDmy(null));
        assertEquals("", CommonUtils.dmyToIso("not a date"));
        // The day-month-year form takes dashes only; slashes give null.
        assertNull(CommonUtils.parseDmyDate("1990/07/31"));
    }

    @Test
    public void alphaColorIsBlackAtThePercentOfFullOpacity() {
        // 50 percent of 255 is 127.5, which is stored as 0x7F, or 127, in the alpha byte. 100
        // percent gives 0xFF.
        assertEquals(0x7F000000, ColorUtils.getAlphaColor(50));
        assertEquals(0xFF000000, ColorUtils.getAlphaColor(100));
    }
}

/*
 * Unit tests that pin down the Utils phone checks, time formatting, APKVersion.compareVersion and
 * the MD5 helpers. Before each test the default time zone is switched to Asia/Shanghai, and it is
 * restored afterwards, so fixed timestamps always give the same text on any machine.
 */
package com.valtavel.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UtilsTest {
    private TimeZone saved;

    @Before
    public void shanghaiTime() {
        // The zone is saved before it is changed so that restoreTime can undo it.
        // TimeZone.setDefault is JVM-wide, so a zone left behind would shift the results of other
        // test classes.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void mobileChecksAcceptOnlyElevenDigitMainlandMobiles() {
        for (String ok : new String[]{"13812345678", "15900000000", "19912345678"}) {
            assertTrue(ok, Utils.isMobile(ok));
            assertTrue(ok, Utils.isChinaPhoneLegal(ok));
        }
        // Both checks must reject every one of these: null and empty input, first digits 12 or 2,
        // ten or twelve digits, a letter, and a leading space.
        for (String bad : new String[]{null, "", "12812345678", "1381234567", "138123456789", "1381234567a", "23812345678", " 13812345678"}) {
            assertFalse(bad, Utils.isMobile(bad));
            assertFalse(bad, Utils.isChinaPhoneLegal(bad));
        }
    }

    @Test
    public void timeFormats() {
        // 1700000000 s = 2023-11-15 06:13:20 in Shanghai
        assertEquals("2023-11-15 06:13", Utils.getFormatedDateTime2("1700000000"));
        // getFormatedDateTime takes milliseconds, while the string variants take seconds, hence
        // the multiplication by 1000.
        assertEquals("2023-11-15 06:13", Utils.getFormatedDateTime(1700000000L * 1000));
        assertEquals("2023", Utils.timeStampToYear("1700000000"));
        assertEquals("11", Utils.timeStampToMonth("1700000000"));
        assertEquals("15", Utils.timeStampToDay("1700000000"));

        // Each offset sits a few seconds past its unit boundary, such as 5 minutes plus 10
        // seconds, so time passing while the test runs does not change the expected text.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", Utils.convertTimeToFormat(String.valueOf(now - 30)));
        assertEquals("5分钟前", Utils.convertTimeToFormat(String.valueOf(now - 5 * 60 - 10)));
        assertEquals("3小时前", Utils.convertTimeToFormat(String.valueOf(now - 3 * 3600 - 10)));
        assertEquals("2天前", Utils.convertTimeToFormat(String.valueOf(now - 2 * 86400 - 10)));
        assertEquals("1年前", Utils.convertTimeToFormat(String.valueOf(now - 400 * 86400L)));

        // For the current moment only the hour-and-minute shape is checked, because the exact
        // value varies; the older timestamp expects a full date.
        assertTrue(Utils.convertTimeToFormat_x((int) now).matches("\\d\\d:\\d\\d"));
        assertEquals("2023-11-15", Utils.convertTimeToFormat_x(1700000000));
    }

    @Test
    public void compareVersionOrdersDottedVersions() {
        assertTrue(APKVersion.compareVersion("1.3", "1.2") > 0);
        // 1.10 ranking above 1.9 shows that parts compare as numbers, not as text.
        assertTrue(APKVersion.compareVersion("1.10", "1.9") > 0);
        assertTrue(APKVersion.compareVersion("1.2.1", "1.2") > 0);
        assertTrue(APKVersion.compareVersion("1.2", "1.2.1") < 0);
        // An empty version sorts below a real one, and a trailing .0 counts as equal.
        assertTrue(APKVersion.compareVersion("", "1.2") < 0);
        assertEquals(0, APKVersion.compareVersion("1.2", "1.2.0"));
    }

    @Test
    public void md5OfKnownString() {
        // The expected value is the standard lowercase hex MD5 of abc, and getMD5Str must give the
        // same.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
        assertEquals(MD5.md5("abc"), Utils.getMD5Str("abc"));
    }
}

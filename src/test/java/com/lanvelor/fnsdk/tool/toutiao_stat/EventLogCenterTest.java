/*
 * Checks the two level configs in EventLogCenter. LevelConfig parses "tag-l1,l2,..." and maps a
 * level to the highest listed level not above it. RegConfigEntry parses "tag-level" and returns
 * its own level once the given level reaches it.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventLogCenterTest {
    @Test
    public void levelConfigParsesAndMatchesTheHighestLevelPassed() {
        EventLogCenter.LevelConfig config = new EventLogCenter.LevelConfig().parse("lv-10,20,30");
        assertEquals("lv", config.tag);
        // For "25" the listed levels not above it are 10 and 20, so "20" is returned. "9" is below
        // every listed level and gives null.
        assertEquals("20", config.isNeedLogLevel("20"));
        assertEquals("20", config.isNeedLogLevel("25"));
        assertEquals("10", config.isNeedLogLevel("11"));
        assertEquals("30", config.isNeedLogLevel("99"));
        // Non-numeric and empty input gives null rather than throwing.
        assertNull(config.isNeedLogLevel("10a"));
        assertNull(config.isNeedLogLevel("10".substring(0, 0)));
        assertNull(config.isNeedLogLevel("9"));
        // A string without a dash, a non-numeric level, or an empty string makes parse return null
        // instead of a config.
        assertNull(new EventLogCenter.LevelConfig().parse("lv"));
        assertNull(new EventLogCenter.LevelConfig().parse("lv-10,x"));
        assertNull(new EventLogCenter.LevelConfig().parse(""));
    }

    @Test
    public void regConfigParsesAndMatchesFromItsLevelOn() {
        EventLogCenter.RegConfigEntry config = new EventLogCenter.RegConfigEntry().parse("a-30");
        assertEquals("30", config.isNeedLogReg("30"));
        // "31" still returns the configured "30", not the given level, while "29" and null give
        // null.
        assertEquals("30", config.isNeedLogReg("31"));
        assertNull(config.isNeedLogReg("29"));
        assertNull(config.isNeedLogReg(null));
        assertNull(new EventLogCenter.RegConfigEntry().parse("a-x"));
        assertNull(new EventLogCenter.RegConfigEntry().parse("a"));
        assertNull(new EventLogCenter.RegConfigEntry().parse(null));
    }
}

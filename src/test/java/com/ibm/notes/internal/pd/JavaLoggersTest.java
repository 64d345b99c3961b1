/*
 * Checks that resetLoggers sets a logger whose level was not saved beforehand to the root logger's
 * level, and that getCurrentLoggers sorts by name without regard to case.
 */
package com.ibm.notes.internal.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

public class JavaLoggersTest
{
    private static final Level rootLevel = Logger.getLogger("").getLevel();
    /**
     * Created at class load, before pd.test.a. With case ignored, a sorts before B, although plain
     * string order would put B first.
     */
    private static final Logger upper = Logger.getLogger("pd.test.B");

    @Test
    public void loggerMadeAfterSnapshotFallsBackToDefault()
    {
        JavaLoggers loggers = JavaLoggers.getInstance();
        Logger later = Logger.getLogger("pd.test.later");
        loggers.setLoggerLevel(later.getName(), Level.FINEST);
        loggers.resetLoggers();
        assertEquals(rootLevel, later.getLevel());
    }

    @Test
    public void loggersListedByNameIgnoringCase()
    {
        Logger lower = Logger.getLogger("pd.test.a");
        List<Logger> list = Arrays.asList(JavaLoggers.getInstance().getCurrentLoggers());
        assertTrue(list.indexOf(lower) >= 0 && list.indexOf(lower) < list.indexOf(upper));
    }
}

package com.ibm.notes.internal.pd;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Simple singleton class to save the default values of the Java loggers so that they can
 * be restored after a session of PD data collection.
 * 
 */

public class JavaLoggers
{
    /**
     * Captured once at class load from the root logger. It is the fallback level for loggers that
     * are not in the snapshot, and it can itself be null.
     */
    private static Level _defaultLevel = Logger.getLogger("").getLevel();
    private LogManager   _lm = LogManager.getLogManager();
    private static JavaLoggers               _instance       = null;

    // initial levels of the loggers, and the loggers that we've changed
    private static HashMap _initialLoggers = new HashMap(200);
    /**
     * Holds Logger objects, not names, so resetLoggers can set levels without looking the loggers
     * up again.
     */
    private static HashSet _changedLoggers = new HashSet();

    /**
     * We need a comparator for sorting - uses the Logger names
     */
    private class LoggerComparator implements Comparator {
        /**
         * Orders loggers by name, ignoring case. A TreeSet using this comparator treats two names
         * that differ only in case as one entry and keeps the first one added.
         */
        public int compare(Object o1, Object o2) {
            return (((Logger)o1).getName().compareToIgnoreCase( ((Logger)o2).getName() ));
        }

        /**
         * This is an overload and does not override Object.equals, so collections never call it.
         */
        public boolean equals(Object obj1, Object obj2) { 
            if (this.compare(obj1, obj2) == 0) 
                return true; 
            return false; 
        } 
    }

    /**
     * Snapshots the level of every logger registered when the singleton is first built. Loggers
     * created later are not in the snapshot and are reset to _defaultLevel.
     */
    private JavaLoggers()
    {
        Enumeration loggerNames = _lm.getLoggerNames();
        while (loggerNames.hasMoreElements()) {
            String key = (String)loggerNames.nextElement();
            if (key != null)
            {
                Logger thisLogger = Logger.getLogger(key);
                Level level = thisLogger.getLevel();
                // A null level means the logger inherits from its parent, so null is restored.
                _initialLoggers.put(key, level);
            }
        }
    }

    public static synchronized JavaLoggers getInstance()
    {
        if (null == _instance)
        {
            _instance = new JavaLoggers();
        }

        return _instance;
    }

    // getCurrentLoggers
    // Return the Java Loggers currently used, sorted by name
    public Logger[] getCurrentLoggers()
    {
        TreeSet loggerTree = getCurrentLoggerTree();
        Object[] a = loggerTree.toArray();
        int len = a.length;
        Logger logArray[] = new Logger[len];
        for (int i=0; i<len; i++)
            logArray[i] = ((Logger)a[i]);
        return logArray;
    }

    // getCurrentLoggerTree
    // Return all registered Java Loggers, sorted using the LoggerComparator
    private TreeSet getCurrentLoggerTree()
    {
        TreeSet loggerTree = new TreeSet(new LoggerComparator());
        Enumeration loggerNames = _lm.getLoggerNames();
        while (loggerNames.hasMoreElements()) {
            String key = (String)loggerNames.nextElement();
            Logger val = Logger.getLogger(key);
            loggerTree.add(val);
        }
        return loggerTree;
    }

    /**
     * Restores only the loggers changed through setLoggerLevel. _changedLoggers is not cleared, so
     * later calls set those loggers again.
     */
    public void resetLoggers()
    {
        Iterator loggerIter = _changedLoggers.iterator();
        while (loggerIter.hasNext()) {
            Logger logger = (Logger)loggerIter.next();
            if (_initialLoggers.containsKey(logger.getName()))
            {
                logger.setLevel((Level)_initialLoggers.get(logger.getName()));
            }
            else
            {
                logger.setLevel(_defaultLevel);
            }
        }
    }

    public void setLoggerLevel(String name, Level level)
    {
        // Creates the logger if the name is unknown. Such a logger has no saved level and falls
        // back to _defaultLevel on reset.
        Logger logger = Logger.getLogger(name);
        logger.setLevel(level);

        // save the fact that we changed this logger object
        _changedLoggers.add(logger);
    }
}

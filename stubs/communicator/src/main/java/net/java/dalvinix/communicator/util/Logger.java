// Stand-in for the communicator host's logging utility (the host is not served), over
// java.util.logging.
package net.java.dalvinix.communicator.util;

import java.util.logging.Level;

/**
 * Logger of one class.
 */
public class Logger
{
    private final java.util.logging.Logger mLogger;

    private Logger(String name)
    {
        mLogger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(Class<?> clazz)
    {
        return new Logger(clazz.getName());
    }

    public void debug(Object msg)
    {
        mLogger.log(Level.FINE, String.valueOf(msg));
    }

    public void info(Object msg)
    {
        mLogger.log(Level.INFO, String.valueOf(msg));
    }

    public void info(Object msg, Throwable t)
    {
        mLogger.log(Level.INFO, String.valueOf(msg), t);
    }

    public void warn(Object msg)
    {
        mLogger.log(Level.WARNING, String.valueOf(msg));
    }

    public void error(Object msg)
    {
        mLogger.log(Level.SEVERE, String.valueOf(msg));
    }
}

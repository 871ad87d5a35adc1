package com.welrolio.shipsuite.common.log;

/**
 * The system log. A non-null user id is put before the text.
 */
public interface ISystemLogger {

    void error(Throwable ex);

    void info(String msg);

    void info(String userId, String msg);

    void debug(String userId, String msg);
}

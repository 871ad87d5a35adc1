/*
 * Wraps java.util.logging behind ISystemLogger. Each getSystemLogger call makes a new SystemLogger
 * around the JDK logger named by the class's full name. That wrapper sends info to INFO, debug to
 * FINE and error to SEVERE, putting the user id in front of the text when one is given.
 */
package com.welrolio.shipsuite.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out system loggers over java.util.logging, named after their class.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static ISystemLogger getSystemLogger(Class<?> clazz) {
        return new SystemLogger(Logger.getLogger(clazz.getName()));
    }

    /**
     * ISystemLogger writing to one java.util.logging logger; debug goes to FINE.
     */
    private static final class SystemLogger implements ISystemLogger {

        private final Logger logger;

        private SystemLogger(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void error(Throwable ex) {
            // The throwable is passed along with its text, so the stack trace is logged too.
            logger.log(Level.SEVERE, String.valueOf(ex), ex);
        }

        @Override
        public void info(String msg) {
            logger.info(msg);
        }

        @Override
        public void info(String userId, String msg) {
            logger.info(withUser(userId, msg));
        }

        @Override
        public void debug(String userId, String msg) {
            logger.fine(withUser(userId, msg));
        }

        private static String withUser(String userId, String msg) {
            // With user "u1" and msg "saved" this gives "[u1] saved"; a null user leaves the text
            // as it is.
            return userId == null ? msg : "[" + userId + "] " + msg;
        }
    }
}

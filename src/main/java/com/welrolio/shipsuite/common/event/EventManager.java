package com.welrolio.shipsuite.common.event;

import com.welrolio.shipsuite.common.log.ISystemLogger;
import com.welrolio.shipsuite.common.log.LoggerFactory;

/**
 * Publishes events by writing them to the system log.
 */
public final class EventManager {

    private static final ISystemLogger logger = LoggerFactory.getSystemLogger(EventManager.class);

    private EventManager() {
    }

    /**
     * Writes one info line with the event's fields (its toString) and the source's class.
     * @param event event
     * @param source the object that raised it
     */
    public static void notify(Object event, Object source) {
        logger.info(event + " from " + source.getClass().getName());
    }
}

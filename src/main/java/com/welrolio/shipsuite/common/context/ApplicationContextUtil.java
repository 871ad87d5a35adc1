package com.welrolio.shipsuite.common.context;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * Access to the application's Spring context.
 */
public final class ApplicationContextUtil {

    private ApplicationContextUtil() {
    }

    /**
     * @return the web application context that Spring's ContextLoader started
     */
    public static WebApplicationContext getSpringWebContext() {
        return ContextLoader.getCurrentWebApplicationContext();
    }
}

package com.welrolio.shipsuite.common.service;

/**
 * Hands out the application's services; the Spring context holds it as bean
 * "applicationServiceFactory".
 */
public interface IApplicationServiceFactory {

    /**
     * The service of the given interface, acting for the current session's user.
     */
    Object getService(Class<?> serviceClass);

    /**
     * The service of the given interface, acting for the anonymous user.
     */
    Object getAnonymousService(Class<?> serviceClass);

    /**
     * The session token of the anonymous user.
     */
    String getAnonymousSessionToken();
}

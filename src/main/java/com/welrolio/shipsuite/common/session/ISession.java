package com.welrolio.shipsuite.common.session;

/**
 * A service session: the user a session token acts for.
 */
public interface ISession {

    String getUserId();
}

package com.welrolio.shipsuite.common.exception;

/**
 * Thrown when the user's session has expired.
 */
public class SessionTimeoutException extends ShipSuiteRuntimeException {

    private static final long serialVersionUID = 1L;
}

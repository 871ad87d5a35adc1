package com.welrolio.shipsuite.common.exception;

/**
 * Unchecked wrapper for a failure the caller cannot handle.
 */
public class ShipSuiteRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** For subclasses that carry no cause. */
    protected ShipSuiteRuntimeException() {
    }

    public ShipSuiteRuntimeException(Throwable cause) {
        super(cause);
    }
}

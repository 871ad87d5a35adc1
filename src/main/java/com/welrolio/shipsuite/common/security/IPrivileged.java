package com.welrolio.shipsuite.common.security;

/**
 * A widget that decides by itself whether the current user may use it.
 */
public interface IPrivileged {

    boolean checkAccess();
}

package com.welrolio.shipsuite.common.context;

/**
 * Constants shared by the layers.
 */
public final class CommonConstant {

    private CommonConstant() {
    }

    /**
     * Session constants.
     */
    public static final class SessionConstant {

        public static final int SESSION_TIME_OUT_MINIUTES = 30;

        private SessionConstant() {
        }
    }
}

/*
 * Pairs a message key with the arguments for its message; both are fixed when the object is made.
 */
package com.welrolio.shipsuite.common.result;

/**
 * A message key with the arguments of its message.
 */
public class ResultMessageKeyInfo {

    private final String messageKey;
    private final String[] messageArgs;

    /**
     * Called with only a key, messageArgs is an empty array, not null.
     */
    public ResultMessageKeyInfo(String messageKey, String... messageArgs) {
        this.messageKey = messageKey;
        this.messageArgs = messageArgs;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String[] getMessageArgs() {
        return messageArgs;
    }
}

package com.welrolio.shipsuite.common.security;

/**
 * A framework action (a button or link of a page) as registered in the security store.
 */
public interface IFrmAction {

    String getFrmActionId();

    String getFrmActionName();

    boolean isPublic();

    void setPublic(boolean isPublic);

    /**
     * Sets the public flag together with the tooltip key that names the action.
     */
    void setPublic(boolean isPublic, String toolTipTextKey);

    /**
     * True for an action that only reads, so it stays usable in a read-only context.
     */
    boolean isTransactionReadonly();

    void setTransactionReadonly(boolean isTransactionReadonly);
}

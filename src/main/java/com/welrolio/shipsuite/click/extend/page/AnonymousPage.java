package com.welrolio.shipsuite.click.extend.page;

/**
 * Description : page for authorization module.<br>
 *     user doesn't need the authentication any more. 
 * 
 */
public abstract class AnonymousPage extends PageGeneric {

    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

}

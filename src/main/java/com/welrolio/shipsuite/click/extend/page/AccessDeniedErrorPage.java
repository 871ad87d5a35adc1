package com.welrolio.shipsuite.click.extend.page;

/**
 * Description : an error page shown when access is denied. <br>
 * 
 */
public class AccessDeniedErrorPage extends ErrorPageGeneric {
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Target of the access-denied redirect in PageGeneric and FunctionPage. It adds nothing to the
     * parent initialization.
     */
    @Override
    public void onInit() {
        super.onInit();
    }
}

package com.welrolio.shipsuite.click.extend.page;

/**
 * The function page of the tests' system-config.xml (function F1 of subsystem SUB1).
 */
public class SecuredPage extends FunctionPage {

    private static final long serialVersionUID = 1L;

}

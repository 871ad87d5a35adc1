/*
 * Checks that the generic error page and the access denied page each list the two extension
 * stylesheets under the mock context path, and list them only once.
 */
package com.welrolio.shipsuite.click.extend.page;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.apache.click.MockContext;
import org.apache.click.element.CssImport;
import org.apache.click.util.ErrorPage;
import org.junit.Test;

/**
 * The error pages carry the extension stylesheets.
 */
public class ErrorPageGenericTest {

    @Test
    public void errorPagesImportTheExtensionStylesheetsOnce() {
        MockContext.initContext();
        for (ErrorPage page : Arrays.asList(new ErrorPageGeneric(), new AccessDeniedErrorPage())) {
            // The first call fills the list, and the second must return the same two imports
            // without adding them again.
            page.getHeadElements();
            assertEquals(Arrays.asList(new CssImport("/mock/css/clickExtStyle.css"),
                    new CssImport("/mock/css/style.css")), page.getHeadElements());
        }
    }
}

/*
 * Checks page security against the service store. The clerk holds SUB1, its function F1 and
 * company code c1, the guest holds only SUB1, and SecuredPage is registered as an action group
 * once for the class. The tests cover who passes the security check and where the others are
 * redirected, the timeout when no user is logged in, pages that are open to all, the superuser
 * registering a function page, the last page recorded with its widget id and head imports, and
 * data access by hierarchy code.
 */
package com.welrolio.shipsuite.click.extend.page;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.store;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.enums.HierarchyEnums;
import com.welrolio.shipsuite.common.exception.SessionTimeoutException;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;

import java.util.Arrays;

import org.apache.click.MockContext;
import org.apache.click.element.CssImport;
import org.apache.click.element.JsImport;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Page security: who may open a page, and what a page records while it checks.
 */
public class PageSecurityTest {

    @BeforeClass
    public static void registerThePage() {
        // Registering the class name as an action group makes SecuredPage a page that needs a
        // privilege to open.
        FrmActionGroup group = new FrmActionGroup();
        group.setFrmActionGroupId(SecuredPage.class.getName());
        group.setFrmActionGroupName("Secured");
        store().saveOrUpdateActionGroup(group, false);
        user("clerk", "SIMP.Web/SUB1;SIMP.Web/SUB1/F1;COMPANY/c1", null, false);
        user("guest", "SIMP.Web/SUB1", null, false);
    }

    @Test
    public void aHolderOfTheFunctionOpensThePageAndOthersAreRedirected() {
        login("clerk");
        SecuredPage page = new SecuredPage();
        assertTrue(page.onSecurityCheck());
        assertNull(page.getRedirect());

        login("guest");
        page = new SecuredPage();
        assertFalse(page.onSecurityCheck());
        // A user without F1 fails the check and is sent to the access denied page under the
        // context path.
        assertEquals("/mock/access-denied.htm", page.getRedirect());
    }

    @Test(expected = SessionTimeoutException.class)
    public void aSessionWithoutUserHasTimedOut() {
        login(null);
        new SecuredPage().onSecurityCheck();
    }

    @Test
    public void unregisteredPagesAndAnonymousPagesAreOpen() {
        login("guest");
        // An unnamed subclass is not registered, so even the guest opens it.
        assertTrue(new PageGeneric() {
            private static final long serialVersionUID = 1L;
        }.onSecurityCheck());
        login(null);
        // An anonymous page passes with no user logged in, where SecuredPage would time out.
        assertTrue(new AnonymousPage() {
            private static final long serialVersionUID = 1L;
        }.onSecurityCheck());
    }

    @Test
    public void theSuperUserOpensEveryPageAndRegistersFunctionPages() {
        user("system", null, null, false);
        login("system");
        assertTrue(new SecuredPage().onSecurityCheck());
        FrmFunction registered = null;
        for (FrmFunction function : store().getFrmFunctionList()) {
            if (function.getFrmFunctionId().equals(SecuredPage.class.getName())) {
                registered = function;
            }
        }
        // The superuser's visit stores the page as a function under the "subsystem.functionPage"
        // subsystem of the "SIMP.Web" system.
        assertEquals("subsystem.functionPage", registered.getFrmSubsystem().getFrmSubsystemId());
        assertEquals("SIMP.Web", registered.getFrmSubsystem().getFrmSystemId());
    }

    @Test
    public void aLastPageIsRecordedWithItsWidgetIdAndHeadImports() {
        MockContext context = login("clerk");
        // The subsystem and function ids come from the "sid" and "fid" request parameters.
        context.getMockRequest().setParameter("sid", new String[] {"SUB1"});
        context.getMockRequest().setParameter("fid", new String[] {"F1"});
        SecuredPage page = new SecuredPage();
        // The flag is set before the check, which records the page URL as the last page.
        page.isLastPage = true;
        page.onSecurityCheck();
        // Either order of the two query parameters is accepted.
        assertTrue(ClickContextUtil.getLastPage().endsWith("fid=F1&sid=SUB1")
                || ClickContextUtil.getLastPage().endsWith("sid=SUB1&fid=F1"));
        // The widget id joins the system, the subsystem and the function with slashes.
        assertEquals("SIMP.Web/SUB1/F1", page.getWidgetId());
        page.getHeadElements();
        // The second call must give the same three imports, with the page script after the two
        // stylesheets.
        assertEquals(Arrays.asList(new CssImport("/mock/css/clickExtStyle.css"), new CssImport("/mock/css/style.css"),
                new JsImport("/mock/js/click-extend.js")), page.getHeadElements());
    }

    @Test
    public void dataIsOpenToHoldersOfItsCodeAndTheSuperUser() {
        login("clerk");
        // The clerk holds c1 as a company code only, so the same code does not open department
        // data.
        assertTrue(ClickSecurityContext.getInstance().accessData(HierarchyEnums.COMPANY, "c1"));
        assertFalse(ClickSecurityContext.getInstance().accessData(HierarchyEnums.DEPARTMENT, "c1"));
        login("system");
        // The superuser opens data of any level and code, here department "d9", which no user
        // holds.
        assertTrue(ClickSecurityContext.getInstance().accessData(HierarchyEnums.DEPARTMENT, "d9"));
    }
}

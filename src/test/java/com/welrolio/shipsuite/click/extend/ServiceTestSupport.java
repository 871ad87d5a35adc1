package com.welrolio.shipsuite.click.extend;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.stub.service.StubApplicationServiceFactory;
import com.welrolio.shipsuite.stub.service.StubSecurityService;

import java.util.Locale;

import org.apache.click.MockContext;
import org.apache.click.servlet.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Starts the tests' Spring web context (test-context.xml) once, through Spring's ContextLoader as
 * a servlet container would, and logs users in through ClickContextUtil.
 */
public final class ServiceTestSupport {

    private static XmlWebApplicationContext webContext;

    private ServiceTestSupport() {
    }

    public static synchronized WebApplicationContext webContext() {
        if (webContext == null) {
            webContext = new XmlWebApplicationContext();
            webContext.setConfigLocation("classpath:test-context.xml");
            new ContextLoader(webContext).initWebApplicationContext(new MockServletContext());
        }
        return webContext;
    }

    /**
     * The stand-in service acting for the super user, to arrange and inspect the store.
     */
    public static ISecurityService store() {
        return new StubSecurityService(
                (StubApplicationServiceFactory) webContext().getBean("applicationServiceFactory"), "system");
    }

    /**
     * A request in a new session, logged in as the user; null stays anonymous.
     */
    public static MockContext login(String userId) {
        webContext();
        MockContext context = MockContext.initContext(Locale.ENGLISH);
        if (userId != null) {
            ClickContextUtil.setSessionUserId(userId);
            ClickContextUtil.setSessionToken("token-" + userId);
        }
        return context;
    }

    /**
     * Stores the user's settings; his security context is loaded again on next use.
     */
    public static void user(String userId, String roleCodes, String groupCodes, boolean readonly) {
        DataAccessUser user = new DataAccessUser();
        user.setUserId(userId);
        user.setRoleCodes(roleCodes);
        user.setGroupCodes(groupCodes);
        user.setReadonly(readonly);
        store().saveOrUpdateDataAccessUser(user);
        ClickSecurityContext.removeInstance(userId);
    }
}

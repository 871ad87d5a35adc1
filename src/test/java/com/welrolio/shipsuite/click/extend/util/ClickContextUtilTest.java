/*
 * Checks ClickContextUtil's session handling on mock contexts from login. Setting a user id and
 * token binds a service session, and clearing drops them while keeping the locale and last page. A
 * session with no user falls back to the anonymous token and user id. It also checks that
 * ClickSecurityContext.getInstance adds one to the session count, and that a user's security
 * context is kept while another of his sessions is still active.
 */
package com.welrolio.shipsuite.click.extend.util;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.common.session.SessionManager;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * Sessions: log in, anonymous use, locale and last page, and log out.
 */
public class ClickContextUtilTest {

    @Test
    public void aLoggedInSessionHasItsUserTokenAndServiceSession() {
        user("skipper", "R1", null, false);
        login(null);
        // Set as Skipper but expected back as skipper, and the service session under the token
        // holds that same lower-case id.
        ClickContextUtil.setSessionUserId("Skipper");
        ClickContextUtil.setSessionToken("token-skipper-1");
        assertEquals("skipper", ClickContextUtil.getSessionUserId());
        assertEquals("token-skipper-1", ClickContextUtil.getSessionToken());
        assertEquals("skipper", SessionManager.getInstance().getSession("token-skipper-1").getUserId());
        // The session's inactivity timeout is expected to be 1800 seconds.
        assertEquals(1800, ClickContextUtil.getSession().getMaxInactiveInterval());
        assertFalse(ClickContextUtil.isAnonymousSession());

        // Getting this user's security context raises the count by one, and clearSession below
        // brings it back down.
        int users = ClickContextUtil.getSessionCount();
        ClickSecurityContext.getInstance();
        assertEquals(users + 1, ClickContextUtil.getSessionCount());

        ClickContextUtil.setLocale(Locale.FRENCH);
        ClickContextUtil.setLastPage("http://localhost/mock/secured.htm");
        // Keeps a handle on the session so its attributes can be checked after clearing. UserId
        // and the service session are gone, the locale and last page survive, and the session
        // counts as anonymous again.
        HttpSession session = ClickContextUtil.getSession();
        ClickContextUtil.clearSession(false);
        assertNull(session.getAttribute("UserId"));
        assertNull(SessionManager.getInstance().getSession("token-skipper-1"));
        assertEquals(users, ClickContextUtil.getSessionCount());
        assertEquals(Locale.FRENCH, ClickContextUtil.getLocale());
        assertEquals(Locale.FRENCH, session.getAttribute("locale"));
        assertEquals("http://localhost/mock/secured.htm", ClickContextUtil.getLastPage());
        assertTrue(ClickContextUtil.isAnonymousSession());
    }

    @Test
    public void aSessionWithoutUserActsAsAnonymous() {
        login(null);
        // With no user set, the token and id fall back to the anonymous ones, and no last page is
        // recorded.
        assertEquals(ClickContextUtil.getAnonymousSessionToken(), ClickContextUtil.getSessionToken());
        assertEquals("anonymous", ClickContextUtil.getSessionUserId());
        assertTrue(ClickContextUtil.isAnonymousSession());
        assertNull(ClickContextUtil.getLastPage());
    }

    @Test
    public void theSecurityContextStaysWhileAnotherSessionOfTheUserIsActive() {
        user("mate", "R1", null, false);
        login("mate");
        ClickSecurityContext first = ClickSecurityContext.getInstance();
        login(null);
        ClickContextUtil.setSessionUserId("mate");
        ClickContextUtil.setSessionToken("token-mate-2");
        // A second session for mate is cleared while his first is still active, so the next login
        // gets back the same context.
        ClickContextUtil.clearSession();
        login("mate");
        assertTrue(first == ClickSecurityContext.getInstance());
        // After this clear, the next login for mate gets a new context.
        ClickContextUtil.clearSession();
        login("mate");
        assertFalse(first == ClickSecurityContext.getInstance());
    }
}

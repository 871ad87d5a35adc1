/*
 * Checks, against the Spring test context, that calls on a proxied page bean are logged and timed.
 * One handler attached to two java.util.logging loggers copies their records into a list; it is
 * added before each test and removed after it. Some lines may be written by tasks on the context's
 * ThreadPoolExecutor, so linesWith waits for those tasks before filtering. One test covers a
 * successful visit, the other a call that fails because no user is logged in.
 */
package com.welrolio.shipsuite.click.extend.aop;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.webContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.common.event.EventManager;
import com.welrolio.shipsuite.common.exception.SessionTimeoutException;
import com.welrolio.shipsuite.common.service.aop.ServiceInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.support.AopUtils;

/**
 * The interceptor, applied by Spring to page beans, logs visits and times each call with one
 * monitor event.
 */
public class ClickInterceptorTest {

    /**
     * Copy-on-write because the handler may append from pool threads while the test thread
     * iterates the list.
     */
    private final List<String> lines = new CopyOnWriteArrayList<String>();

    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Each line is the level name, a space and the raw message, e.g. "INFO secured.htm is
            // visited by clerk". Message parameters are not substituted.
            lines.add(record.getLevel() + " " + record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    // Held here, as java.util.logging keeps its loggers only weakly.
    private final Logger interceptorLogger = Logger.getLogger(ServiceInterceptor.class.getName());

    /**
     * Held for the same reason as the interceptor logger. Monitor event lines are caught through
     * this logger.
     */
    private final Logger eventLogger = Logger.getLogger(EventManager.class.getName());

    @Before
    public void listen() {
        // JUnit creates a new instance for each test, so every test starts with an empty list.
        interceptorLogger.addHandler(handler);
        eventLogger.addHandler(handler);
    }

    @After
    public void stopListening() {
        // The loggers are shared across the process. A handler left attached would keep filling
        // the list of a finished test.
        interceptorLogger.removeHandler(handler);
        eventLogger.removeHandler(handler);
    }

    private List<String> linesWith(String text) throws InterruptedException {
        ThreadPoolExecutor executor = webContext().getBean(ThreadPoolExecutor.class);
        // Polls every 10 ms until the completed-task count reaches the submitted-task count. Both
        // counts are approximate by contract, and a task that never finishes keeps this loop
        // running.
        while (executor.getCompletedTaskCount() < executor.getTaskCount()) {
            Thread.sleep(10);
        }
        List<String> found = new ArrayList<String>();
        for (String line : lines) {
            if (line.contains(text)) {
                found.add(line);
            }
        }
        return found;
    }

    @Test
    public void aVisitIsLoggedAndEachCallTimedWithOneEvent() throws InterruptedException {
        // Stores clerk's settings and clears his cached security context, so the security check
        // below loads them fresh.
        user("clerk", "SIMP.Web/SUB1/F1", null, false);
        login("clerk");
        PageGeneric page = (PageGeneric) webContext().getBean("securedPage");
        assertTrue(AopUtils.isAopProxy(page));
        page.setPath("secured.htm");
        // Three calls are made, but the asserts expect one timing line and one event naming
        // onSecurityCheck, so setPath and getPath must not be timed.
        page.onSecurityCheck();
        page.getPath();

        // Exactly one visit line, carrying the path set above and the logged-in user id.
        assertEquals(1, linesWith("INFO secured.htm is visited by clerk").size());
        assertEquals(1, linesWith("running time").size());
        List<String> events = linesWith("from " + ClickIntereptorEventTask.class.getName());
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("onSecurityCheck"));
        assertTrue(events.get(0), events.get(0).contains("clerk"));
    }

    @Test
    public void aFailedCallIsLoggedAndStillTimed() throws InterruptedException {
        // No user is set in the session, so onSecurityCheck is expected to throw
        // SessionTimeoutException.
        login(null);
        PageGeneric page = (PageGeneric) webContext().getBean("securedPage");
        try {
            page.onSecurityCheck();
            fail();
        } catch (SessionTimeoutException e) {
            // The failure is logged at SEVERE under the exception's class name, and the call still
            // produces exactly one event despite the exception.
            assertEquals(1, linesWith("SEVERE " + SessionTimeoutException.class.getName()).size());
            assertEquals(1, linesWith("from " + ClickIntereptorEventTask.class.getName()).size());
        }
    }
}

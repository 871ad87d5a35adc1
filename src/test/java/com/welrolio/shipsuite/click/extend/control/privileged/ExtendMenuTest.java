/*
 * Builds the menu for different logged in users and checks the JavaScript it emits. Users are set
 * up with privilege paths such as "SIMP.Web/SUB1/F1", and the menu adds a title for each subsystem
 * the user may open and an item for each function in it. The superuser's menu also writes the
 * subsystems and functions into the service store, which the second test reads back.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.store;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The menu lists the subsystems of system-config.xml a user may open, with their function links.
 */
public class ExtendMenuTest {

    @Test
    public void theMenuListsTheAccessibleSubsystemsAndTheirFunctions() {
        // The clerk holds subsystems SUB1 and SUB2 and only function F1, which lies under SUB1.
        user("clerk", "SIMP.Web/SUB1;SIMP.Web/SUB1/F1;SIMP.Web/SUB2", null, false);
        login("clerk");
        ExtendMenu menu = new ExtendMenu("menu");
        String html = menu.toString();
        assertTrue(html, html.contains("<div id='menu' style='height: 100%;'></div>"));
        // Titles come first in subsystem order, then items point to the subsystem index, so F1
        // gets index 0. Slashes in the link are escaped.
        assertTrue(html, html.contains("o.addTitle('SUB1');\no.addTitle('SUB2');\n"
                + "o.addItem(0,'F1','iframeMain','\\/mock\\/secured.htm?param=p1');\n\no.setupById('menu');"));
        // Without a default link or default subsystem, the script neither selects a title nor
        // opens a window.
        assertFalse(html, html.contains("o.select("));
        assertFalse(html, html.contains("window.open("));

        menu.setDefaultLinkHref("/mock/owner's.htm");
        // With two subsystems, the last one is index 1, hence o.select(1); the apostrophe and
        // slashes in the default link are escaped.
        menu.setDefaultSubsystem2Last();
        html = menu.getMenuScript();
        assertTrue(html, html.contains("window.open('\\/mock\\/owner\\'s.htm', 'iframeMain');\n\t\to.select(1);"));

        user("clerk", "SIMP.Web/SUB2/F2", null, false);
        login("clerk");
        // A function held without its subsystem gives no title at all.
        assertFalse(new ExtendMenu("menu").getMenuScript().contains("o.addTitle("));
    }

    @Test
    public void theSuperUsersMenuStoresTheSubsystemsAndFunctions() {
        user("system", null, null, false);
        login("system");
        // F2 lies in SUB2, the second subsystem, so its item points to index 1.
        assertTrue(new ExtendMenu("menu").getMenuScript().contains(
                "o.addItem(1,'F2','iframeMain','\\/mock\\/secured.htm');"));
        Map<String, String> functions = new HashMap<String, String>();
        // Maps each stored function to its subsystem, so the asserts can check how the menu stored
        // them.
        for (FrmFunction function : store().getFrmFunctionList()) {
            functions.put(function.getFrmFunctionId(), function.getFrmSubsystem().getFrmSubsystemId());
        }
        assertEquals("SUB1", functions.get("F1"));
        assertEquals("SUB2", functions.get("F2"));
        Map<String, String> subsystems = new HashMap<String, String>();
        for (FrmSubsystem subsystem : store().getFrmSubsystemList()) {
            subsystems.put(subsystem.getFrmSubsystemId(), subsystem.getFrmSystemId());
        }
        assertEquals("SIMP.Web", subsystems.get("SUB2"));
    }
}

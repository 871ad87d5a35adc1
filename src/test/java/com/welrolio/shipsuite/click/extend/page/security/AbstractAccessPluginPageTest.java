/*
 * Posts syncAccess requests to an anonymous AbstractAccessPluginPage and checks two things: the
 * JSON the page writes to the mock response, and the rows that reach the store. The access tree
 * travels as four parameters (subsystems, functions, action groups and actions), and each entry
 * names its parent. Each test uses its own id prefix. The super user stores the posted chain and
 * may access all of it. An ordinary user stores nothing and is flagged entry by entry. An action
 * group under an unknown function is still stored, but is answered with failed flags and status
 * 500.
 */
package com.welrolio.shipsuite.click.extend.page.security;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.store;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.welrolio.shipsuite.click.extend.ServiceTestSupport;
import com.welrolio.shipsuite.common.service.security.bo.FrmAction;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;

import org.apache.click.MockContext;
import org.apache.click.servlet.MockResponse;
import org.junit.Test;

/**
 * AbstractAccessPluginPage syncAccess: stores the posted access tree for a super user, answers with flags.
 */
public class AbstractAccessPluginPageTest {

    /**
     * Fills the four info parameters with one entry each, chained by parentAccessId. The prefix+S
     * subsystem has an empty parent, F hangs under S, G under F, and A under G. For example,
     * prefix AAP1 gives AAP1S, AAP1F, AAP1G and AAP1A.
     */
    private static String sync(MockContext context, String prefix) {
        context.getMockRequest().setParameter("action", "syncAccess");
        context.getMockRequest().setParameter("subsystemInfo",
                "[{accessId:'" + prefix + "S',accessName:'Sub',parentAccessId:''}]");
        context.getMockRequest().setParameter("functionInfo",
                "[{accessId:'" + prefix + "F',accessName:'Fun',parentAccessId:'" + prefix + "S'}]");
        context.getMockRequest().setParameter("actionGroupInfo",
                "[{accessId:'" + prefix + "G',accessName:'Grp',parentAccessId:'" + prefix + "F'}]");
        context.getMockRequest().setParameter("actionInfo",
                "[{accessId:'" + prefix + "A',accessName:'Act',parentAccessId:'" + prefix + "G'}]");
        return post(context);
    }

    /**
     * Builds a fresh page per request and autowires it from the web application context, so its
     * injected fields are set before onPost. The answer is read from the passed context's
     * response, so that context must be the one the page runs in.
     */
    private static String post(MockContext context) {
        AbstractAccessPluginPage page = new AbstractAccessPluginPage() {
            private static final long serialVersionUID = 1L;
        };
        ServiceTestSupport.webContext().getAutowireCapableBeanFactory().autowireBean(page);
        page.onPost();
        return ((MockResponse) context.getResponse()).getDocument().trim();
    }

    /**
     * Expected answer for a chain posted by sync: the same four entries in order, with accessible
     * taken from accessible[0] to accessible[3] and parentOfSubsystem as the subsystem's parent.
     * The whole string is compared, so key order matters. Fewer than four flags throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String json(String prefix, String parentOfSubsystem, boolean... accessible) {
        return "[{\"accessId\":\"" + prefix + "S\",\"accessName\":\"Sub\",\"accessible\":" + accessible[0]
                + ",\"parentAccessId\":\"" + parentOfSubsystem + "\"},"
                + "{\"accessId\":\"" + prefix + "F\",\"accessName\":\"Fun\",\"accessible\":" + accessible[1]
                + ",\"parentAccessId\":\"" + prefix + "S\"},"
                + "{\"accessId\":\"" + prefix + "G\",\"accessName\":\"Grp\",\"accessible\":" + accessible[2]
                + ",\"parentAccessId\":\"" + prefix + "F\"},"
                + "{\"accessId\":\"" + prefix + "A\",\"accessName\":\"Act\",\"accessible\":" + accessible[3]
                + ",\"parentAccessId\":\"" + prefix + "G\"}]";
    }

    /**
     * Scans the full list read from the store and returns the row with that id, or null when none
     * matches. Used, like the three helpers below, to check what a sync stored.
     */
    private static FrmSubsystem subsystem(String id) {
        for (FrmSubsystem row : store().getFrmSubsystemList()) {
            if (row.getFrmSubsystemId().equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static FrmFunction function(String id) {
        for (FrmFunction row : store().getFrmFunctionList()) {
            if (row.getFrmFunctionId().equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static FrmActionGroup actionGroup(String id) {
        for (FrmActionGroup row : store().getFrmActionGroupList()) {
            if (row.getFrmActionGroupId().equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static FrmAction action(String id) {
        for (FrmAction row : store().getFrmActionList()) {
            if (row.getFrmActionId().equals(id)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theSuperUserStoresThePostedChainAndMayAccessAllOfIt() {
        user("system", null, null, false);
        String answer = sync(login("system"), "AAP1");

        // The subsystem's empty posted parent comes back as SIMP.Web, and the stored subsystem
        // carries SIMP.Web as its system id.
        assertEquals(json("AAP1", "SIMP.Web", true, true, true, true), answer);
        assertEquals("SIMP.Web", subsystem("AAP1S").getFrmSystemId());
        assertEquals("Sub", subsystem("AAP1S").getFrmSubsystemName());
        assertEquals("AAP1S", function("AAP1F").getFrmSubsystem().getFrmSubsystemId());
        // The function is linked to the action group posted under it, and the stored action is not
        // public.
        assertEquals("AAP1G", function("AAP1F").getFrmActionGroup().getFrmActionGroupId());
        assertEquals("Grp", actionGroup("AAP1G").getFrmActionGroupName());
        assertEquals("AAP1G", action("AAP1A").getFrmActionGroup().getFrmActionGroupId());
        assertFalse(action("AAP1A").isPublic());
    }

    @Test
    public void anOrdinaryUserStoresNothingAndIsFlaggedByTheWidgetIdsHeHolds() {
        // The user holds the subsystem path and the full path down to the action, but no entry for
        // the function or the action group. This matches the expected flags true, false, false,
        // true.
        user("aapclerk", "SIMP.Web/AAP2S;SIMP.Web/AAP2S/AAP2F/AAP2G/AAP2A", null, false);
        String answer = sync(login("aapclerk"), "AAP2");

        assertEquals(json("AAP2", "SIMP.Web", true, false, false, true), answer);
        // None of the ordinary user's posted rows reach the store.
        assertNull(subsystem("AAP2S"));
        assertNull(function("AAP2F"));
        assertNull(actionGroup("AAP2G"));
        assertNull(action("AAP2A"));

        // A function with no parent hangs under the default subsystem for him as well.
        user("aapclerk2", "SIMP.Web/default/AAP5F", null, false);
        MockContext context = login("aapclerk2");
        context.getMockRequest().setParameter("action", "syncAccess");
        context.getMockRequest().setParameter("functionInfo",
                "[{accessId:'AAP5F',accessName:'Fun',parentAccessId:''}]");
        assertEquals("[{\"accessId\":\"AAP5F\",\"accessName\":\"Fun\",\"accessible\":true,"
                + "\"parentAccessId\":\"default\"}]", post(context));
    }

    @Test
    public void anActionGroupUnderAnUnknownFunctionIsStoredUnlinkedAndTheFailedFlagsAreAnswered() {
        user("system", null, null, false);
        MockContext context = login("system");
        context.getMockRequest().setParameter("action", "syncAccess");
        // AAP3X is named as the group's parent, but no function with that id is posted here.
        context.getMockRequest().setParameter("actionGroupInfo",
                "[{accessId:'AAP3G',accessName:'Grp',parentAccessId:'AAP3X'}]");
        context.getMockRequest().setParameter("actionInfo",
                "[{accessId:'AAP3A',accessName:'Act',parentAccessId:'AAP3G'}]");

        // Both entries come back not accessible and the status is 500. Even so, the group is
        // stored and its action is linked to it.
        assertEquals("[{\"accessId\":\"AAP3G\",\"accessName\":\"Grp\",\"accessible\":false,"
                + "\"parentAccessId\":\"AAP3X\"},{\"accessId\":\"AAP3A\",\"accessName\":\"Act\","
                + "\"accessible\":false,\"parentAccessId\":\"AAP3G\"}]", post(context));
        assertEquals(500, ((MockResponse) context.getResponse()).getStatus());
        assertEquals("Grp", actionGroup("AAP3G").getFrmActionGroupName());
        assertEquals("AAP3G", action("AAP3A").getFrmActionGroup().getFrmActionGroupId());
    }
}

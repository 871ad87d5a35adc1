/*
 * Exercises AbstractGrantAccessSvcPage's read actions and group changes. Each call sets the action
 * parameter, then reads either the JSON response or the stored GroupUnit rows. Group AGA_G1 with
 * role AGA_R1, the user system and the user agauser are stored once before any test runs. The
 * expected role tree is a root AGA_R over two leaf roles; a checked leaf leaves the root unchecked
 * but indeterminate.
 */
package com.welrolio.shipsuite.click.extend.page.security;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.store;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.ServiceTestSupport;
import com.welrolio.shipsuite.click.extend.security.ClickSecurityHelper;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;

import java.util.List;

import org.apache.click.MockContext;
import org.apache.click.servlet.MockResponse;
import org.hibernate.criterion.Restrictions;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * AbstractGrantAccessSvcPage: groups, role trees by group and by user, a user's groups; group changes.
 */
public class AbstractGrantAccessSvcPageTest {

    /**
     * Runs once for the whole class, so every test sees AGA_G1 and both users. Some tests store
     * further users or groups of their own.
     */
    @BeforeClass
    public static void storeGroupAndUsers() {
        GroupUnit group = new GroupUnit();
        group.setCode("AGA_G1");
        group.setName("AGA group one");
        group.setRoleCodes("AGA_R1");
        store().saveOrUpdateGroupUnit(group);
        user("system", null, null, false);
        user("agauser", "AGA_R2", "AGA_G1", false);
    }

    /**
     * Takes parameters as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last name. A new page serves each call, and the answer is read from the passed context's
     * response.
     */
    private static String get(MockContext context, String... parameters) {
        for (int i = 0; i < parameters.length; i += 2) {
            context.getMockRequest().setParameter(parameters[i], parameters[i + 1]);
        }
        page().onGet();
        return ((MockResponse) context.getResponse()).getDocument().trim();
    }

    private static void post(MockContext context, String... parameters) {
        for (int i = 0; i < parameters.length; i += 2) {
            context.getMockRequest().setParameter(parameters[i], parameters[i + 1]);
        }
        page().onPost();
    }

    /**
     * Anonymous subclass so the abstract page can be created; autowiring fills its injected fields
     * from the web application context.
     */
    private static AbstractGrantAccessSvcPage page() {
        AbstractGrantAccessSvcPage page = new AbstractGrantAccessSvcPage() {
            private static final long serialVersionUID = 1L;
        };
        ServiceTestSupport.webContext().getAutowireCapableBeanFactory().autowireBean(page);
        return page;
    }

    /**
     * First GroupUnit with that code, or null when none is stored.
     */
    private static GroupUnit group(String code) {
        DetachedCriteriaGeneric criteria = DetachedCriteriaGeneric.forClass(GroupUnit.class);
        criteria.add(Restrictions.eq("code", code));
        List<?> groups = store().findByCriteria(criteria);
        return groups.isEmpty() ? null : (GroupUnit) groups.get(0);
    }

    /**
     * Expected JSON for a leaf role: no children and never indeterminate. The tests search for
     * this exact text, so field order matters.
     */
    private static String role(String code, String name, boolean checked) {
        return "{\"checked\":" + checked + ",\"children\":[],\"id\":\"" + code
                + "\",\"indeterminate\":false,\"leaf\":true,\"text\":\"" + name + "\"}";
    }

    /**
     * Expected role tree: root AGA_R, unchecked but indeterminate, over AGA_R1 and AGA_R2 with the
     * given checks.
     */
    private static String tree(boolean oneChecked, boolean twoChecked) {
        return "{\"checked\":false,\"children\":[" + role("AGA_R1", "Role one", oneChecked) + ","
                + role("AGA_R2", "Role two", twoChecked) + "],\"id\":\"AGA_R\",\"indeterminate\":true,"
                + "\"leaf\":false,\"text\":\"Roles\"}";
    }

    @Test
    public void theGroupsAreAnsweredByCodeAndName() {
        assertTrue(get(login("system"), "action", "getGroups")
                .contains("{\"id\":\"AGA_G1\",\"label\":\"AGA group one\",\"value\":\"AGA group one\"}"));
    }

    @Test
    public void theRoleTreeChecksTheGroupsOrTheUsersRolesAndMarksTheirParentIndeterminate() {
        // Asked by group, AGA_G1's role AGA_R1 is checked. Asked by user, agauser's own role
        // AGA_R2 is checked, not the AGA_R1 he has through his group.
        assertTrue(get(login("system"), "action", "getRoleUnit", "groupCode", "AGA_G1")
                .contains(tree(true, false)));
        assertTrue(get(login("system"), "action", "getUserRoles", "userId", "agauser")
                .contains(tree(false, true)));
        // A checked grandchild marks every role above it indeterminate.
        user("agadeep", "AGA_T11", null, false);
        assertTrue(get(login("system"), "action", "getUserRoles", "userId", "agadeep")
                .contains("\"id\":\"AGA_T\",\"indeterminate\":true"));
    }

    @Test
    public void theGroupsOfAUserAreChecked() {
        String checked = "{\"checked\":true,\"children\":[],\"id\":\"AGA_G1\"";
        assertTrue(get(login("system"), "action", "getUserGroups", "userId", "agauser").contains(checked));
        // agaother was never stored, yet the answer still lists AGA_G1, unchecked.
        assertTrue(get(login("system"), "action", "getUserGroups", "userId", "agaother")
                .contains("{\"checked\":false,\"children\":[],\"id\":\"AGA_G1\""));
    }

    @Test
    public void anOrdinaryUserSeesOnlyTheRolesHeHoldsHimselfOrThroughHisGroups() {
        MockContext context = login("agauser");
        // Loads agauser's widget access before the request. The expected answer is then the two
        // leaf roles with no root, with AGA_R1, the role of AGA_G1, checked and his own AGA_R2
        // unchecked.
        ClickSecurityHelper.getInstance(store()).initUserWidgetAccess(store().getDataAccessUser("agauser"));
        assertEquals("[" + role("AGA_R1", "Role one", true) + "," + role("AGA_R2", "Role two", false) + "]",
                get(context, "action", "getRoleUnit", "groupCode", "AGA_G1"));
    }

    @Test
    public void aGroupIsCreatedGivenRolesAndDeleted() {
        // One group goes through its whole life: created with a name, given two
        // semicolon-separated role codes stored as posted, then deleted.
        post(login("system"), "action", "createGroup", "groupCode", "AGA_G2", "groupName", "AGA group two");
        assertEquals("AGA group two", group("AGA_G2").getName());

        post(login("system"), "action", "saveGroup", "groupCode", "AGA_G2", "roleCodes", "AGA_R1;AGA_R2");
        assertEquals("AGA_R1;AGA_R2", group("AGA_G2").getRoleCodes());

        post(login("system"), "action", "deleteGroup", "groupCode", "AGA_G2");
        assertNull(group("AGA_G2"));

        // saveGroup on a deleted code stores nothing; it does not create the group anew.
        post(login("system"), "action", "saveGroup", "groupCode", "AGA_G2", "roleCodes", "AGA_R1");
        assertNull(group("AGA_G2"));
    }
}

/*
 * Runs AbstractGrantUserSvcPage through a subclass whose user list is fixed to agu1 and agu2,
 * logged in as system. getUsers answers that list as id, label and value entries. saveUser stores
 * the posted group and role codes on a DataAccessUser and creates the user when absent. As the
 * expectations show, it keeps an existing user's readonly flag, and an empty group or role
 * parameter stores nothing.
 */
package com.welrolio.shipsuite.click.extend.page.security;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.store;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.ServiceTestSupport;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;

import java.util.Arrays;
import java.util.List;

import org.apache.click.MockContext;
import org.apache.click.servlet.MockResponse;
import org.junit.Test;

/**
 * AbstractGrantUserSvcPage: the users list, and saving a user's groups and roles.
 */
public class AbstractGrantUserSvcPageTest {

    /**
     * getUsers is expected to answer exactly this list, in this order.
     */
    private static AbstractGrantUserSvcPage page() {
        AbstractGrantUserSvcPage page = new AbstractGrantUserSvcPage() {
            private static final long serialVersionUID = 1L;

            @Override
            protected List<String> getUserIdList() {
                return Arrays.asList("agu1", "agu2");
            }
        };
        ServiceTestSupport.webContext().getAutowireCapableBeanFactory().autowireBean(page);
        return page;
    }

    /**
     * Each save logs in as system anew and posts through a fresh page. The codes are
     * semicolon-separated strings, expected back as given.
     */
    private static void saveUser(String userId, String groupCodes, String roleCodes) {
        MockContext context = login("system");
        context.getMockRequest().setParameter("action", "saveUser");
        context.getMockRequest().setParameter("userId", userId);
        context.getMockRequest().setParameter("groupCodes", groupCodes);
        context.getMockRequest().setParameter("roleCodes", roleCodes);
        page().onPost();
    }

    @Test
    public void theUsersOfTheSubclassAreAnswered() {
        MockContext context = login("system");
        context.getMockRequest().setParameter("action", "getUsers");
        page().onGet();
        assertEquals("[{\"id\":\"agu1\",\"label\":\"agu1\",\"value\":\"agu1\"},"
                + "{\"id\":\"agu2\",\"label\":\"agu2\",\"value\":\"agu2\"}]",
                ((MockResponse) context.getResponse()).getDocument().trim());
    }

    @Test
    public void aUserIsCreatedThenUpdatedWithHisGroupsAndRoles() {
        saveUser("agu1", "AGU_G1", "AGU_R1");
        assertEquals("AGU_G1", store().getDataAccessUser("agu1").getGroupCodes());
        assertEquals("AGU_R1", store().getDataAccessUser("agu1").getRoleCodes());

        // agu2 is stored beforehand with readonly set. After the save, both code lists are
        // replaced and readonly is still true.
        user("agu2", "AGU_R0", null, true);
        saveUser("agu2", "AGU_G1;AGU_G2", "AGU_R1;AGU_R2");
        DataAccessUser updated = store().getDataAccessUser("agu2");
        assertEquals("AGU_G1;AGU_G2", updated.getGroupCodes());
        assertEquals("AGU_R1;AGU_R2", updated.getRoleCodes());
        assertTrue(updated.isReadonly());
    }

    @Test
    public void withoutGroupsOrWithoutRolesNothingIsStored() {
        // Either empty list alone keeps agu3 from being created.
        saveUser("agu3", "", "AGU_R1");
        saveUser("agu3", "AGU_G1", "");
        assertNull(store().getDataAccessUser("agu3"));
    }
}

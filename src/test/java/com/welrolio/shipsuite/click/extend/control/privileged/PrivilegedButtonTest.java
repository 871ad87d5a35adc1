/*
 * Checks four button kinds, two fields and two links, that implement IFrmAction and disable
 * themselves by privilege. A button marked non-public is disabled unless the user holds the action
 * under the session's active function. A writing action is disabled in a read-only context. A
 * superuser's buttons stay enabled and store their action as non-public. The users are created
 * once for the whole class, and each test logs one in before making the buttons.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.store;
import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.page.SecuredPage;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.security.IPrivileged;
import com.welrolio.shipsuite.common.service.security.bo.FrmAction;

import java.util.Arrays;
import java.util.List;

import org.apache.click.control.AbstractLink;
import org.apache.click.control.Field;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The four privileged buttons disable themselves for users who may not use their action.
 */
public class PrivilegedButtonTest {

    @BeforeClass
    public static void users() {
        // The clerk and the reader hold the same save action and differ only in the last argument;
        // the read-only test relies on that difference.
        user("clerk", "SIMP.Web/SUB1/F1/save", null, false);
        user("reader", "SIMP.Web/SUB1/F1/save", null, true);
        user("system", null, null, false);
    }

    /**
     * One of each button kind with the same name, so each check runs on all four.
     */
    private static List<IFrmAction> buttons(String name) {
        return Arrays.<IFrmAction>asList(new ButtonGeneric(name), new SubmitGeneric(name),
                new ActionButtonGeneric(name), new SubmitLinkGeneric(name));
    }

    /**
     * Fields and links have separate disabled flags, so the check picks the one for the button's
     * type.
     */
    private static boolean disabled(IFrmAction button) {
        return (button instanceof Field) ? ((Field) button).isDisabled() : ((AbstractLink) button).isDisabled();
    }

    @Test
    public void aPrivateActionIsDisabledForAUserWithoutItsWidget() {
        login("clerk");
        // The action path is formed from this function id and the button name, here
        // "SIMP.Web/SUB1/F1/save".
        ClickContextUtil.setSessionActiveFunctionId("SIMP.Web/SUB1/F1");
        for (IFrmAction save : buttons("save")) {
            save.setPublic(false);
            assertFalse(save.getClass().getSimpleName(), disabled(save));
            assertTrue(save.getClass().getSimpleName(), ((IPrivileged) save).checkAccess());
        }
        for (IFrmAction delete : buttons("delete")) {
            // A button is enabled while public, and only setPublic(false) makes the delete action,
            // which no user holds, disabled.
            assertFalse(disabled(delete));
            delete.setPublic(false);
            assertTrue(delete.getClass().getSimpleName(), disabled(delete));
            assertFalse(((IPrivileged) delete).checkAccess());
        }
        // The tooltip key stands for the action id.
        for (IFrmAction other : buttons("other")) {
            // The second argument becomes the action id in place of the name "other", so the
            // clerk's save privilege applies.
            other.setPublic(false, "save");
            assertEquals("save", other.getFrmActionId());
            assertFalse(disabled(other));
        }
    }

    @Test
    public void aWritingActionIsDisabledInAReadonlyContext() {
        login("reader");
        ClickContextUtil.setSessionActiveFunctionId("SIMP.Web/SUB1/F1");
        for (IFrmAction save : buttons("save")) {
            // Marking the action as read-only keeps it enabled for the reader, while a writing
            // action is disabled.
            save.setTransactionReadonly(true);
            assertFalse(disabled(save));
            save.setTransactionReadonly(false);
            assertTrue(save.getClass().getSimpleName(), disabled(save));
            assertFalse(((IPrivileged) save).checkAccess());
        }
        login("clerk");
        // The clerk's context is not read-only, so the same writing action stays enabled.
        for (IFrmAction save : buttons("save")) {
            save.setTransactionReadonly(false);
            assertFalse(disabled(save));
        }
    }

    @Test
    public void aSuperUsersButtonRegistersItsAction() {
        login("system");
        new SecuredPage();
        for (IFrmAction archive : buttons("archive")) {
            // Each button kind gets its own action id, so each stored action can be found below.
            String id = "archive-" + archive.getClass().getSimpleName();
            ((org.apache.click.Control) archive).setName(id);
            archive.setPublic(false);
            assertFalse(disabled(archive));
            FrmAction stored = null;
            // The last action with the matching id is kept.
            for (FrmAction action : store().getFrmActionList()) {
                if (action.getFrmActionId().equals(id)) {
                    stored = action;
                }
            }
            assertFalse(id, stored.isPublic());
        }
        // Other users' buttons register nothing.
        login("clerk");
        new SecuredPage();
        // Only the first button, a ButtonGeneric, is checked for the non-superuser.
        buttons("unlisted").get(0).setPublic(false);
        for (FrmAction action : store().getFrmActionList()) {
            assertFalse(action.getFrmActionId().equals("unlisted"));
        }
    }
}

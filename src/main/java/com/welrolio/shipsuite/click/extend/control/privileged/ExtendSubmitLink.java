/*
 * Wraps Click's SubmitLink with an ActionPrivilege that keeps the action id, name, tooltip key,
 * public flag and read-only flag; the IFrmAction and IPrivileged methods delegate to it. Unlike
 * the button wrappers, it falls back to its name rather than its id for the action id. setPublic
 * records the widget id under the session's active function and then checks access.
 * setTransactionReadonly disables the link when there is no security context, or when a writing
 * action meets a read-only context.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.security.IPrivileged;

import org.apache.click.extras.control.SubmitLink;

/**
 * A submit link that is a privileged action: it disables itself when the user may not use it
 * (see AbstractExtendButton). Disabling is one-way.
 */
public class ExtendSubmitLink extends SubmitLink implements IFrmAction, IPrivileged {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps all privilege settings of this link, starting as public and read-only.
     */
    private final ActionPrivilege privilege = new ActionPrivilege();

    public ExtendSubmitLink() {
        super();
    }

    public ExtendSubmitLink(Object listener, String method) {
        super(listener, method);
    }

    public ExtendSubmitLink(String name) {
        super(name);
    }

    public ExtendSubmitLink(String name, String label) {
        super(name, label);
    }

    public ExtendSubmitLink(String name, Object listener, String method) {
        super(name, listener, method);
    }

    public ExtendSubmitLink(String name, String label, Object listener, String method) {
        super(name, label, listener, method);
    }

    /**
     * A link has no id unless one is set, so its name stands for the action.
     */
    @Override
    public String getFrmActionId() {
        // For example, a link named "remove" with no tooltip key or explicit id gives the action
        // id "remove", so its widget id becomes "<active function>/remove".
        return privilege.getFrmActionId(this.getName());
    }

    public void setFrmActionId(String frmActionId) {
        privilege.setFrmActionId(frmActionId);
    }

    @Override
    public String getFrmActionName() {
        // An unset name falls back to the action id, which is the name when nothing overrides it.
        return privilege.getFrmActionName(this);
    }

    public void setFrmActionName(String frmActionName) {
        privilege.setFrmActionName(frmActionName);
    }

    public void setToolTipText(String tips) {
        // The key becomes the action id, overriding the name, and its message becomes the link
        // title.
        privilege.setToolTipTextKey(tips);
        this.setTitle(ClickMessageHelper.getMessageString(tips));
    }

    public String getToolTipTextKey() {
        return privilege.getToolTipTextKey();
    }

    @Override
    public boolean isPublic() {
        return privilege.isPublic();
    }

    @Override
    public void setPublic(boolean isPublic) {
        // Null clears any tooltip key, so the widget id is built from the explicit id or the name.
        this.setPublic(isPublic, null);
    }

    @Override
    public void setPublic(boolean isPublic, String toolTipTextKey) {
        privilege.setPublic(isPublic, toolTipTextKey, this);
        // Checked at once, so a private link the context denies is disabled as soon as it is set
        // up.
        this.checkAccess();
    }

    @Override
    public boolean checkAccess() {
        // A denied check disables the link and returns false; a passing one leaves it untouched.
        if (!privilege.checkAccess()) {
            this.setDisabled(true);
            return false;
        }
        return true;
    }

    @Override
    public boolean isTransactionReadonly() {
        return privilege.isTransactionReadonly();
    }

    @Override
    public void setTransactionReadonly(boolean isTransactionReadonly) {
        // Disables the link when ActionPrivilege finds no security context, or a writing action in
        // a read-only context.
        if (privilege.setTransactionReadonly(isTransactionReadonly)) {
            this.setDisabled(true);
        }
    }

}

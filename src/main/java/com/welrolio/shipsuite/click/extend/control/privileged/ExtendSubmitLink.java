package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.security.ClickUISettingUtil;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.security.IPrivileged;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import org.apache.click.extras.control.SubmitLink;

/**
 * A submit link that is a privileged action: it disables itself when the user may not use it
 * (see AbstractExtendButton). Disabling is one-way.
 */
public class ExtendSubmitLink extends SubmitLink implements IFrmAction, IPrivileged {

    private static final long serialVersionUID = 1L;

    /* public by default */
    private boolean isPublic = true;

    /**
     * True marks a read-only action that stays enabled in a read-only context.
     */
    private boolean isTransactionReadonly = true;

    private String frmActionId;

    private String frmActionName;

    private String toolTipTextKey;

    private String activeActionId;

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

    @Override
    public String getFrmActionId() {
        // A tooltip key overrides the explicit id, so it becomes the id checked for access.
        if (StringUtil.isNotNullAndNotEmpty(this.getToolTipTextKey())) {
            return this.getToolTipTextKey();
        } else if (StringUtil.isNotNullAndNotEmpty(this.frmActionId)) {
            return this.frmActionId;
        } else {
            // A link has no id unless one is set, so its name stands for the action.
            return this.getName();
        }
    }

    public void setFrmActionId(String frmActionId) {
        this.frmActionId = frmActionId;
    }

    @Override
    public String getFrmActionName() {
        return (this.frmActionName == null) ? this.getFrmActionId() : this.frmActionName;
    }

    public void setFrmActionName(String frmActionName) {
        this.frmActionName = frmActionName;
    }

    public void setToolTipText(String tips) {
        this.toolTipTextKey = tips;
        this.setTitle(ClickMessageHelper.getMessageString(tips));
    }

    public String getToolTipTextKey() {
        return this.toolTipTextKey;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public void setPublic(boolean isPublic) {
        this.setPublic(isPublic, null);
    }

    @Override
    public void setPublic(boolean isPublic, String toolTipTextKey) {
        this.isPublic = isPublic;
        // Set before building the id below, which reads it; null clears an earlier key.
        this.toolTipTextKey = toolTipTextKey;
        // E.g. function id "F1" and action id "save" give "F1/save".
        this.activeActionId = new StringBuilder(
                String.valueOf(ClickContextUtil.getSessionActiveFunctionId())).append("/")
                .append(this.getFrmActionId()).toString();
        ClickUISettingUtil.updateAction(this, true);
        this.checkAccess();
    }

    @Override
    public boolean checkAccess() {
        // Disable a private action whose widget is denied, or a writing action in a read-only
        // context.
        if ((!isPublic && !ClickSecurityContext.getInstance().accessWidget(this.activeActionId))
                || (!this.isTransactionReadonly
                        && ClickSecurityContext.getInstance().isReadonly())) {
            this.setDisabled(true);
            return false;
        }
        return true;
    }

    @Override
    public boolean isTransactionReadonly() {
        return isTransactionReadonly;
    }

    @Override
    public void setTransactionReadonly(boolean isTransactionReadonly) {
        this.isTransactionReadonly = isTransactionReadonly;
        ClickSecurityContext securityContext = ClickSecurityContext.getInstance();
        // No security context disables the action.
        if (securityContext == null) {
            this.setDisabled(true);
        } else if (!isTransactionReadonly && securityContext.isReadonly()) {
            this.setDisabled(true);
        }
    }

}

package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.security.ClickUISettingUtil;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.io.Serializable;

/**
 * The settings and rules of a privileged action, as AbstractExtendButton keeps them, for the
 * extended Click buttons and links that cannot share its superclass. The control disables itself
 * when a rule here says no.
 */
final class ActionPrivilege implements Serializable {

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

    /**
     * A tooltip key overrides the explicit id, which overrides the control's own id.
     */
    String getFrmActionId(String controlId) {
        if (StringUtil.isNotNullAndNotEmpty(toolTipTextKey)) {
            return toolTipTextKey;
        } else if (StringUtil.isNotNullAndNotEmpty(frmActionId)) {
            return frmActionId;
        } else {
            return controlId;
        }
    }

    void setFrmActionId(String frmActionId) {
        this.frmActionId = frmActionId;
    }

    String getFrmActionName(IFrmAction action) {
        return (frmActionName == null) ? action.getFrmActionId() : frmActionName;
    }

    void setFrmActionName(String frmActionName) {
        this.frmActionName = frmActionName;
    }

    String getToolTipTextKey() {
        return toolTipTextKey;
    }

    void setToolTipTextKey(String toolTipTextKey) {
        this.toolTipTextKey = toolTipTextKey;
    }

    boolean isPublic() {
        return isPublic;
    }

    /**
     * The widget of the action is its id under the session's active function, e.g. "F1/save".
     * A super user's setting is stored.
     */
    void setPublic(boolean isPublic, String toolTipTextKey, IFrmAction action) {
        this.isPublic = isPublic;
        // Set before building the id below, which reads it; null clears an earlier key.
        this.toolTipTextKey = toolTipTextKey;
        this.activeActionId = new StringBuilder(
                String.valueOf(ClickContextUtil.getSessionActiveFunctionId())).append("/")
                .append(action.getFrmActionId()).toString();
        ClickUISettingUtil.updateAction(action, true);
    }

    /**
     * False for a private action whose widget is denied, or a writing action in a read-only
     * context.
     */
    boolean checkAccess() {
        return !((!isPublic && !ClickSecurityContext.getInstance().accessWidget(activeActionId))
                || (!isTransactionReadonly && ClickSecurityContext.getInstance().isReadonly()));
    }

    boolean isTransactionReadonly() {
        return isTransactionReadonly;
    }

    /**
     * True when the control must be disabled: no security context, or a writing action in a
     * read-only context.
     */
    boolean setTransactionReadonly(boolean isTransactionReadonly) {
        this.isTransactionReadonly = isTransactionReadonly;
        ClickSecurityContext securityContext = ClickSecurityContext.getInstance();
        return (securityContext == null)
                || (!isTransactionReadonly && securityContext.isReadonly());
    }
}

/*
 * Click button base that disables itself when the user lacks access. setPublic stores the public
 * flag and tooltip key, builds a function-scoped action id, registers the button with the UI
 * settings and then runs checkAccess. checkAccess disables the button if it is non-public and not
 * granted, or if it is not transaction-readonly while the security context is read-only. The
 * action id falls back from tooltip key, to explicit id, to control id.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.click.extend.security.ClickUISettingUtil;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.security.IPrivileged;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import org.apache.click.control.Button;

abstract class AbstractExtendButton extends Button implements
        IFrmAction, IPrivileged {

	private static final long serialVersionUID = 1L;

	/* public by default */
	private boolean isPublic = true;

	/**
	 * When false, the button writes data and is disabled in a read-only security context.
	 */
	private boolean isTransactionReadonly = true;

	private String frmActionId;

	private String frmActionName;

	private String toolTipTextKey;

	private String activeActionId;

	public AbstractExtendButton() {
		super();
	}

	public AbstractExtendButton(String name, String label) {
		super(name, label);
	}

	public AbstractExtendButton(String name) {
		super(name);
	}

	@Override
	public String getFrmActionId() {
		// A non-empty tooltip key wins over an explicit id, so setToolTipText can change the id
		// used for access checks.
		if (StringUtil.isNotNullAndNotEmpty(this.getToolTipTextKey())) {
			return this.getToolTipTextKey();
		} else if (StringUtil.isNotNullAndNotEmpty(this.frmActionId)) {
			return this.frmActionId;
		} else {
			return this.getId();
		}
	}

	public void setFrmActionId(String frmActionId) {
		this.frmActionId = frmActionId;
	}

	public String getFrmActionName() {
		return (this.frmActionName == null) ? this.getFrmActionId()
				: this.frmActionName;
	}

	public void setFrmActionName(String frmActionName) {
		this.frmActionName = frmActionName;
	}

	public void setToolTipText(String tips) {
		this.toolTipTextKey = tips;
		// The raw key is kept for getFrmActionId, while the title shows the resolved message.
		this.setTitle(ClickMessageHelper.getMessageString(tips));
	}

	public String getToolTipTextKey() {
		return this.toolTipTextKey;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		// Passes null, which clears any tooltip key set earlier.
		this.setPublic(isPublic, null);
	}

	public void setPublic(boolean isPublic, String toolTipTextKey) {
		this.isPublic = isPublic;
		// Must be assigned before activeActionId is built, since getFrmActionId reads it.
		this.toolTipTextKey = toolTipTextKey;
		// Example: active function "F1" and action id "save" give "F1/save"; a null function id
		// becomes "null" through String.valueOf.
		this.activeActionId = new StringBuilder(
				String.valueOf(ClickContextUtil.getSessionActiveFunctionId())).append("/")
				.append(this.getFrmActionId()).toString();
		ClickUISettingUtil.updateAction(this, true);
		this.checkAccess();
	}

	public boolean checkAccess() {
		if ((!isPublic && !ClickSecurityContext.getInstance().accessWidget(
				this.activeActionId))
				|| (!this.isTransactionReadonly
						&& ClickSecurityContext.getInstance().isReadonly())) {
			// Only disables and never re-enables, so a later passing check leaves the button
			// disabled.
			this.setDisabled(true);
			return false;
		}
		return true;
	}

	public boolean isTransactionReadonly() {
		return isTransactionReadonly;
	}

	public void setTransactionReadonly(boolean isTransactionReadonly) {
		this.isTransactionReadonly = isTransactionReadonly;
		ClickSecurityContext securityContext = ClickSecurityContext
				.getInstance();
		// With no security context the button is disabled whatever the flag.
		if (securityContext == null) {
			this.setDisabled(true);
		} else {
			if (!isTransactionReadonly && securityContext.isReadonly()) {
				this.setDisabled(true);
			}
		}
	}

}

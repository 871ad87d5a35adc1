package com.welrolio.shipsuite.click.extend.page;

import com.welrolio.shipsuite.click.extend.security.ClickConfigResourceUtil;
import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.common.security.IFrmFunction;

/**
 * Description : A function page to check access before access the page. 
 *     authorization module.<br>
 * 
 */
public abstract class FunctionPage extends PageGeneric implements IFrmFunction {
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Function param.
     */
    private String frmFunctionParam;

    /**
     * implement method for IFrmFunction.Get the function Id.
     * 
     * @return String
     */
    public String getFrmFunctionId() {
        // The function id and the action group id are one value, held in the page name.
        return getFrmActionGroupId();
    }

    /**
     * implement method for IFrmFunction.set the function Id.
     * 
     * @param frmFunctionId
     *            frmFunctionId
     */
    public void setFrmFunctionId(String frmFunctionId) {
        setFrmActionGroupId(frmFunctionId);
    }

    /**
     * Get the function Name.
     * 
     * @return String
     */
    public String getFrmFunctionName() {
        return getFrmActionGroupId();
    }

    /**
     * set functionName.
     * 
     * @param frmFunctionName
     *            frmFunctionName
     */
    public void setFrmFunctionName(String frmFunctionName) {
        setFrmActionGroupId(frmFunctionName);
    }

    /**
     * Get functionParam.
     * 
     * @return String
     */
    public String getFrmFunctionParam() {
        return frmFunctionParam;
    }

    /**
     * set functionParam.
     * 
     * @param frmFunctionParam
     *            frmFunctionParam
     */
    public void setFrmFunctionParam(String frmFunctionParam) {
        this.frmFunctionParam = frmFunctionParam;
    }

    /**
     * @see PageGeneric#checkAccess()
     * @return boolean
     */
    public boolean checkAccess() {

        // super.checkAccess has already set the denied redirect.
        boolean canAccess = super.checkAccess();
        if (!canAccess) {
            setRedirect(AccessDeniedErrorPage.class);
        }
        // 如果为超级管理员则重新同步当前功能配置信息
        syncSecuritySetting();
        return canAccess;
    }

    /**
     * 如果为超级管理员则重新同步当前功能配置信息.
     */
    private void syncSecuritySetting() {
        // 获取当前登陆用户
        if (ClickSecurityContext.getInstance().isSuperUser()) {
            // Re-syncs this page's function settings under the system project id on every security
            // check by a super user.
            ClickSecurityContext.getInstance().syncSystemFunctionSetting(
                    ClickConfigResourceUtil.getSystemProject().getId(), "subsystem.functionPage", this, true);
        }
    }
}

/*
 * Lets a super user push action and subsystem settings from the UI into the security settings.
 * Each entry point returns quietly for other users or missing ids, hands the item to a
 * FrmActionUpdateJob or FrmSubsystemUpdateJob, and calls run on the same thread, which drains that
 * job's shared queue. Exceptions raised in that work are logged, not rethrown.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.log.ISystemLogger;
import com.welrolio.shipsuite.common.log.LoggerFactory;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.security.IFrmSubsystem;
import com.welrolio.shipsuite.common.util.bean.BeanUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

public final class ClickUISettingUtil {

    private static ISystemLogger logger =
            LoggerFactory.getSystemLogger(ClickUISettingUtil.class);

    /**
     * Private IFrmAction that is queued as the copy of a caller's action; public and read-only
     * transaction both start as true.
     */
    private static class ActionBean implements IFrmAction {

        private String frmActionId;
        private String frmActionName;

        private boolean isPublic = true;

        private boolean isTransactionReadonly = true;

        @Override
        public String getFrmActionId() {

            return frmActionId;
        }

        public void setFrmActionId(String frmActionId) {

            this.frmActionId = frmActionId;
        }

        public String getFrmActionName() {

            // Falls back to the action id when no name is set.
            return (frmActionName == null) ? frmActionId : frmActionName;
        }

        public void setFrmActionName(String frmActionName) {

            this.frmActionName = frmActionName;
        }

        public boolean isPublic() {

            return this.isPublic;
        }

        public void setPublic(boolean isPublic) {

            this.isPublic = isPublic;
        }

        /**
         * This overload also overwrites the action id with its second argument.
         */
        public void setPublic(boolean isPublic, String toolTipTextKey) {

            this.isPublic = isPublic;
            this.frmActionId = toolTipTextKey;
        }

        public boolean isTransactionReadonly() {

            return isTransactionReadonly;
        }

        public void setTransactionReadonly(boolean isTransactionReadonly) {

            this.isTransactionReadonly = isTransactionReadonly;
        }

    }

    /**
     * update {@link IFrmAction} in {@link FrmAction}
     */
    public static void updateAction(IFrmAction frmAction,
            boolean ignoreActionGroup) {

        if (!ClickSecurityContext.getInstance().isSuperUser()) {
            return;
        }

        // The session's active action group id serves as both the group id and the group name.
        String activeActionGroupId =
                ClickContextUtil.getSessionActiveActionGroupId();

        if (StringUtil.isNullOrEmpty(activeActionGroupId)
                || StringUtil.isNullOrEmpty(frmAction.getFrmActionId())) {
            return;
        }

        try {
            IFrmAction actionBean = new ActionBean();
            // The copy, not the caller's object, is what gets queued.
            BeanUtil.copyBeans(frmAction, actionBean, new String[0]);

            FrmActionUpdateJob job = new FrmActionUpdateJob(ignoreActionGroup);
            job.updateAction(activeActionGroupId, activeActionGroupId, actionBean);
            // run drains the shared static queue, so it may also process entries that other calls
            // queued.
            job.run();
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    public static void updateAction(String actionGroupId,
            String actionGroupName, IFrmAction frmAction,
            boolean ignoreActionGroup) {

        if (!ClickSecurityContext.getInstance().isSuperUser()) {
            return;
        }

        if (StringUtil.isNullOrEmpty(actionGroupId)
                || StringUtil.isNullOrEmpty(frmAction.getFrmActionId())) {
            return;
        }

        try {

            // Unlike the first overload, the action is queued as given, without copying.
            FrmActionUpdateJob job = new FrmActionUpdateJob(ignoreActionGroup);
            job.updateAction(actionGroupId, actionGroupName, frmAction);
            job.run();
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    /**
     * update {@link IFrmSubsystem} in {@link FrmFunction}
     */
    public static void updateSubsystem(IFrmSubsystem frmSubsystem,
            boolean ignoreActionGroup) {

        if (!ClickSecurityContext.getInstance().isSuperUser()) {
            return;
        }

        if (frmSubsystem == null) {
            return;
        }

        try {
            // ignoreActionGroup is passed on to the sync call made for each queued subsystem.
            FrmSubsystemUpdateJob job =
                    new FrmSubsystemUpdateJob(ignoreActionGroup);
            job.updateSubsystem(frmSubsystem);
            job.run();
        } catch (Exception ex) {
            logger.error(ex);
        }

    }

}

/*
 * Collects action settings in a queue shared by all instances and syncs them through the session's
 * ClickSecurityContext. updateAction checks one action with its group and enqueues it; run then
 * polls entries until the queue is empty and calls syncActionSetting for each. A failing entry is
 * logged and the next one follows. run does nothing unless the session user is super user.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.common.log.ISystemLogger;
import com.welrolio.shipsuite.common.log.LoggerFactory;
import com.welrolio.shipsuite.common.security.IFrmAction;
import com.welrolio.shipsuite.common.security.bean.FrmActionIdPair;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class FrmActionUpdateJob implements Runnable {

    private static ISystemLogger logger =
            LoggerFactory.getSystemLogger(FrmActionUpdateJob.class);

    private static Queue<FrmActionIdPair> waitingUpdateActionQueue =
            new ConcurrentLinkedQueue<FrmActionIdPair>();

    private boolean ignoreActionGroup = true;

    FrmActionUpdateJob(boolean ignoreActionGroup) {

        this.ignoreActionGroup = ignoreActionGroup;
    }

    @Override
    public void run() {

        if (!ClickSecurityContext.getInstance().isSuperUser()) {
            return;
        }

        while (true) {
            FrmActionIdPair pair = null;
            // Checking and polling under one lock stops two threads in this block from both seeing
            // the last entry, which would leave one of them with null.
            synchronized (waitingUpdateActionQueue) {
                if (waitingUpdateActionQueue.isEmpty()) {
                    return;
                }

                pair = waitingUpdateActionQueue.poll();
            }

            try {
                ClickSecurityContext.getInstance().syncActionSetting(pair,
                        ignoreActionGroup);
            } catch (Exception ex) {
                logger.error(ex);
            }

        }
    }

    public void updateAction(String actionGroupId, String actionGroupName,
            IFrmAction action) {

        // With ignoreActionGroup set, both the group id and the action id are needed; otherwise
        // only the action id, so with it false an empty group id and action id save is still
        // queued.
        if (ignoreActionGroup
                && (StringUtil.isNullOrEmpty(actionGroupId) || StringUtil
                        .isNullOrEmpty(action.getFrmActionId()))) {
            return;
        }

        if (!ignoreActionGroup
                && (StringUtil.isNullOrEmpty(action.getFrmActionId()))) {
            return;
        }

        waitingUpdateActionQueue.add(new FrmActionIdPair(actionGroupId,
                actionGroupName, action));
    }

}

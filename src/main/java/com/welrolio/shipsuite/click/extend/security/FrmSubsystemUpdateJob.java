/*
 * Subsystem counterpart of FrmActionUpdateJob: updateSubsystem adds a non-null subsystem to a
 * queue shared by all instances. run, only for a super user, polls that queue until it is empty,
 * calls syncSubsystemFunctionSetting for each entry and logs failures one by one.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.common.log.ISystemLogger;
import com.welrolio.shipsuite.common.log.LoggerFactory;
import com.welrolio.shipsuite.common.security.IFrmSubsystem;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class FrmSubsystemUpdateJob implements Runnable {

    private static ISystemLogger logger =
            LoggerFactory.getSystemLogger(FrmSubsystemUpdateJob.class);

    private static Queue<IFrmSubsystem> waitingUpdateSubsystemQueue =
            new ConcurrentLinkedQueue<IFrmSubsystem>();

    private boolean ignoreActionGroup = true;

    FrmSubsystemUpdateJob(boolean ignoreActionGroup) {

        this.ignoreActionGroup = ignoreActionGroup;
    }

    @Override
    public void run() {

        if (!ClickSecurityContext.getInstance().isSuperUser()) {
            return;
        }

        while (true) {
            IFrmSubsystem subsystem = null;
            // The emptiness check and the poll share one lock, so runs on two threads do not race
            // for the last entry.
            synchronized (waitingUpdateSubsystemQueue) {
                if (waitingUpdateSubsystemQueue.isEmpty()) {
                    return;
                }

                subsystem = waitingUpdateSubsystemQueue.poll();
            }

            try {
                // The flag given at construction applies to every subsystem drained, including
                // ones queued by other instances.
                ClickSecurityContext.getInstance()
                        .syncSubsystemFunctionSetting(subsystem,
                                ignoreActionGroup);
            } catch (Exception ex) {
                logger.error(ex);
            }

        }
    }

    public void updateSubsystem(IFrmSubsystem frmSubsystem) {

        if (frmSubsystem == null) {
            return;
        }

        waitingUpdateSubsystemQueue.add(frmSubsystem);
    }

}

/*
 * Supplies the configured system project and a list of ClickSubsystem beans for it.
 * getSubystemList checks the shared static list under the read lock and returns it when it is set;
 * otherwise it takes the write lock, reads the framework subsystems for getSystemProject() and
 * copies each one into a new ClickSubsystem.
 */
package com.welrolio.shipsuite.click.extend.security;

import com.welrolio.shipsuite.common.security.IFrmSubsystem;
import com.welrolio.shipsuite.common.security.bean.SystemProject;
import com.welrolio.shipsuite.common.util.bean.BeanUtil;
import com.welrolio.shipsuite.common.util.file.ConfigurationResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ClickConfigResourceUtil {

    private static final ReentrantReadWriteLock locker =
            new ReentrantReadWriteLock();

    private static List<ClickSubsystem> clickSubsystemList;

    public static SystemProject getSystemProject() {

        return ConfigurationResourceUtil.getSystemProject();
    }

    public static List<ClickSubsystem> getSubystemList() {

        try {
            // The read lock is released in the finally block before the write lock is requested,
            // because a ReentrantReadWriteLock cannot upgrade a held read lock and would wait
            // forever.
            locker.readLock().lock();
            if (ClickConfigResourceUtil.clickSubsystemList != null) {
                return ClickConfigResourceUtil.clickSubsystemList;
            }
        } finally {
            locker.readLock().unlock();
        }

        try {
            locker.writeLock().lock();
            List<IFrmSubsystem> subsystemList =
                    ConfigurationResourceUtil
                            .getFrmSubsystemList(getSystemProject());
            List<ClickSubsystem> clickSubsystemList = new ArrayList<ClickSubsystem>(
                    subsystemList.size());

            // The result keeps the order returned by getFrmSubsystemList, and its capacity is set
            // to that count.
            for (IFrmSubsystem sys : subsystemList) {
                clickSubsystemList.add(BeanUtil.copyBeans(sys,
                        new ClickSubsystem(), new String[0]));
            }

            return clickSubsystemList;
        } finally {
            locker.writeLock().unlock();
        }

    }

}

/*
 * Describes one subsystem: its system id, its own id, its name and its functions.
 * syncSubsystemFunctionSetting reads all four to store the subsystem and then each function under
 * it.
 */
package com.welrolio.shipsuite.common.security;

import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;

import java.util.Set;

/**
 * A framework subsystem of a system, holding its functions.
 */
public interface IFrmSubsystem {

    String getFrmSystemId();

    void setFrmSystemId(String frmSystemId);

    String getFrmSubsystemId();

    void setFrmSubsystemId(String frmSubsystemId);

    String getFrmSubsystemName();

    void setFrmSubsystemName(String frmSubsystemName);

    Set<FrmFunction> getFrmFunctions();

    void setFrmFunctions(Set<FrmFunction> frmFunctions);
}

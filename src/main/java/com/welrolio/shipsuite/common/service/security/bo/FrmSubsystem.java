/*
 * Bean for one subsystem of a system, owning an ordered set of its FrmFunctions.
 * ConfigurationResourceUtil sets frmSystemId from the project id and adds the functions in file
 * order. Equality rests on frmSubsystemId alone.
 */
package com.welrolio.shipsuite.common.service.security.bo;

import com.welrolio.shipsuite.common.security.IFrmSubsystem;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Stored subsystem of a system, identified by frmSubsystemId.
 */
public class FrmSubsystem implements IFrmSubsystem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not part of equality: the same subsystem id under two systems compares equal.
     */
    private String frmSystemId;
    private String frmSubsystemId;
    private String frmSubsystemName;

    /**
     * LinkedHashSet keeps insertion order. Because FrmFunction equality is by id, adding a second
     * function with an id already present is ignored and the first one stays.
     */
    private Set<FrmFunction> frmFunctions = new LinkedHashSet<FrmFunction>();

    public String getFrmSystemId() {

        return frmSystemId;
    }

    public void setFrmSystemId(String frmSystemId) {

        this.frmSystemId = frmSystemId;
    }

    public String getFrmSubsystemId() {

        return frmSubsystemId;
    }

    public void setFrmSubsystemId(String frmSubsystemId) {

        this.frmSubsystemId = frmSubsystemId;
    }

    public String getFrmSubsystemName() {

        return frmSubsystemName;
    }

    public void setFrmSubsystemName(String frmSubsystemName) {

        this.frmSubsystemName = frmSubsystemName;
    }

    /**
     * Returns the live set rather than a copy. The configuration reader adds functions through
     * this getter.
     */
    public Set<FrmFunction> getFrmFunctions() {

        return frmFunctions;
    }

    /**
     * Replaces the whole set. Ordering then depends on the Set implementation passed in.
     */
    public void setFrmFunctions(Set<FrmFunction> frmFunctions) {

        this.frmFunctions = frmFunctions;
    }

    @Override
    public boolean equals(Object obj) {

        return (obj instanceof FrmSubsystem)
                && Objects.equals(frmSubsystemId,
                        ((FrmSubsystem) obj).getFrmSubsystemId());
    }

    @Override
    public int hashCode() {

        return Objects.hashCode(frmSubsystemId);
    }

}

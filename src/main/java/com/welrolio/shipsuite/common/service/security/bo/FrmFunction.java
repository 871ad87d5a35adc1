/*
 * Bean for one configured function. It points up to its FrmSubsystem and across to the
 * FrmActionGroup it opens. ConfigurationResourceUtil fills it from a function element's id, name,
 * param and actionGroup attributes. Equality uses frmFunctionId only.
 */
package com.welrolio.shipsuite.common.service.security.bo;

import com.welrolio.shipsuite.common.security.IFrmFunction;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stored function of a subsystem, identified by frmFunctionId. Its action group is the page
 * that the function opens.
 */
public class FrmFunction implements IFrmFunction, Serializable {

    private static final long serialVersionUID = 1L;

    private String frmFunctionId;
    private String frmFunctionName;
    /**
     * Copied from the param attribute; null when the element has none.
     */
    private String frmFunctionParam;

    /**
     * Back-reference to the owning subsystem. The configuration reader sets this and also adds the
     * function to that subsystem's frmFunctions set, so the link runs both ways.
     */
    private FrmSubsystem frmSubsystem;
    private FrmActionGroup frmActionGroup;

    public String getFrmFunctionId() {

        return frmFunctionId;
    }

    public void setFrmFunctionId(String frmFunctionId) {

        this.frmFunctionId = frmFunctionId;
    }

    public String getFrmFunctionName() {

        return frmFunctionName;
    }

    public void setFrmFunctionName(String frmFunctionName) {

        this.frmFunctionName = frmFunctionName;
    }

    public String getFrmFunctionParam() {

        return frmFunctionParam;
    }

    public void setFrmFunctionParam(String frmFunctionParam) {

        this.frmFunctionParam = frmFunctionParam;
    }

    public FrmSubsystem getFrmSubsystem() {

        return frmSubsystem;
    }

    public void setFrmSubsystem(FrmSubsystem frmSubsystem) {

        this.frmSubsystem = frmSubsystem;
    }

    public FrmActionGroup getFrmActionGroup() {

        return frmActionGroup;
    }

    public void setFrmActionGroup(FrmActionGroup frmActionGroup) {

        this.frmActionGroup = frmActionGroup;
    }

    /**
     * Compares ids only, so a function with the same id under two different subsystems still
     * counts as equal. Because equals and hashCode never touch frmSubsystem, they do not recurse
     * into the subsystem's set, which holds this function.
     */
    @Override
    public boolean equals(Object obj) {

        return (obj instanceof FrmFunction)
                && Objects.equals(frmFunctionId,
                        ((FrmFunction) obj).getFrmFunctionId());
    }

    /**
     * Hashes only the id, consistent with equals, so placing the function in its subsystem's
     * LinkedHashSet never reads the subsystem.
     */
    @Override
    public int hashCode() {

        return Objects.hashCode(frmFunctionId);
    }

}

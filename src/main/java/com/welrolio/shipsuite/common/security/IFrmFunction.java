package com.welrolio.shipsuite.common.security;

/**
 * A framework function: an entry of a subsystem's menu.
 */
public interface IFrmFunction {

    String getFrmFunctionId();

    void setFrmFunctionId(String frmFunctionId);

    String getFrmFunctionName();

    void setFrmFunctionName(String frmFunctionName);

    String getFrmFunctionParam();

    void setFrmFunctionParam(String frmFunctionParam);
}

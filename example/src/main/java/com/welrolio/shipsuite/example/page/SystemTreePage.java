/*
 * Builds the tree as three levels. A root is named and identified by the system project id, with
 * one child per subsystem from ClickContextUtil.getSubsystemList and one grandchild per function
 * of that subsystem. Node ids are slash-joined paths, so each id carries the ids of its ancestors.
 */
package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.control.tree.TreeNodeGeneric;
import com.welrolio.shipsuite.click.extend.page.TreePage;
import com.welrolio.shipsuite.click.extend.security.ClickConfigResourceUtil;
import com.welrolio.shipsuite.click.extend.security.ClickSubsystem;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;

/**
 * The system's subsystems and functions (system-config.xml) as a tree kept in the session.
 */
public class SystemTreePage extends TreePage {

    private static final long serialVersionUID = 1L;

    @Override
    protected TreeNodeGeneric createNodes() {
        String systemId = ClickConfigResourceUtil.getSystemProject().getId();
        TreeNodeGeneric root = new TreeNodeGeneric(systemId, systemId);
        for (ClickSubsystem subsystem : ClickContextUtil.getSubsystemList()) {
            // For example, system S and subsystem A give "S/A", and a function F under it gets
            // "S/A/F".
            String subsystemId = systemId + "/" + subsystem.getFrmSubsystemId();
            TreeNodeGeneric node = new TreeNodeGeneric(subsystem.getFrmSubsystemName(), subsystemId, root);
            for (FrmFunction function : subsystem.getFrmFunctions()) {
                // The constructor links the node to its parent, so no reference needs to be kept.
                new TreeNodeGeneric(function.getFrmFunctionName(), subsystemId + "/" + function.getFrmFunctionId(), node);
            }
        }
        return root;
    }
}

/*
 * Declares a serializable callback contract through which a tree reports node selection,
 * deselection, expansion and collapse; each call passes the tree, the affected node, the Click
 * request context and a boolean flag.
 */
package com.welrolio.shipsuite.click.extend.control.tree;

import java.io.Serializable;

import org.apache.click.Context;

/**
 * Description     : tree action caller.<br>
 */
public interface TreeListenerGeneric extends Serializable {

    void nodeSelected(TreeGeneric tree, TreeNodeGeneric node, Context context,
                      boolean active);

    void nodeDeselected(TreeGeneric tree, TreeNodeGeneric node, Context context,
                        boolean active);

    void nodeExpanded(TreeGeneric tree, TreeNodeGeneric node, Context context,
                      boolean active);

    void nodeCollapsed(TreeGeneric tree, TreeNodeGeneric node, Context context,
                       boolean active);
}

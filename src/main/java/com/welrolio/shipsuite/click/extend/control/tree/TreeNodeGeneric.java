package com.welrolio.shipsuite.click.extend.control.tree;

import org.apache.click.extras.tree.TreeNode;

/**
 * A node of a {@link TreeGeneric}. Every node of such a tree must be of this type, because the
 * tree hands its nodes out as TreeNodeGeneric.
 */
public class TreeNodeGeneric extends TreeNode {

    private static final long serialVersionUID = 1L;

    /**
     * A node without a parent, e.g. the root node.
     */
    public TreeNodeGeneric(Object value, String id) {
        super(value, id);
    }

    /**
     * A node that adds itself as the last child of the given parent.
     */
    public TreeNodeGeneric(Object value, String id, TreeNode parent) {
        super(value, id);
        parent.add(this);
    }

}

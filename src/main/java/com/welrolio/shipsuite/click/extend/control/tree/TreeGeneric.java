package com.welrolio.shipsuite.click.extend.control.tree;

import org.apache.click.Context;
import org.apache.click.extras.tree.Tree;
import org.apache.click.extras.tree.TreeListener;
import org.apache.click.extras.tree.TreeNode;

/**
 * A Click tree whose nodes are {@link TreeNodeGeneric}s and whose node events go to
 * {@link TreeListenerGeneric}s.
 */
public class TreeGeneric extends Tree {

    private static final long serialVersionUID = 1L;

    public TreeGeneric(String name) {
        super(name);
    }

    /**
     * The node with the given id, or null when the tree has none.
     */
    @Override
    public TreeNodeGeneric find(String id) {
        return (TreeNodeGeneric) super.find(id);
    }

    /**
     * Hands this tree's select, deselect, expand and collapse events to the given listener.
     */
    public void addListener(TreeListenerGeneric listener) {
        addListener(new ListenerAdapter(listener));
    }

    /**
     * Forwards Click's tree events to a TreeListenerGeneric, with this tree and the node as
     * TreeNodeGeneric.
     */
    private class ListenerAdapter implements TreeListener {

        private static final long serialVersionUID = 1L;

        private final TreeListenerGeneric listener;

        ListenerAdapter(TreeListenerGeneric listener) {
            this.listener = listener;
        }

        @Override
        public void nodeSelected(Tree tree, TreeNode node, Context context, boolean active) {
            listener.nodeSelected(TreeGeneric.this, (TreeNodeGeneric) node, context, active);
        }

        @Override
        public void nodeDeselected(Tree tree, TreeNode node, Context context, boolean active) {
            listener.nodeDeselected(TreeGeneric.this, (TreeNodeGeneric) node, context, active);
        }

        @Override
        public void nodeExpanded(Tree tree, TreeNode node, Context context, boolean active) {
            listener.nodeExpanded(TreeGeneric.this, (TreeNodeGeneric) node, context, active);
        }

        @Override
        public void nodeCollapsed(Tree tree, TreeNode node, Context context, boolean active) {
            listener.nodeCollapsed(TreeGeneric.this, (TreeNodeGeneric) node, context, active);
        }
    }

}

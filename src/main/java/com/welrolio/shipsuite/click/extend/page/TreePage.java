package com.welrolio.shipsuite.click.extend.page;

import com.welrolio.shipsuite.click.extend.control.tree.TreeGeneric;
import com.welrolio.shipsuite.click.extend.control.tree.TreeNodeGeneric;

import org.apache.click.Page;

/**
 * Description : 树型界面是一个对TreeControl的封装，<br>
 * 实现了与session绑定直接页面显示。
 *   树生成之后就放到session中。
 * 
 */
public class TreePage extends Page {
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * TREE_NODES_SESSION_KEY.
     */
    public static final String TREE_NODES_SESSION_KEY = "treeNodes";
    /**
     * TreeGeneric.
     */
    protected TreeGeneric tree;

    /**
     * @see org.apache.click.Page#onInit().
     */
    public void onInit() {
        // The tree must be built and registered in onInit, because onGet relies on the tree field.
        super.onInit();
        // 建立树.
        tree = buildTree();
        // 把树添到page中
        addControl(tree);
    }

    /**
     * @see org.apache.click.Page#onGet().
     */
    public void onGet() {
        String selectId = getContext().getRequestParameter("selectTreeNode");
        String expandId = getContext().getRequestParameter("expandTreeNode");
        // Without either parameter, or without a root, no "treeNode" model is added.
        if ((selectId == null && expandId == null) || tree.getRootNode() == null) {
            return;
        }
        TreeNodeGeneric node = null;
        // When both parameters are present, selectTreeNode takes precedence over expandTreeNode.
        if (null != selectId) {
            node = tree.find(selectId);
        } else {
            node = tree.find(expandId);
        }
        // The addModel method makes our component accessible on the page; an unknown id adds none.
        if (node != null) {
            addModel("treeNode", node);
        }
    }

    /**
     * @return TreeGeneric
     */
    protected TreeGeneric createTree() {
        return new TreeGeneric("tree");
    }

    /**
     * 建立树.
     * 
     * @return TreeGeneric
     */
    protected TreeGeneric buildTree() {
        // 建立树结构
        tree = createTree();
        // A tree stored in the session is reused, so createNodes runs only until a non-null root
        // is stored under this key. Subclasses sharing the default key share one tree.
        TreeNodeGeneric rootNode = loadNodesFromSession();
        if (rootNode != null) {
            tree.setRootNode(rootNode);
            tree.expand(rootNode);
            return tree;
        }

        // 加载用户根节点
        TreeNodeGeneric root = createNodes();
        // With the default createNodes the root is null.
        tree.setRootNode(root);
        // 同步显示此根节点
        tree.expand(root);
        // 放到session里面，用于下一次页面显示
        storeNodesInSession(root);
        return tree;
    }

    /**
     * 创建树节点.
     * 
     * @return TreeNodeGeneric
     */
    protected TreeNodeGeneric createNodes() {
        // Subclasses override this to supply the root node. null means there is no tree yet.
        return null;
    }

    /**
     * get session key.
     * 
     * @return String
     */
    protected String getSessionKey() {
        // Override this to keep several tree pages from overwriting each other's session entry.
        return TREE_NODES_SESSION_KEY;
    }

    /**
     * 存储树结构.
     * 
     * @param rootNode
     *            TreeNodeGeneric
     */
    protected void storeNodesInSession(TreeNodeGeneric rootNode) {
        if (tree.getRootNode() == null) {
            return;
        }
        // Save nodes in session
        getContext().getSession().setAttribute(getSessionKey(), rootNode);
    }

    /**
     * 取得树结构
     * 
     * @return TreeNodeGeneric
     */
    protected TreeNodeGeneric loadNodesFromSession() {
        return (TreeNodeGeneric) getContext().getSession().getAttribute(getSessionKey());
    }

}

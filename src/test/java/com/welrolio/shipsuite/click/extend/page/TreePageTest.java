/*
 * Drives TreePage through onInit and onGet on Click mock contexts. It uses a subclass whose
 * createNodes builds a fixed three-node tree and counts its calls in the shared builds field.
 * Pages created within one test share the mock context set up before it, so the build count and
 * the identical root show whether the tree was built once and reused. The selectTreeNode and
 * expandTreeNode request parameters then decide which node, if any, lands in the model under
 * treeNode.
 */
package com.welrolio.shipsuite.click.extend.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.control.tree.TreeNodeGeneric;

import org.apache.click.MockContext;
import org.apache.click.servlet.MockRequest;
import org.junit.Before;
import org.junit.Test;

/**
 * The tree page builds its tree once per session and picks a node by request parameter.
 */
public class TreePageTest {

    /**
     * Counts createNodes calls across every page of one test. It is an instance field, and JUnit 4
     * makes a fresh test instance per test method, so each test starts it at 0.
     */
    private int builds;

    private MockRequest request;

    /**
     * A root with two ports.
     */
    private class PortTreePage extends TreePage {

        private static final long serialVersionUID = 1L;

        @Override
        protected TreeNodeGeneric createNodes() {
            builds++;
            TreeNodeGeneric root = new TreeNodeGeneric("Ports", "root");
            new TreeNodeGeneric("Shanghai", "SHA", root);
            new TreeNodeGeneric("Hong Kong", "HKG", root);
            return root;
        }
    }

    @Before
    public void setUp() {
        request = MockContext.initContext().getMockRequest();
    }

    @Test
    public void buildsTheTreeOncePerSessionAndSelectsByParameter() {
        PortTreePage first = new PortTreePage();
        first.onInit();
        first.onGet();
        // With neither parameter set, the model holds no treeNode, yet the tree is still added as
        // a control and its root starts expanded.
        assertFalse(first.getModel().containsKey("treeNode"));
        assertTrue(first.getControls().contains(first.tree));
        assertTrue(first.tree.getRootNode().isExpanded());

        request.setParameter("selectTreeNode", "HKG");
        request.setParameter("expandTreeNode", "SHA");
        PortTreePage second = new PortTreePage();
        second.onInit();
        second.onGet();
        // Still 1 after the second page, so the tree built for the first page was reused rather
        // than rebuilt; assertSame on the root confirms it is the same object.
        assertEquals(1, builds);
        assertSame(first.tree.getRootNode(), second.tree.getRootNode());
        assertEquals("Hong Kong", ((TreeNodeGeneric) second.getModel().get("treeNode")).getValue());

        // Only expandTreeNode=SHA is left, and Shanghai is the expected model node, so the
        // expanded node serves as the selection when no selectTreeNode is given.
        request.removeParameter("selectTreeNode");
        PortTreePage third = new PortTreePage();
        third.onInit();
        third.onGet();
        assertEquals("Shanghai", ((TreeNodeGeneric) third.getModel().get("treeNode")).getValue());

        // An id the tree does not hold selects nothing.
        request.setParameter("selectTreeNode", "XXX");
        PortTreePage fourth = new PortTreePage();
        fourth.onInit();
        fourth.onGet();
        assertFalse(fourth.getModel().containsKey("treeNode"));
    }

    @Test
    public void anEmptyTreeIsNotKept() {
        // A plain TreePage leaves nothing under TREE_NODES_SESSION_KEY, even after two onInit
        // calls, and asking for root then puts no treeNode in the model.
        TreePage page = new TreePage();
        page.onInit();
        page.onInit();
        assertEquals(null, page.getContext().getSession().getAttribute(TreePage.TREE_NODES_SESSION_KEY));
        request.setParameter("selectTreeNode", "root");
        page.onGet();
        assertFalse(page.getModel().containsKey("treeNode"));
    }
}

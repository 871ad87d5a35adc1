/*
 * Checks the paging table fed in three ways: a page data handler, detached criteria run through
 * the generic service, and a list held in memory. Page size is 2 and page numbers on the table
 * start at 0, so page 1 is the second page, while the handler receives page numbers starting at 1.
 * Each test starts from the same table with one column whose header is a message key.
 */
package com.welrolio.shipsuite.click.extend.control.table;

import static com.welrolio.shipsuite.click.extend.ServiceTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.result.PageResult;
import com.welrolio.shipsuite.common.service.IPageDataHandler;
import com.welrolio.shipsuite.common.service.security.bo.RoleUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.click.control.Table;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.Before;
import org.junit.Test;

/**
 * The table pages its rows from a handler, from criteria through the generic service, or from a
 * list in memory.
 */
public class TableGenericTest {

    private TableGeneric<RoleUnit> table;

    /**
     * Roles are coded from "TG-from" to "TG-to", both ends included.
     */
    private static List<RoleUnit> roles(int from, int to) {
        List<RoleUnit> roles = new ArrayList<RoleUnit>();
        for (int i = from; i <= to; i++) {
            RoleUnit role = new RoleUnit();
            role.setCode("TG-" + i);
            role.setName("Role " + i);
            roles.add(role);
        }
        return roles;
    }

    private static List<String> codes(List<?> rows) {
        List<String> codes = new ArrayList<String>();
        for (Object row : rows) {
            codes.add(((RoleUnit) row).getCode());
        }
        return codes;
    }

    @Before
    public void setUp() {
        // No user is logged in while the table runs.
        login(null);
        table = new TableGeneric<RoleUnit>("roles");
        table.addColumn(new ColumnGeneric("code", "button.ok"));
        table.setPageSize(2);
        table.setPageNumber(1);
    }

    @Test
    public void aHandlerGivesThePageAndThePaginatorLinksTheOthers() {
        final List<Integer> asked = new ArrayList<Integer>();
        table.setPageDataHandler(new IPageDataHandler<RoleUnit>() {
            // For page p this returns codes 2p-1 and 2p with a total of 5, so page 2 gives TG-3
            // and TG-4.
            public PageResult<RoleUnit> getPageData(int pageCurrent, int pageSize) {
                asked.add(pageCurrent);
                asked.add(pageSize);
                PageResult<RoleUnit> result =
                        new PageResult<RoleUnit>(5, roles(2 * pageCurrent - 1, 2 * pageCurrent));
                // A result that names its page is kept while the table shows that page.
                result.setPageCurrent(pageCurrent);
                return result;
            }
        });
        table.setPaginator(new TablePaginatorGeneric<RoleUnit>(table));
        table.setPaginatorAttachment(Table.PAGINATOR_INLINE);

        String html = table.toString();
        // The handler was asked once, for page 2 of size 2, even though the rows were read again
        // after rendering.
        assertEquals("[2, 2]", asked.toString());
        assertEquals("[TG-3, TG-4]", codes(table.getRowList()).toString());
        assertEquals(5, table.getRowCount());
        assertTrue(html, html.contains(">OK</"));
        assertTrue(html, html.contains("<tr id=\"roles_"));
        assertTrue(html, html.contains("class=\"clickExtGridStyle\""));
        assertTrue(html, html.contains("Total: 5"));
        // The current page is shown in bold with its number starting at 1.
        assertTrue(html, html.contains("<strong>2</strong>"));
        // The link text "3" carries page=2, because the request parameter counts pages from 0.
        assertTrue(html, html.contains("&amp;page=2\" title=\"Go to page 3\">3</a>"));
        assertTrue(html, html.contains("/images/paging-first.png"));
    }

    @Test
    public void criteriaArePagedThroughTheGenericService() {
        DetachedCriteriaGeneric criteria = DetachedCriteriaGeneric.forClass(RoleUnit.class);
        // The asserts expect five matching roles in the store, TG-1 to TG-5, sorted by code.
        criteria.add(Restrictions.like("code", "TG-%"));
        criteria.addOrder(Order.asc("code"));
        table.setPageCriteria(criteria, 2);
        table.setPageNumber(1);
        assertEquals("[TG-3, TG-4]", codes(table.getRowList()).toString());
        assertEquals(5, table.getRowCount());
        assertTrue(table.getPageDetachedCriteria().isInited());
        table.setPageNumber(2);
        // Page 2 from 0 is the third page of size 2, which holds only TG-5.
        assertEquals("[TG-5]", codes(table.getRowList()).toString());
    }

    @Test
    public void aListInMemoryIsSlicedIntoThePageResult() {
        // With the flag set, the list is cut into pages: page 2 of a five-row list of size 2 holds
        // only TG-5.
        table.setRowList(roles(1, 5), true);
        table.setPageNumber(2);
        assertEquals("[TG-5]", codes(table.getRowList()).toString());
        assertEquals("[TG-5]", codes(table.getPageResult().getResult()).toString());
        assertEquals(5, table.getRowCount());
        String html = table.toString();
        assertTrue(html, html.contains(">TG-5<") && !html.contains(">TG-4<"));
        // The first and last rows count within the page slice, not within the whole list.
        assertEquals(0, table.getFirstRow());
        assertEquals(1, table.getLastRow());
        // Without a handler or criteria, the plain list is one result.
        table.setRowList(roles(1, 3));
        assertEquals(3, table.getRowList().size());
        assertEquals(3, table.getRowCount());
    }
}

/*
 * Builds the table in onInit, after the inherited setup. The table has three columns of RoleUnit
 * rows read through detached criteria ordered by code, with an inline paginator.
 */
package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.control.table.ColumnGeneric;
import com.welrolio.shipsuite.click.extend.control.table.TableGeneric;
import com.welrolio.shipsuite.click.extend.control.table.TablePaginatorGeneric;
import com.welrolio.shipsuite.click.extend.page.FunctionPage;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.service.security.bo.RoleUnit;

import org.apache.click.control.Table;
import org.hibernate.criterion.Order;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The roles, five a page, queried by criteria through the generic service; a clicked row is
 * highlighted.
 */
@Component
@Scope("request")
public class TablePage extends FunctionPage {

    private static final long serialVersionUID = 1L;

    @Override
    public void onInit() {
        // The inherited initialisation runs first, before the table is built and added.
        super.onInit();
        TableGeneric<RoleUnit> table = new TableGeneric<RoleUnit>("table");
        // Column names are RoleUnit property names: code, name and parentCode.
        table.addColumn(new ColumnGeneric("code", "Code"));
        table.addColumn(new ColumnGeneric("name", "Name"));
        table.addColumn(new ColumnGeneric("parentCode", "Parent"));
        table.setPaginator(new TablePaginatorGeneric<RoleUnit>(table));
        table.setPaginatorAttachment(Table.PAGINATOR_INLINE);
        table.setHighlightClick(true);
        DetachedCriteriaGeneric criteria = DetachedCriteriaGeneric.forClass(RoleUnit.class);
        // A fixed order keeps pages consistent; without it, the rows on a given page could differ
        // from one request to the next.
        criteria.addOrder(Order.asc("code"));
        // Page size 5: for example, 12 roles give pages of 5, 5 and 2 rows.
        table.setPageCriteria(criteria, 5);
        addControl(table);
    }
}

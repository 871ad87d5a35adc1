/*
 * Builds one form holding a date field and a port text field that draws its suggestions from a new
 * PortDataProvider. The form has no submit button or listener.
 */
package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.control.container.FormGeneric;
import com.welrolio.shipsuite.click.extend.control.field.AutoCompleteTextFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.DateFieldGeneric;
import com.welrolio.shipsuite.click.extend.page.PageGeneric;
import com.welrolio.shipsuite.example.PortDataProvider;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The date field and the port field that auto-completes from a data provider.
 */
@Component
@Scope("request")
public class EntryPage extends PageGeneric {

    private static final long serialVersionUID = 1L;

    public EntryPage() {
        FormGeneric form = new FormGeneric("form");
        form.add(new DateFieldGeneric("date", "Date"));
        // Each page gets its own provider, which keeps no state of its own because its port table
        // is static.
        form.add(new AutoCompleteTextFieldGeneric("port", "Port", new PortDataProvider()));
        addControl(form);
    }
}

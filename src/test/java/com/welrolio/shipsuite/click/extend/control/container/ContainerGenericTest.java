/*
 * Builds a page holding a form with a nested field set and a tabbed panel with one panel, renders
 * it in a mock container, then checks both the control tree and the HTML. The message keys
 * "button.ok" and "button.cancel" are expected to render as "OK" and "Cancel", so the English
 * locale and the webapp resources under target/test-classes must be present.
 */
package com.welrolio.shipsuite.click.extend.control.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.control.field.FieldSetGeneric;
import com.welrolio.shipsuite.click.extend.control.field.TextFieldGeneric;

import java.util.Locale;

import org.apache.click.MockContainer;
import org.apache.click.Page;
import org.junit.Test;

/**
 * The containers hold their controls and render them in a page.
 */
public class ContainerGenericTest {

    /**
     * A form with a field set, and tabs with one panel.
     */
    public static class ContainerPage extends Page {

        private static final long serialVersionUID = 1L;

        public ContainerPage() {
            FormGeneric form = new FormGeneric("form");
            // The field set's label and the text field's label are given as message keys, and the
            // asserts below expect them resolved to their English text.
            FieldSetGeneric fieldSet = new FieldSetGeneric("ship", "button.ok");
            fieldSet.add(new TextFieldGeneric("name", "button.cancel"));
            form.add(fieldSet);
            addControl(form);

            // The second argument is the classpath template for the tabs, and the third becomes
            // the id of the wrapping div checked at the end.
            TabbedPanelGeneric tabs = new TabbedPanelGeneric("tabs",
                    "/com/welrolio/shipsuite/click/extend/control/container/TabbedPanelGeneric.htm", "shipTabs");
            PanelGeneric panel = new PanelGeneric("general", "/panel.htm");
            panel.setLabel("button.ok");
            panel.add(new TextFieldGeneric("code"));
            tabs.add(panel);
            addControl(tabs);
        }
    }

    @Test
    public void containersHoldAndRenderTheirControls() {
        MockContainer container = new MockContainer("target/test-classes/webapp", Locale.ENGLISH);
        container.start();
        // The HTML is kept by the container, so it can still be read after stop() has been called.
        ContainerPage page = container.testPage(ContainerPage.class);
        container.stop();

        FormGeneric form = (FormGeneric) page.getControls().get(0);
        // A field inside the nested field set is also reachable from the form by name, and both
        // lookups must return the same instance.
        assertSame(form.getField("name"), ((FieldSetGeneric) form.getField("ship")).getField("name"));
        String html = container.getHtml();
        assertTrue(html, html.contains("<form method=\"post\" name=\"form\""));
        assertTrue(html, html.contains("<fieldset id=\"form_ship\" class=\"clickExtGroupBoxStyle\">\n"
                + "<legend id=\"form_ship-legend\">OK</legend>"));
        assertTrue(html, html.contains(">Cancel</label>"));

        TabbedPanelGeneric tabs = (TabbedPanelGeneric) page.getControls().get(1);
        // The active panel is the only panel added, and it must carry the extension's tab page
        // style class.
        assertEquals("clickExtTabPageStyle", tabs.getActivePanel().getAttribute("css"));
        // Whitespace is collapsed to single spaces first, so the line breaks of the tab template
        // do not affect the match.
        assertTrue(html, html.replaceAll("\\s+", " ").contains("<td class=\"tp_tab_on\"> OK </td>"));
        assertTrue(html, html.contains("name=\"code\""));
        assertTrue(html, html.contains("<div id='shipTabs'>"));
    }
}

/*
 * Covers the generic field controls under an English mock context. It checks that labels resolve
 * from message keys, that style classes, upper casing, the date pattern and select heights follow
 * the field settings, and that multi select boxes add a widget script sized from their option
 * count. Every value-taking field is shown to refuse script content. The autocomplete field is
 * driven through its Ajax behavior with a stub data provider that records the related input it
 * receives.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.common.dataprovider.IAutoCompleteDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.apache.click.ActionResult;
import org.apache.click.MockContext;
import org.apache.click.Page;
import org.apache.click.ajax.AjaxBehavior;
import org.apache.click.control.Field;
import org.apache.click.element.Element;
import org.apache.click.element.JsScript;
import org.junit.Before;
import org.junit.Test;

/**
 * The generic fields: labels from message keys, style classes, formats, and refused scripts.
 */
public class FieldGenericTest {

    /**
     * The tags are upper case, so a check that only matches lower case would let the value
     * through.
     */
    private static final String SCRIPT = "<SCRIPT>alert(1)</SCRIPT>";

    @Before
    public void setUp() {
        MockContext.initContext(Locale.ENGLISH);
    }

    @Test
    public void fieldsRenderResolvedLabelsAndStyleClasses() {
        TextFieldGeneric code = new TextFieldGeneric("code", "button.ok");
        assertEquals("OK", code.getLabel());
        // The input's style class shows up in the rendered HTML, while the label style is read
        // back from the field.
        assertTrue(code.toString().contains("clickExtInputStyle"));
        assertEquals("clickExtInputLabelStyle", code.getLabelStyleClass());
        // A label that is no message key passes through unchanged.
        assertEquals("Ship name", new TextFieldGeneric("ship", "Ship name").getLabel());

        // Upper casing changes the stored value and also adds a CSS text transform to the rendered
        // input.
        code.setUpperCasing(true);
        code.setValue("abc");
        assertEquals("ABC", code.getValue());
        assertTrue(code.toString().contains("text-transform:uppercase;"));

        assertEquals("yyyy-MM-dd", new DateFieldGeneric("day").getFormatPattern());

        SelectGeneric select = new SelectGeneric("port");
        // The height is 20px per visible row, so 3 rows give 60px, and a size of 0 still gives one
        // row of 20px.
        select.setSize(3);
        assertEquals("60px", select.getStyle("height"));
        select.setSize(0);
        assertEquals("20px", select.getStyle("height"));
    }

    @Test
    public void multiSelectAddsItsWidgetScript() {
        MultiSelect ports = new MultiSelect("ports", "Ports");
        // This class is always multiple, with no setter called.
        assertTrue(ports.isMultiple());
        for (String port : new String[] {"SHA", "HKG", "SIN", "TYO", "LAX", "RTM", "HAM", "ANR"}) {
            // There are eight options, which gives selectedList:8 in the widget script.
            ports.add(port);
        }
        // No size set: six rows plus one, at 20px each.
        String script = scriptOf(ports.getHeadElements(), "js-ports");
        assertTrue(script, script.contains("$('#ports').multiselect({selectedList:8,height:'140',"
                + "checkAllText:'Check all',uncheckAllText:'Uncheck all'});"));

        // With only two options the widget height is "auto" and not a pixel count.
        MultiSelect few = new MultiSelect("few");
        few.add("A");
        few.add("B");
        assertTrue(scriptOf(few.getHeadElements(), "js-few").contains("height:'auto'"));
    }

    @Test
    public void valueTakingFieldsRefuseScripts() {
        // Ten field kinds share one check, so each of them must refuse the same values.
        List<Field> fields = new ArrayList<Field>();
        fields.add(new TextFieldGeneric("text"));
        fields.add(new PasswordFieldGeneric("password"));
        fields.add(new TextAreaGeneric("area"));
        fields.add(new EmailFieldGeneric("mail"));
        fields.add(new TelephoneFieldGeneric("phone"));
        fields.add(new DateFieldGeneric("day"));
        fields.add(new HiddenFieldGeneric("hidden", String.class));
        fields.add(new LabelGeneric("label"));
        fields.add(new FileFieldGeneirc("file"));
        fields.add(new AutoCompleteTextFieldGeneric("auto", (IAutoCompleteDataProvider) null));
        for (Field field : fields) {
            // Each field is emptied first, so the check below shows that the script value was not
            // stored.
            field.setValue("");
            field.setValue(SCRIPT);
            assertFalse(field.getClass().getSimpleName(), SCRIPT.equals(field.getValue()));
            // A javascript: URL given through setValueObject must be refused as well.
            field.setValueObject("javascript:alert(1)");
            assertFalse(field.getClass().getSimpleName(), "javascript:alert(1)".equals(field.getValue()));
        }
        TextFieldGeneric text = new TextFieldGeneric("text");
        text.setValue("plain");
        // A refused value leaves the previous value in place, so "plain" stays.
        text.setValue("<img src='http://x'>");
        assertEquals("plain", text.getValue());
        // A null value object is stored as an empty string.
        text.setValueObject(null);
        assertEquals("", text.getValue());
        // Script tags with attributes, event handler attributes, and upper case in any locale.
        text.setValue("<script type='text/javascript'>alert(1)</script>");
        text.setValue("<img src=x.png onerror=alert(1)>");
        // The Turkish default locale changes how "I" and "i" convert between cases, so the check
        // has to catch the upper case tag in this locale too. The default is restored in the
        // finally block so later tests see the usual locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            text.setValue("<SCRIPT>alert(1)</SCRIPT>");
        } finally {
            Locale.setDefault(locale);
        }
        // All three values after the null were refused, so the empty string from the null remains.
        assertEquals("", text.getValue());
    }

    @Test
    public void autoCompleteAnswersFromItsDataProvider() {
        final List<String[]> relatedInputs = new ArrayList<String[]>();
        // The stub records each related input array and answers with two keys built from the query
        // words, one of them holding angle brackets.
        IAutoCompleteDataProvider provider = new IAutoCompleteDataProvider() {
            public LinkedHashMap<String, String> getDataMap(String queryWords, String[] relatedInput) {
                relatedInputs.add(relatedInput);
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put(queryWords + " port", "1");
                map.put(queryWords + " <bay>", "2");
                return map;
            }

            public String getKeyString(String[] values) {
                return null;
            }
        };
        AutoCompleteTextFieldGeneric country = new AutoCompleteTextFieldGeneric("country", provider);
        country.setValue("CN-China");
        AutoCompleteTextFieldGeneric port = new AutoCompleteTextFieldGeneric("port", provider);
        // At least two typed characters are needed before the provider is asked.
        port.setMinInputLengh(2);
        Page page = new Page();
        // The field is put on a page before onInit(), and after that call it holds the Ajax
        // behavior taken below.
        page.addControl(port);
        port.onInit();
        AjaxBehavior behavior = (AjaxBehavior) port.getBehaviors().iterator().next();

        port.setValue("S");
        // One character is below the minimum, so there is no content and the provider is never
        // called.
        assertNull(behavior.onAction(port).getContent());
        assertTrue(relatedInputs.isEmpty());

        port.setValue("Sh");
        ActionResult result = behavior.onAction(port);
        // Each key becomes a list item with its HTML escaped; the values "1" and "2" are not
        // shown.
        assertEquals("<ul><li>Sh port</li><li>Sh &lt;bay&gt;</li></ul>", result.getContent());
        // With no earlier control the provider gets null as its related input.
        assertNull(relatedInputs.get(0));

        // The first part of each earlier control's value goes to the provider as related input.
        port.setPreControl(country);
        behavior.onAction(port);
        // "CN-China" is cut at the hyphen, so the provider sees "CN".
        assertEquals("CN", relatedInputs.get(1)[0]);
    }

    /**
     * Finds the script whose id is "js-" plus the field name, as used above, and throws an
     * AssertionError when none matches.
     */
    private static String scriptOf(List<Element> elements, String id) {
        for (Element element : elements) {
            if (element instanceof JsScript && id.equals(element.getId())) {
                return ((JsScript) element).getContent();
            }
        }
        throw new AssertionError("no script " + id);
    }
}

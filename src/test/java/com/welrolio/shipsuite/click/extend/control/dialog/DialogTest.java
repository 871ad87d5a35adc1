/*
 * Exercises four dialog controls after a mock context in English is set up for each case. Alert
 * and confirm dialogs only contribute JavaScript to the page head. The float and message dialogs
 * render nothing until show() and nothing again after hide(). The show dialog always writes a
 * hidden div and adds its plugin script once shown. The two helpers at the end pull script text
 * out of head element lists and render a dialog to a string.
 */
package com.welrolio.shipsuite.click.extend.control.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrolio.shipsuite.click.extend.control.field.LabelGeneric;
import com.welrolio.shipsuite.click.extend.enums.DialogTypeEnums;

import java.util.List;
import java.util.Locale;

import org.apache.click.MockContext;
import org.apache.click.element.Element;
import org.apache.click.element.JsImport;
import org.apache.click.element.JsScript;
import org.apache.click.util.HtmlStringBuffer;
import org.junit.Before;
import org.junit.Test;

/**
 * The dialogs: scripts in the head, and the boxes rendered when shown.
 */
public class DialogTest {

    @Before
    public void setUp() {
        // Message keys such as "button.ok" resolve through this context, and the head imports
        // expect the context path "/mock".
        MockContext.initContext(Locale.ENGLISH);
    }

    @Test
    public void alertAndConfirmPutEscapedScriptsInTheHead() {
        List<Element> head = new AlertDialog("alert", "It's <done>", "/next.htm").getHeadElements();
        // The apostrophe is backslash-escaped and the angle brackets become \x3C and \x3E, so the
        // message cannot close the quoted string or open a tag.
        assertEquals("alert('It\\'s \\x3Cdone\\x3E');", script(head, 0));
        assertEquals("window.location='/next.htm';", script(head, 1));
        // Without a redirect URL the alert contributes one script only, and its text is still
        // resolved from the message key.
        assertEquals(1, new AlertDialog("alert", "button.ok").getHeadElements().size());
        assertEquals("alert('OK');", script(new AlertDialog("alert", "button.ok").getHeadElements(), 0));

        // An empty cancel URL leaves out the else branch of the confirm script.
        ConfirmDialog confirm = new ConfirmDialog("confirm", "Title", "Sure?", "/ok.htm", "");
        assertEquals("if(window.confirm('Sure?')){window.location='/ok.htm';}",
                script(confirm.getHeadElements(), 0));
        confirm.setCancelUrl("/back.htm");
        // Repeated calls keep a single script with the latest settings.
        List<Element> head2 = confirm.getHeadElements();
        assertEquals(1, head2.size());
        assertEquals("if(window.confirm('Sure?')){window.location='/ok.htm';}"
                + "else{window.location='/back.htm'}", script(head2, 0));
    }

    @Test
    public void floatDialogRendersOnlyWhenShown() {
        FloatDialog dialog = new FloatDialog("box");
        dialog.add(new LabelGeneric("note", "button.ok"));
        // Before show() the dialog writes nothing at all, even though it holds a label.
        assertEquals("", render(dialog));
        dialog.show();
        String html = render(dialog);
        // With no position set, the box defaults to left 312px, top 225px, width 400px and height
        // 150px.
        assertTrue(html, html.startsWith("<div align='left'  style=\"OVERFLOW:auto;position: absolute;"
                + "z-index: 99;border: 1px solid #333333;left:312px;top:225px;width:400px;height:150px;"
                + "font-size:120%;background-color:white;\" name=\"box\" id=\"box\">"));
        assertTrue(html, html.contains("OK"));
        // A plain number gets "px" appended, while a value that already carries a unit such as "%"
        // is kept as given.
        dialog.setLeft("30");
        dialog.setTop("10%");
        assertTrue(render(dialog).contains("left:30px;top:10%;"));
        assertTrue(dialog.getHeadElements().contains(new JsImport("/mock/js/jquery-1.7.1.min.js")));
        assertEquals("javascript:$('#box').remove();", dialog.getCloseScript());
        dialog.hide();
        assertEquals("", render(dialog));
    }

    @Test
    public void messageDialogShowsIconAndButtonsByType() {
        MessageDialog dialog = new MessageDialog("msg", "button.cancel", "/home.htm");
        dialog.show();
        String html = render(dialog);
        assertTrue(html, html.contains("/images/info.png"));
        assertTrue(html, html.contains("&nbsp;&nbsp;Cancel</div>"));
        // The button first removes the dialog's div, then sends the window to the URL given in the
        // constructor.
        assertTrue(html, html.contains("javascript:$('#msg').remove();javascript:window.location='/home.htm';"));
        // An information message shows no separate Cancel button; its only button carries the
        // resolved text.
        assertFalse(html, html.contains("clickExtButtonStyle\" id=\"msg_Cancel"));

        dialog.setMessage("Delete?", DialogTypeEnums.CONFIRM, "/delete.htm");
        html = render(dialog);
        // A confirm message splits its buttons into a right cell and a left cell, one for OK and
        // one for Cancel.
        assertTrue(html, html.contains("<td align='right'>"));
        assertTrue(html, html.contains("value=\"Cancel\""));
        assertTrue(html, html.contains("value=\"OK\""));

        // A dialog built as information and turned into a confirm one: Cancel closes it.
        MessageDialog ask = new MessageDialog("ask", "Sure?");
        ask.setMessage("Sure?", DialogTypeEnums.CONFIRM);
        ask.show();
        // The part after the left-aligned cell holds the Cancel button, whose click only removes
        // the dialog because no URL was given.
        String cancel = render(ask).split("<td align='left'>")[1];
        assertTrue(cancel, cancel.contains("onclick=\"javascript:$('#ask').remove();\""));

        dialog.setMessage("Failed", DialogTypeEnums.ERROR, "");
        assertTrue(render(dialog).contains("/images/error.png"));
        dialog.setMessage("Careful", DialogTypeEnums.WARNING, "");
        assertTrue(render(dialog).contains("/images/warn.png"));
    }

    @Test
    public void showDialogWritesItsDivAndPluginScript() {
        // Here 300 is the width and 0 the height; the expected plugin options below list only the
        // width.
        ShowDialog dialog = new ShowDialog("edit", "/edit.htm", "button.ok", 300, 0);
        HtmlStringBuffer buffer = new HtmlStringBuffer();
        dialog.render(buffer);
        // Before show() only a hidden div is written, holding the dialog name, with an id prefixed
        // by "iframe-dialog-".
        assertEquals("<div style='display:none' id='iframe-dialog-edit'>edit</div>", buffer.toString());

        dialog.show();
        List<Element> head = dialog.getHeadElements();
        assertTrue(head.contains(new JsImport("/mock/js/jquery-dialog/jquery-dialog.js")));
        // Slashes in the frame URL are escaped, and the script opens the dialog by clicking its
        // div once the document is ready.
        assertEquals("$(document).ready(function(){$('#iframe-dialog-edit').ShowDialog({"
                + "FrameURL:'\\/edit.htm', Title:'OK', Width:'300'});\n"
                + "$('#iframe-dialog-edit').click();\n});", script(head, 0));
        dialog.setTitle("It's mine");
        assertTrue(script(dialog.getHeadElements(), 0).contains("Title:'It\\'s mine'"));
    }

    /**
     * Counts only JsScript elements, so index 0 is the first script even when imports come before
     * it; an AssertionError is thrown if there are fewer scripts.
     */
    private static String script(List<Element> head, int index) {
        int i = 0;
        for (Element element : head) {
            if (element instanceof JsScript && i++ == index) {
                return ((JsScript) element).getContent();
            }
        }
        throw new AssertionError("no script " + index);
    }

    /**
     * Renders into a fresh buffer each time, so each call sees only the dialog's current state.
     */
    private static String render(FloatDialog dialog) {
        HtmlStringBuffer buffer = new HtmlStringBuffer();
        dialog.render(buffer);
        return buffer.toString();
    }
}

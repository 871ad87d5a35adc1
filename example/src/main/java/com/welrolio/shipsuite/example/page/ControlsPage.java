/*
 * Builds a tabbed page in the constructor: a form tab holds a field set of input controls with
 * privileged submit, link and action buttons, and a help tab holds a button and a show dialog.
 * Three listeners answer the buttons: onSave lists the posted values in the float dialog and adds
 * an alert, onRemove adds a confirm dialog, and onApprove shows the message dialog. The form and
 * two dialogs are fields because the listeners reach them after construction. Controls created
 * inside a listener are added only for that response.
 */
package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.control.container.FormGeneric;
import com.welrolio.shipsuite.click.extend.control.container.PanelGeneric;
import com.welrolio.shipsuite.click.extend.control.container.TabbedPanelGeneric;
import com.welrolio.shipsuite.click.extend.control.dialog.AlertDialog;
import com.welrolio.shipsuite.click.extend.control.dialog.ConfirmDialog;
import com.welrolio.shipsuite.click.extend.control.dialog.FloatDialog;
import com.welrolio.shipsuite.click.extend.control.dialog.MessageDialog;
import com.welrolio.shipsuite.click.extend.control.dialog.ShowDialog;
import com.welrolio.shipsuite.click.extend.control.field.DoubleFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.EmailFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.FieldSetGeneric;
import com.welrolio.shipsuite.click.extend.control.field.FileFieldGeneirc;
import com.welrolio.shipsuite.click.extend.control.field.HiddenFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.ImageGeneric;
import com.welrolio.shipsuite.click.extend.control.field.IntegerFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.LabelGeneric;
import com.welrolio.shipsuite.click.extend.control.field.MultiSelect;
import com.welrolio.shipsuite.click.extend.control.field.PasswordFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.ResetGeneric;
import com.welrolio.shipsuite.click.extend.control.field.SelectGeneric;
import com.welrolio.shipsuite.click.extend.control.field.TelephoneFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.field.TextAreaGeneric;
import com.welrolio.shipsuite.click.extend.control.field.TextFieldGeneric;
import com.welrolio.shipsuite.click.extend.control.privileged.ActionButtonGeneric;
import com.welrolio.shipsuite.click.extend.control.privileged.ButtonGeneric;
import com.welrolio.shipsuite.click.extend.control.privileged.SubmitGeneric;
import com.welrolio.shipsuite.click.extend.control.privileged.SubmitLinkGeneric;
import com.welrolio.shipsuite.click.extend.page.FunctionPage;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;

import org.apache.click.control.Field;
import org.apache.click.util.ContainerUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * The fields of the library in a form, the four privileged buttons (save and remove write,
 * remove and approve are private), the containers and the five dialogs. The date and
 * auto-complete fields are on EntryPage: their Click scripts use Prototype, whose $ would clash
 * with the jQuery of the controls here.
 */
@Component
@Scope("request")
public class ControlsPage extends FunctionPage {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a field so onSave can validate it and walk its input fields.
     */
    private final FormGeneric form = new FormGeneric("form");

    /**
     * Added to the page empty; onSave fills it with a label and shows it only after a valid save.
     */
    private final FloatDialog valuesDialog = new FloatDialog("values");

    /**
     * Its text is fixed here, so onApprove only has to show it.
     */
    private final MessageDialog messageDialog = new MessageDialog("message", "Approved.");

    public ControlsPage() {
        FieldSetGeneric fields = new FieldSetGeneric("fields", "Fields");
        TextFieldGeneric name = new TextFieldGeneric("name", "Name (upper case)");
        name.setUpperCasing(true);
        fields.add(name);
        fields.add(new PasswordFieldGeneric("password", "Password"));
        fields.add(new IntegerFieldGeneric("count", "Count"));
        DoubleFieldGeneric weight = new DoubleFieldGeneric("weight", "Weight");
        weight.setGenericClass();
        fields.add(weight);
        fields.add(new EmailFieldGeneric("email", "E-mail"));
        fields.add(new TelephoneFieldGeneric("phone", "Telephone"));
        fields.add(new TextAreaGeneric("remark", "Remark", 30, 3));
        SelectGeneric type = new SelectGeneric("type", "Type");
        type.addAll(new String[] {"Bulk", "Container", "Tanker"});
        // A size of three lets all three types show at once instead of in a one-line drop-down.
        type.setSize(3);
        fields.add(type);
        MultiSelect ports = new MultiSelect("ports", "Ports");
        ports.addAll(new String[] {"Busan", "Hamburg", "Rotterdam", "Shanghai", "Singapore"});
        fields.add(ports);
        fields.add(new FileFieldGeneirc("file", "File"));
        // The image path starts with the context path, so it resolves wherever the application is
        // deployed.
        fields.add(new ImageGeneric("icon", ClickContextUtil.getContextPath() + "/images/info.png"));
        fields.add(new LabelGeneric("note", "Remove and approve are private actions."));
        // The hidden value travels with every post and shows up in onSave's list as version=1.
        fields.add(new HiddenFieldGeneric("version", "1"));
        form.add(fields);

        SubmitGeneric save = new SubmitGeneric("save", "Save", this, "onSave");
        form.add(save);
        // False marks save as a writing action: ActionPrivilege reports it for disabling at once
        // when there is no security context or the context is read-only.
        save.setTransactionReadonly(false);
        SubmitLinkGeneric remove = new SubmitLinkGeneric("remove", "Remove", this, "onRemove");
        form.add(remove);
        // Making it private builds the widget id from the session's active function and the link's
        // name, e.g. "F1/remove", and disables the link when the security context denies that
        // widget.
        remove.setPublic(false);
        // Remove is also a writing action, so a read-only context disables it as well.
        remove.setTransactionReadonly(false);
        form.add(new ResetGeneric("reset", "Reset"));

        // Approve goes into the tab panel, not into the form; like remove, it is private and
        // checked against its widget id at once.
        ActionButtonGeneric approve = new ActionButtonGeneric("approve", "Approve", this, "onApprove");
        approve.setPublic(false);
        ButtonGeneric help = new ButtonGeneric("openHelp", "Help");
        // The button has no server listener; its script only clicks the element with id
        // iframe-dialog-help on the client.
        help.setOnClick("jQuery('#iframe-dialog-help').click();");

        PanelGeneric formTab = new PanelGeneric("formTab", "/panel.htm");
        formTab.setLabel("Form");
        formTab.add(form);
        formTab.add(approve);
        PanelGeneric helpTab = new PanelGeneric("helpTab", "/panel.htm");
        helpTab.setLabel("Help");
        helpTab.add(help);
        // The dialog opens the SystemTreePage path in a 400 by 300 window titled Help.
        helpTab.add(new ShowDialog("help", ClickContextUtil.getPagePath(SystemTreePage.class), "Help", 400, 300));
        TabbedPanelGeneric tabs = new TabbedPanelGeneric("tabs");
        tabs.add(formTab);
        tabs.add(helpTab);
        // Only the tabs and the two dialogs are added to the page directly; the form, approve and
        // help reach it through the panels.
        addControl(tabs);
        addControl(valuesDialog);
        addControl(messageDialog);
    }

    /**
     * Alerts "Saved." and shows the submitted values in a float dialog.
     */
    public boolean onSave() {
        // On invalid input nothing is added, so no dialog or alert appears and the form shows its
        // own errors.
        if (form.isValid()) {
            StringBuilder values = new StringBuilder();
            for (Field field : ContainerUtils.getInputFields(form)) {
                // A MultiSelect reports its choices through getSelectedValues, so they print as a
                // list; e.g. "count=3; ports=[Busan, Hamburg]; ".
                values.append(field.getName()).append('=').append(field instanceof MultiSelect
                        ? ((MultiSelect) field).getSelectedValues() : field.getValue()).append("; ");
            }
            // A new label is added for each valid save and placed in the float dialog before it is
            // shown.
            valuesDialog.add(new LabelGeneric("values", values.toString()));
            valuesDialog.show();
            // Created inside the listener, so the alert appears only in the response to a valid
            // save.
            addControl(new AlertDialog("alert", "Saved."));
        }
        return true;
    }

    /**
     * Asks for confirmation, then reopens the page.
     */
    public boolean onRemove() {
        // The confirm dialog targets this page's own path, so confirming loads ControlsPage again.
        addControl(new ConfirmDialog("confirm", "Remove", "Remove the record?",
                ClickContextUtil.getPagePath(ControlsPage.class), ""));
        // True lets Click go on processing and render the page with the new dialog.
        return true;
    }

    /**
     * Shows the message dialog.
     */
    public boolean onApprove() {
        messageDialog.show();
        return true;
    }
}

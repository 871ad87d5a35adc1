/*
 * Action button variant whose every constructor adds the shared clickExtButtonStyle class, and
 * whose label is resolved through the message helper each time it is read.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

public class ActionButtonGeneric extends ExtendActionButton {

    private static final long serialVersionUID = 1L;

    public ActionButtonGeneric() {
        super();
        setGenericClass();
    }

    public ActionButtonGeneric(Object listener, String method) {
        super(listener, method);
        setGenericClass();
    }

    public ActionButtonGeneric(String name, Object listener, String method) {
        super(name, listener, method);
        setGenericClass();
    }

    public ActionButtonGeneric(String name, String label, Object listener,
        String method) {
        super(name, label, listener, method);
        setGenericClass();
    }

    public ActionButtonGeneric(String name, String label) {
        super(name, label);
        setGenericClass();
    }

    public ActionButtonGeneric(String name) {
        super(name);
        setGenericClass();
    }

    @Override
    public String getLabel() {
        // The stored label is passed to ClickMessageHelper.getMessageString on each call rather
        // than returned as stored, so it is resolved when read.
        return ClickMessageHelper.getMessageString(label);
    }

    /**
     * Public, so callers can re-apply the style class after construction.
     */
    public void setGenericClass() {
        this.addStyleClass("clickExtButtonStyle");
    }

}

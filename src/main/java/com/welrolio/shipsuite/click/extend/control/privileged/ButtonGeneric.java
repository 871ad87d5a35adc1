/*
 * Plain privileged button that adds clickExtButtonStyle in each constructor and resolves its label
 * through the message helper.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

public class ButtonGeneric extends AbstractExtendButton {

    private static final long serialVersionUID = 1L;

    public ButtonGeneric(String name) {
        super(name);
        setGenericClass();
    }

    public ButtonGeneric(String name, String label) {
        super(name, label);
        setGenericClass();
    }

    public ButtonGeneric() {
        super();
        setGenericClass();
    }

    @Override
    public String getLabel() {
        // Reads the label field directly and resolves it on every call.
        return ClickMessageHelper.getMessageString(this.label);
    }

    public void setGenericClass() {
        this.addStyleClass("clickExtButtonStyle");
    }

}

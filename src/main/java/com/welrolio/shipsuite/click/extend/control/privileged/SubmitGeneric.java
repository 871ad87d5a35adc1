/*
 * Provides a submit button that adds the clickExtButtonStyle class in every constructor. Its label
 * is read as a message key and looked up on each getLabel call.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

public class SubmitGeneric extends ExtendSubmit {
    private static final long serialVersionUID = 1L;

    public SubmitGeneric(String name) {
        super(name);
        this.setGenericClass();
    }
    
    public SubmitGeneric(String name, String label) {
        super(name, label);
        this.setGenericClass();
    }

    public SubmitGeneric(String name, Object listener, String method) {
        super(name, listener, method);
        this.setGenericClass();
    }

    public SubmitGeneric(String name, String label, Object listener, String method) {
        super(name, label, listener, method);
        this.setGenericClass();
    }

    public SubmitGeneric() {
        this.setGenericClass();
    }

    /**
     * Returns the message string for the stored label key, not the raw label.
     */
    @Override
    public String getLabel() {
        return ClickMessageHelper.getMessageString(label);
    }
    
    public void setGenericClass(){
    	this.addStyleClass("clickExtButtonStyle");
    }
}

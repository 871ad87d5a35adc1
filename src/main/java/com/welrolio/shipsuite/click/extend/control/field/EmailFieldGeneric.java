/*
 * Email field whose constructors each apply the shared label and input style classes through
 * setGenericClass. Its label is resolved through ClickMessageHelper on each read. Text and object
 * values are stored only when ClickSecurityChecker.containHackScripts reports nothing, and
 * otherwise the previous value is kept.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;

import org.apache.click.extras.control.EmailField;

public class EmailFieldGeneric extends EmailField {

	private static final long serialVersionUID = 1L;

	public EmailFieldGeneric(String name) {
        super(name);
        setGenericClass();
    }

	public EmailFieldGeneric(String name, String label) {
		super(name, label);
		setGenericClass();
	}

	public EmailFieldGeneric(String name, boolean required) {
        super(name, required);
        setGenericClass();
    }

	public EmailFieldGeneric(String name, String label, boolean required) {
		super(name, label, required);
		setGenericClass();
	}

	public EmailFieldGeneric(String name, String label, int size) {
		super(name, label, size);
		setGenericClass();
	}

	public EmailFieldGeneric(String name, String label, int size,
			boolean required) {
		super(name, label, size, required);
		setGenericClass();
	}


	public EmailFieldGeneric() {
		super();
		setGenericClass();
	}

	@Override
	public String getLabel() {
		return ClickMessageHelper.getMessageString(label);
	}

	public void setGenericClass() {
		this.setLabelStyleClass("clickExtInputLabelStyle");
		this.addStyleClass("clickExtInputStyle");
	}

    /**
     * A flagged value leaves the field unchanged without signalling the caller.
     */
    public void setValue(String val) {
    		if (!ClickSecurityChecker.containHackScripts(val))
            super.setValue(val);
    }

    @Override
    public void setValueObject(Object val) {
    		// Null bypasses the check and clears the value; any other object is checked by its
    		// toString text before being stored.
    		if (val == null) {
    			super.setValueObject(val);
    		} else if (!ClickSecurityChecker.containHackScripts(val.toString())) {
    			super.setValueObject(val);
        }
    }
}

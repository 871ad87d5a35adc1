/*
 * Integer field whose constructors each apply the shared label and input style classes through
 * setGenericClass. Its label is resolved through ClickMessageHelper on each read, so the stored
 * label can be a message key.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.extras.control.IntegerField;

public class IntegerFieldGeneric extends IntegerField {

	private static final long serialVersionUID = 1L;

	public IntegerFieldGeneric(String name) {
        super(name);
        setGenericClass();
    }

	public IntegerFieldGeneric(String name, boolean required) {
        super(name, required);
        setGenericClass();
    }

	public IntegerFieldGeneric(String name, String label) {
        super(name, label);
        setGenericClass();
    }

	public IntegerFieldGeneric(String name, String label, boolean required) {
        super(name, label, required);
        setGenericClass();
    }

	public IntegerFieldGeneric(String name, String label, int size) {
		super(name, label, size);
		setGenericClass();
	}

	public IntegerFieldGeneric(String name, String label, int size,
			boolean required) {
		super(name, label, size, required);
		setGenericClass();
	}


	/**
	 * Even with no name or label, the style classes are applied, so later setters only need to
	 * supply the name.
	 */
	public IntegerFieldGeneric() {
		super();
		setGenericClass();
	}

	@Override
	public String getLabel() {
		return ClickMessageHelper.getMessageString(label);
	}

	/**
	 * Sets the label class and adds the input class to the field's class attribute.
	 */
	public void setGenericClass() {
		this.setLabelStyleClass("clickExtInputLabelStyle");
		this.addStyleClass("clickExtInputStyle");
	}

}

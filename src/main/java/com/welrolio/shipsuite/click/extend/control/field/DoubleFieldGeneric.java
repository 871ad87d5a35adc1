/*
 * Double field whose label is resolved through ClickMessageHelper on each read, so a message key
 * can be stored as the label.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.extras.control.DoubleField;

public class DoubleFieldGeneric extends DoubleField {

	private static final long serialVersionUID = 1L;

	/**
	 * No constructor here calls setGenericClass, so the shared style classes appear only if the
	 * caller invokes it after construction.
	 */
	public DoubleFieldGeneric() {
		super();
	}

	public DoubleFieldGeneric(String name, boolean required) {
		super(name, required);
	}

	public DoubleFieldGeneric(String name, String label, boolean required) {
		super(name, label, required);
	}

	public DoubleFieldGeneric(String name, String label, int size, boolean required) {
		super(name, label, size, required);
	}

	public DoubleFieldGeneric(String name, String label, int size) {
		super(name, label, size);
	}

	public DoubleFieldGeneric(String name, String label) {
		super(name, label);
	}

	public DoubleFieldGeneric(String name) {
		super(name);
	}

	@Override
    public String getLabel() {
    		return ClickMessageHelper.getMessageString(label);
    }

    /**
     * Adds the input class to the field and the label class to its label.
     */
    public void setGenericClass(){
	        this.setLabelStyleClass("clickExtInputLabelStyle");
	        this.addStyleClass("clickExtInputStyle");
    }


}

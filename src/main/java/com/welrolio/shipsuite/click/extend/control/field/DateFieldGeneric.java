/*
 * Date field whose constructors each apply, through setGenericClass, the shared label and input
 * style classes and a fixed pattern of four-digit year, two-digit month and two-digit day joined
 * by hyphens. Its label is resolved through ClickMessageHelper on each read, so it may hold a
 * message key. Values are stored only when ClickSecurityChecker.containHackScripts reports
 * nothing.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;

import org.apache.click.extras.control.DateField;

public class DateFieldGeneric extends DateField {

	private static final long serialVersionUID = 1L;

	public DateFieldGeneric() {
		super();
		setGenericClass();
	}

	public DateFieldGeneric(String name, boolean required) {
		super(name, required);
		setGenericClass();
	}

	public DateFieldGeneric(String name, String label, boolean required) {
		super(name, label, required);
		setGenericClass();
	}

	public DateFieldGeneric(String name, String label, int size, boolean required) {
		super(name, label, size, required);
		setGenericClass();
	}

	public DateFieldGeneric(String name, String label, int size) {
		super(name, label, size);
		setGenericClass();
	}

	public DateFieldGeneric(String name, String label) {
		super(name, label);
		setGenericClass();
	}

	public DateFieldGeneric(String name) {
		super(name);
		setGenericClass();
	}

	@Override
    public String getLabel() {
    		return ClickMessageHelper.getMessageString(label);
    }

    public void setGenericClass(){
	        this.setLabelStyleClass("clickExtInputLabelStyle");
	        this.addStyleClass("clickExtInputStyle");
	        // Replaces the pattern chosen by the DateField constructor, so every instance parses
	        // and displays the same format.
	        setFormatPattern("yyyy-MM-dd");
    }

    /**
     * Flagged text is dropped without notice, and the earlier value stays.
     */
    public void setValue(String val) {
		if (!ClickSecurityChecker.containHackScripts(val))
			super.setValue(val);
	}

	@Override
	public void setValueObject(Object val) {
		// Null bypasses the check; other objects are judged by their toString text.
		if (val == null) {
			super.setValueObject(val);
		} else if (!ClickSecurityChecker.containHackScripts(val.toString())) {
			super.setValueObject(val);
		}
	}
}

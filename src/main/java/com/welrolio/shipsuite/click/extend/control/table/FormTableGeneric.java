/*
 * A FormTable subclass whose three constructors only delegate to the superclass, adding no state
 * or behaviour of its own.
 */
package com.welrolio.shipsuite.click.extend.control.table;

import org.apache.click.control.Form;
import org.apache.click.extras.control.FormTable;

public class FormTableGeneric extends FormTable {

	private static final long serialVersionUID = 1L;

	public FormTableGeneric(String name, Form form) {
		super(name, form);
	}

	public FormTableGeneric(String name) {
		super(name);
	}

	public FormTableGeneric() {
		super();
	}

}

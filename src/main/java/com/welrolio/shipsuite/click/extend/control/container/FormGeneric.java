package com.welrolio.shipsuite.click.extend.control.container;

import org.apache.click.control.Form;

/**
 * Adds no behaviour to Form. Both constructors only pass their arguments through.
 */
public class FormGeneric extends Form {
	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	public FormGeneric() {
		super();
	}

	/**
	 * Create a Form with the given name.
	 *
	 * @param name
	 *            the name of the Form
	 */
	public FormGeneric(String name) {
		super(name);
	}
}

/*
 * A table Column whose header title, as the superclass derives it, is passed through
 * ClickMessageHelper.getMessageString on each read; the constructors only delegate.
 */
package com.welrolio.shipsuite.click.extend.control.table;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.Column;

public class ColumnGeneric extends Column {

	private static final long serialVersionUID = 1L;

	public ColumnGeneric(String name) {
		super(name);
	}

	public ColumnGeneric(String name, String label) {
		super(name, label);
	}

	public ColumnGeneric() {
		super();
	}

	@Override
	public String getHeaderTitle() {
		return ClickMessageHelper.getMessageString(super.getHeaderTitle());
	}
}

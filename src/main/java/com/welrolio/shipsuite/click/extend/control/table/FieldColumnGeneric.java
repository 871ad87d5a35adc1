/*
 * A FieldColumn, a column holding a Field for form tables, whose header title is passed through
 * ClickMessageHelper.getMessageString on each read; its five constructors only delegate to the
 * superclass.
 */
package com.welrolio.shipsuite.click.extend.control.table;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.Field;
import org.apache.click.extras.control.FieldColumn;

public class FieldColumnGeneric extends FieldColumn {

	private static final long serialVersionUID = 1L;

	public FieldColumnGeneric() {
		super();
	}

	public FieldColumnGeneric(String name, Field field) {
		super(name, field);
	}

	public FieldColumnGeneric(String name, String label, Field field) {
		super(name, label, field);
	}

	public FieldColumnGeneric(String name, String label) {
		super(name, label);
	}

	public FieldColumnGeneric(String name) {
		super(name);
	}

	@Override
	public String getHeaderTitle() {
		// Same lookup as ColumnGeneric, so headers of both column kinds are resolved alike.
		return ClickMessageHelper.getMessageString(super.getHeaderTitle());
	}

}

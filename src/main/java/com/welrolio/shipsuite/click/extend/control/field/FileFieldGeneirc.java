/*
 * File upload field with no styling or label lookup; it only filters values through
 * ClickSecurityChecker.containHackScripts and ignores any value that check flags.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;

import org.apache.click.control.FileField;

public class FileFieldGeneirc extends FileField {

	private static final long serialVersionUID = 1L;

	public FileFieldGeneirc() {
		super();
	}

	public FileFieldGeneirc(String name, boolean required) {
		super(name, required);
	}

	public FileFieldGeneirc(String name, String label, boolean required) {
		super(name, label, required);
	}

	public FileFieldGeneirc(String name, String label, int size) {
		super(name, label, size);
	}

	public FileFieldGeneirc(String name, String label) {
		super(name, label);
	}

	public FileFieldGeneirc(String name) {
		super(name);
	}

	public void setValue(String val) {
		if (!ClickSecurityChecker.containHackScripts(val))
			super.setValue(val);
	}

	@Override
	public void setValueObject(Object val) {
		// Null bypasses the check and is passed on; any other object is checked by its toString
		// text.
		if (val == null) {
			super.setValueObject(val);
		} else if (!ClickSecurityChecker.containHackScripts(val.toString())) {
			super.setValueObject(val);
		}
	}

}

/*
 * Hidden field that stores a value only when ClickSecurityChecker.containHackScripts reports
 * nothing, and otherwise keeps the previous value.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;

import org.apache.click.control.HiddenField;

/**
 * 隐藏域
 */
public class HiddenFieldGeneric extends HiddenField {

	private static final long serialVersionUID = 1L;

	public HiddenFieldGeneric() {
		super();
	}

	public HiddenFieldGeneric(String name,Class<?> valueClass) {
		super(name,valueClass);

	}

	public HiddenFieldGeneric(String name, Object value) {
		super(name,value);

	}

	public void setValue(String val) {
		if (!ClickSecurityChecker.containHackScripts(val)) {
			super.setValue(val);
		}
	}

	@Override
	public void setValueObject(Object val) {
		// Null is passed through without the check.
		if (val == null) {
			super.setValueObject(val);
		} else if (!ClickSecurityChecker.containHackScripts(val.toString())) {
			super.setValueObject(val);
		}
	}

}

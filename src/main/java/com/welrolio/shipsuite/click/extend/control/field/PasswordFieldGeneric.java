package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;

import org.apache.click.control.PasswordField;

/**
 * PasswordField封装子类
 * 
 */
public class PasswordFieldGeneric extends PasswordField {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数1
	 * 
	 * @param name
	 */
	public PasswordFieldGeneric(String name) {
		super(name);
		setGenericClass();
	}

	/**
	 * 构造函数2
	 * 
	 * @param name
	 * @param required
	 */
	public PasswordFieldGeneric(String name, boolean required) {
		super(name, required);
		setGenericClass();
	}

	/**
	 * 构造函数3
	 * 
	 * @param name
	 * @param label
	 */
	public PasswordFieldGeneric(String name, String label) {
		super(name, label);
		setGenericClass();
	}

	/**
	 * 构造函数4
	 * 
	 * @param name
	 * @param label
	 * @param required
	 */
	public PasswordFieldGeneric(String name, String label, boolean required) {
		super(name, label, required);
		setGenericClass();
	}

	/**
	 * 构造函数5
	 * 
	 * @param name
	 * @param label
	 * @param size
	 */
	public PasswordFieldGeneric(String name, String label, int size) {
		super(name, label, size);
		setGenericClass();
	}

	/**
	 * 构造函数6
	 * 
	 * @param name
	 * @param label
	 * @param size
	 * @param required
	 */
	public PasswordFieldGeneric(String name, String label, int size,
			boolean required) {
		super(name, label, size, required);
		setGenericClass();
	}

	/**
	 * 构造函数7
	 */
	public PasswordFieldGeneric() {
		super();
		setGenericClass();
	}

	/**
	 * 获得字段的Label
	 * 
	 * @return String类型的Label值
	 */
	public String getLabel() {
		// The stored label is used as a message key and resolved on every call.
		return ClickMessageHelper.getMessageString(label);
	}

	/**
	 * 应用组件的class集
	 */
	public void setGenericClass() {
		// Applied by every constructor, so all instances carry these classes.
		setLabelStyleClass("clickExtLabelStyle");
		addStyleClass("clickExtInputStyle");
	}

	/**
	 * 设置字段的Value
	 */
	public void setValue(String value) {

		// A value flagged by ClickSecurityChecker is silently dropped. The field keeps its
		// previous value and no error is raised.
		if (!ClickSecurityChecker.containHackScripts(value)) {
			super.setValue(value);
		}
	}

	/**
	 * 设置字段的Value
	 */
	public void setValueObject(Object value) {

		// Null skips the check and clears the value.
		if (value == null) {
			super.setValueObject(value);

		} else if (!ClickSecurityChecker.containHackScripts(value.toString())) {
			// Non-null objects are checked by their toString() form.
			super.setValueObject(value);
		}
	}
}

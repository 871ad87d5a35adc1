/*
 * Text field that reads its label from the message resources, adds shared style classes and drops
 * any value that ClickSecurityChecker reports as containing scripts. Optional upper-casing is
 * applied only when the value is read: the stored value is left as entered, while getValue and
 * getValueObject return it in upper case. The CSS text-transform added by setUpperCasing also
 * makes the browser show the text in upper case while the user types.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;

import org.apache.click.control.TextField;

/**
 * TextField封装子类
 * 
 */
public class TextFieldGeneric extends TextField {

	private static final long serialVersionUID = 1L;

	/** 字段输入内容是否强制大写 */
	boolean upperCasing = false;

	/**
	 * 构造函数1
	 * 
	 * @param name
	 */
	public TextFieldGeneric(String name) {
		super(name);
		setGenericClass();
	}

	/**
	 * 构造函数2
	 * 
	 * @param name
	 * @param required
	 */
	public TextFieldGeneric(String name, boolean required) {
		super(name, required);
		setGenericClass();
	}

	/**
	 * 构造函数3
	 * 
	 * @param name
	 * @param label
	 */
	public TextFieldGeneric(String name, String label) {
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
	public TextFieldGeneric(String name, String label, boolean required) {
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
	public TextFieldGeneric(String name, String label, int size) {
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
	public TextFieldGeneric(String name, String label, int size,
			boolean required) {
		super(name, label, size, required);
		setGenericClass();
	}

	/**
	 * 构造函数7
	 */
	public TextFieldGeneric() {
		super();
		setGenericClass();
	}

	/**
	 * 获得字段的Label
	 * 
	 * @return String类型的Label值
	 */
	public String getLabel() {
		return ClickMessageHelper.getMessageString(label);
	}

	/**
	 * 应用组件的class集
	 */
	public void setGenericClass() {
		setLabelStyleClass("clickExtInputLabelStyle");
		addStyleClass("clickExtInputStyle");
	}

	public boolean isUpperCasing() {
		return upperCasing;
	}

	public void setUpperCasing(boolean upperCasing) {

		this.upperCasing = upperCasing;
		// The transform is placed before any existing inline style. For example, 'color:red;'
		// becomes 'text-transform:uppercase;color:red;'. Passing false only resets the flag.
		if (upperCasing) {
			this.setAttribute("style", "text-transform:uppercase;"
					+ (this.getAttribute("style") == null ? "" : this
							.getAttribute("style")));
		}
	}

	public String getValue() {

		// The null check lets an empty field return null. For example, a stored "abc" is returned
		// as "ABC" while upper-casing is on.
		if (upperCasing && super.getValue() != null)
			return super.getValue().toUpperCase();
		else
			return super.getValue();
	}

	public Object getValueObject() {

		// When upper-casing is on, a non-null value object is returned as its toString() in upper
		// case. The result is then always a String, whatever type was stored.
		if (upperCasing && super.getValueObject() != null)
			return super.getValueObject().toString().toUpperCase();
		else
			return super.getValueObject();
	}

	/**
	 * 设置字段的Value
	 */
	public void setValue(String value) {

		// A value that fails the check is dropped without notice, and the previous value stays in
		// place.
		if (!ClickSecurityChecker.containHackScripts(value)) {
			super.setValue(value);
		}
	}

	/**
	 * 设置字段的Value
	 */
	public void setValueObject(Object value) {

		// A null value skips the script check and clears the field through setValue(null).
		if (value == null) {
			super.setValue(null);

		} else if (!ClickSecurityChecker.containHackScripts(value.toString())) {
			super.setValueObject(value);
		}
	}
}

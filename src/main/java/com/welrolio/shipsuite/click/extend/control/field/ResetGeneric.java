/*
 * Reset button that reads its label from the message resources, using the stored label as the key.
 * Every constructor adds the clickExtButtonStyle class.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.Reset;

/**
 * Reset封装子类
 * 
 */
public class ResetGeneric extends Reset {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数1
	 * 
	 * @param name
	 */
	public ResetGeneric(String name) {
		super(name);
		setGenericClass();
	}

	/**
	 * 构造函数2
	 * 
	 * @param name
	 * @param label
	 */
	public ResetGeneric(String name, String label) {
		super(name, label);
		setGenericClass();
	}

	/**
	 * 构造函数3
	 */
	public ResetGeneric() {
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
		addStyleClass("clickExtButtonStyle");
	}
}

/*
 * Select wrapper that reads its label from the message resources and adds shared label and select
 * style classes. It keeps an inline height style equal to the number of displayed rows times
 * itemHeight. Both setSize and setItemHeight recompute that style through resetHeightStyle, so the
 * style reflects whichever of the two was changed last.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.Select;

/**
 * Select封装子类
 * 
 */
public class SelectGeneric extends Select {

	private static final long serialVersionUID = 1L;

	/** Select每个显示项目对应的高度值,单位为px */
	private int itemHeight = 20;

	/**
	 * 构造函数1
	 */
	public SelectGeneric() {
		super();
		setGenericClass();
	}

	/**
	 * 构造函数2
	 * 
	 * @param name
	 * @param required
	 */
	public SelectGeneric(String name, boolean required) {
		super(name, required);
		setGenericClass();
	}

	/**
	 * 构造函数3
	 * 
	 * @param name
	 * @param label
	 * @param required
	 */
	public SelectGeneric(String name, String label, boolean required) {
		super(name, label, required);
		setGenericClass();
	}

	/**
	 * 构造函数4
	 * 
	 * @param name
	 * @param label
	 */
	public SelectGeneric(String name, String label) {
		super(name, label);
		setGenericClass();
	}

	/**
	 * 构造函数5
	 * 
	 * @param name
	 */
	public SelectGeneric(String name) {
		super(name);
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
		addStyleClass("clickExtSelectStyle");
	}

	/**
	 * 重设Select的显示项目数,并设定相应的Style高度
	 */
	public void setSize(int rows) {
		super.setSize(rows);
		resetHeightStyle(rows);
	}

	/**
	 * 按照行数值更新样式
	 * 
	 * @param rows
	 */
	private void resetHeightStyle(int rows) {
		int height = rows * this.itemHeight;
		// Zero rows would give a zero height, so one item height is used instead. Size 0 gives
		// 20px, and size 5 gives 100px with the default item height.
		height = height == 0 ? this.itemHeight : height;

		this.setStyle("height", String.valueOf(height) + "px");
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * 设置Select组件显示项目的高度
	 * 
	 * @param itemHeight
	 */
	public void setItemHeight(int itemHeight) {
		// The height is recomputed from the current size, so changing the item height after
		// setSize still keeps the inline style in step.
		this.itemHeight = itemHeight;

		// 重设Select显示高度
		resetHeightStyle(this.getSize());
	}
}

/*
 * Field set whose legend and label are resolved through ClickMessageHelper on each read, with the
 * group-box style class on both the set and its label.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.FieldSet;

/**
 * 分组
 */
public class FieldSetGeneric extends FieldSet {

	private static final long serialVersionUID = 1L;

	public FieldSetGeneric(String name) {
		super(name);

		setGenericClass();
	}

	public FieldSetGeneric(String name, String legend) {
		super(name, legend);

		setGenericClass();
	}

	/**
	 * Skips setGenericClass, so the style class is absent unless it is called later.
	 */
	public FieldSetGeneric() {
		super();
	}

	@Override
    public String getLabel() {
    		return ClickMessageHelper.getMessageString(label);
    }

	@Override
    public String getLegend() {
    		return ClickMessageHelper.getMessageString(legend);
    }

    public void setGenericClass(){
    	    this.addStyleClass("clickExtGroupBoxStyle");
        this.setLabelStyleClass("clickExtGroupBoxStyle");
    }


}

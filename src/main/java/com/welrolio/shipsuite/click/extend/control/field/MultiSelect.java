/*
 * Single-list select box that always allows multiple choices and, when the page collects head
 * elements, registers the style sheets and scripts for a jQuery multiselect widget plus a
 * ready-script that turns this select, found by its id, into that widget. Every constructor runs
 * the superclass constructor first, so the shared label and style classes from SelectGeneric are
 * in place, and then sets multiple mode. The widget height comes from the configured size, the
 * number of options and the item height inherited from SelectGeneric. onProcess clears the
 * disabled flag before binding, so the submitted selection is read.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import java.util.List;

import org.apache.click.element.CssImport;
import org.apache.click.element.Element;
import org.apache.click.element.JsImport;
import org.apache.click.element.JsScript;

/**
 * 多选下拉框
 */
public class MultiSelect extends SelectGeneric {

	private static final long serialVersionUID = 1L;

	/** 默认显示项目数 */
	private static final int DEFAULT_SIZE = 6;

	/**
	 * 构造函数1
	 */
	public MultiSelect() {
		super();
		this.setMultiple(true);
	}

	/**
	 * 构造函数2
	 * 
	 * @param name
	 * @param required
	 */
	public MultiSelect(String name, boolean required) {
		super(name, required);
		this.setMultiple(true);
	}

	/**
	 * 构造函数3
	 * 
	 * @param name
	 * @param label
	 * @param required
	 */
	public MultiSelect(String name, String label, boolean required) {
		super(name, label, required);
		this.setMultiple(true);
	}

	/**
	 * 构造函数4
	 * 
	 * @param name
	 * @param label
	 */
	public MultiSelect(String name, String label) {
		super(name, label);
		this.setMultiple(true);
	}

	/**
	 * 构造函数5
	 * 
	 * @param name
	 */
	public MultiSelect(String name) {
		super(name);
		this.setMultiple(true);
	}

	/* (non-Javadoc)
	 * @see org.apache.click.control.AbstractControl#getHeadElements()
	 */
	@Override
	public List<Element> getHeadElements() {

		String contextPath = ClickContextUtil.getContextPath();

		// Each import below is added only when the list does not already hold an equal element, so
		// repeated calls or several controls on one page do not duplicate the same file.
		headElements = super.getHeadElements();

		// 添加CSS
		CssImport cssImportExt = ClickContextUtil.getExtCssImport();
		if (!headElements.contains(cssImportExt)) {
			headElements.add(cssImportExt);
		}

		CssImport cssImportMultiSelect = new CssImport(contextPath
				+ "/js/jquery-multiSelect/jquery.multiselect.css");
		if (!headElements.contains(cssImportMultiSelect)) {
			headElements.add(cssImportMultiSelect);
		}

		CssImport cssImportJqueryUI = new CssImport(contextPath
				+ "/js/jqueryui/themes/ui-lightness/jquery-ui.css");
		if (!headElements.contains(cssImportJqueryUI)) {
			headElements.add(cssImportJqueryUI);
		}

		// 加载Javascript
		JsImport jsImportJquery = ClickContextUtil.getJQueryImport();
		if (!headElements.contains(jsImportJquery)) {
			headElements.add(jsImportJquery);
		}

		JsImport jsImportJqueryUI = ClickContextUtil.getJQueryUIImport();
		if (!headElements.contains(jsImportJqueryUI)) {
			headElements.add(jsImportJqueryUI);
		}

		JsImport jsImportMultiSelect = new JsImport(contextPath
				+ "/js/jquery-multiSelect/src/jquery.multiselect.js");
		if (!headElements.contains(jsImportMultiSelect)) {
			headElements.add(jsImportMultiSelect);
		}

		StringBuffer jsContent = new StringBuffer();

		int optionSize = this.getSize();
		// A size of 1 is taken as "not set" and replaced by DEFAULT_SIZE (6); the result is then
		// capped at the number of options.
		if (optionSize == 1) {
			optionSize = DEFAULT_SIZE;
		}

		if (optionSize > this.getOptionList().size()) {
			optionSize = this.getOptionList().size();
		}

		// One extra row is added. With 10 options and size 1 this gives 6, then 7, so the height
		// is 7 × 20 = '140'. With 3 options it gives 3, then 4, which is at most 5, so the height
		// is 'auto'.
		optionSize += 1;

		StringBuffer optionSizeSb = new StringBuffer();
		// 项目数较少时高度自适应, 否则根据 optionSize 计算元素显示区域高度
		if (optionSize <= DEFAULT_SIZE - 1) {
			optionSizeSb.append("'auto'");
		} else {
			optionSizeSb.append("'").append(this.getItemHeight() * optionSize)
					.append("'");
		}

		jsContent.append("$(document).ready(function(){\n");
		// selectedList is set to the total number of options, and the check-all and uncheck-all
		// button texts come from the message resources.
		jsContent.append("$('#").append(getId()).append("').multiselect({")
				.append("selectedList:").append(this.getOptionList().size())
				.append(",height:").append(optionSizeSb).append(",")
				.append("checkAllText:'")
				.append(ClickMessageHelper.getMessageString("checkAll"))
				.append("',uncheckAllText:'")
				.append(ClickMessageHelper.getMessageString("uncheckAll"))
				.append("'").append("});\n").append("});\n\n");

		// 创建JS元素,加载到<Head>内
		JsScript multiSelectJs = new JsScript(jsContent.toString());
		multiSelectJs.setId("js-" + getId());
		// Any equal script already in the list is removed before the new one is appended, so the
		// list ends with one copy carrying the current option count and height.
		if (headElements.contains(multiSelectJs)) {
			headElements.remove(multiSelectJs);
		}

		headElements.add(multiSelectJs);

		return headElements;
	}

	/** 
	 * 处理表单提交时值嵌入
	 * <p>
	 * 在onProcess()方法中增加了多选select控件disable属性的设定
	 * </p>
	 * @see org.apache.click.control.AbstractControl#onProcess()
	 */
	public boolean onProcess() {

		// The disabled flag is cleared before anything else, so the binding, validation and action
		// event that follow treat the field as enabled. The method always returns true, so
		// processing continues whatever the validation result.
		this.setDisabled(false);
		
		bindRequestValue();

		if (getValidate()) {
			validate();
		}
		
		dispatchActionEvent();

		return true;
	}
}

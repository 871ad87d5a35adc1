package com.welrolio.shipsuite.click.extend.control.container;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.control.Panel;

/**
 * The generic panel
 */
public class PanelGeneric extends Panel {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Create a panel with name for the control.
	 * 
	 * @param name
	 *            the control name
	 */
	public PanelGeneric(String name) {
		super(name);
		// Every constructor, including the no-argument one, ends with setGenericClass, so each
		// panel carries the css attribute.
		setGenericClass();
	}

	/**
	 * Create a panel with name and template for the control.
	 * 
	 * @param name
	 *            the control name
	 * @param template
	 *            the path to the template relative the pages class path
	 */
	public PanelGeneric(String name, String template) {
		super(name, template);
		setGenericClass();
	}

	/**
	 * Create a panel with name, id and template for the control.
	 * 
	 * @param name
	 *            the control name
	 * @param id
	 *            unique control identifier for that page
	 * @param template
	 *            the path to the template relative the pages class path
	 */
	public PanelGeneric(String name, String id, String template) {
		super(name, id, template);
		setGenericClass();
	}

	/**
	 * Create a default panel without name for the control.
	 */
	public PanelGeneric() {
		setGenericClass();
	}

	/**
	 * Return the panel's label resolved through the message helper.
	 * 
	 * @return the resolved message for the panel's {@link #label}
	 */
	@Override
	public String getLabel() {
		// The stored label is passed through ClickMessageHelper on every read, so callers get the
		// resolved text, not the raw key.
		return ClickMessageHelper.getMessageString(label);
	}

	/**
	 * Public, so it can be called again to restore the css attribute after other code has changed
	 * it.
	 */
	public void setGenericClass() {
		// sets the css attribute to clickExtTabPageStyle
		setAttribute("css", "clickExtTabPageStyle");
	}
}

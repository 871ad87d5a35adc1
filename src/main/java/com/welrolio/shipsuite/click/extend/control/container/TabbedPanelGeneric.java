package com.welrolio.shipsuite.click.extend.control.container;

import org.apache.click.extras.panel.TabbedPanel;

/**
 * Adds no behaviour to TabbedPanel. Each constructor forwards its arguments to TabbedPanel; the
 * three-argument one takes (name, template, id) and hands them on as TabbedPanel's (name, id,
 * template).
 */
public class TabbedPanelGeneric extends TabbedPanel {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;

	public TabbedPanelGeneric() {
		super();
	}

	public TabbedPanelGeneric(String name, String template, String id) {
		super(name, id, template);
	}

	public TabbedPanelGeneric(String name, String template) {
		super(name, template);
	}

	public TabbedPanelGeneric(String name) {
		super(name);
	}

}

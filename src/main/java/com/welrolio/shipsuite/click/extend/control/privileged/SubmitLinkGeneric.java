/*
 * A submit link that adds the style class clickExtLinkStyle in every constructor, after the
 * superclass constructor runs. It returns its label through ClickMessageHelper.getMessageString
 * whenever the label is read.
 */
package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

public class SubmitLinkGeneric extends ExtendSubmitLink {

	private static final long serialVersionUID = 1L;

	public SubmitLinkGeneric() {
		super();
		this.setGenericClass();
	}

	public SubmitLinkGeneric(Object aListener, String aMethod) {
		super(aListener, aMethod);
		this.setGenericClass();
	}

	public SubmitLinkGeneric(String name, Object aListener, String aMethod) {
		super(name, aListener, aMethod);
		this.setGenericClass();
	}

	public SubmitLinkGeneric(String name, String label, Object aListener,
			String aMethod) {
		super(name, label, aListener, aMethod);
		this.setGenericClass();
	}

	public SubmitLinkGeneric(String name, String label) {
		super(name, label);
		this.setGenericClass();
	}

	public SubmitLinkGeneric(String name) {
		super(name);
		this.setGenericClass();
	}
	@Override
	public String getLabel() {
		// The stored label is passed through the helper on every read, so a label changed after
		// construction is resolved on the next render.
		return ClickMessageHelper.getMessageString(this.label);
	}
	public void setGenericClass(){
		this.addStyleClass("clickExtLinkStyle");
	}


}

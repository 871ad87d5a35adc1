package com.welrolio.shipsuite.click.extend.control.privileged;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;

import org.apache.click.Page;
import org.apache.click.control.PageLink;

/**
 * A link to a page whose label is a message key, resolved on every call.
 */
public class PageLinkGeneric extends PageLink {

    private static final long serialVersionUID = 1L;

    public PageLinkGeneric(String name, String label, Class<? extends Page> pageClass) {
        super(name, label, pageClass);
    }

    @Override
    public String getLabel() {
        return ClickMessageHelper.getMessageString(this.label);
    }

}

package com.welrolio.shipsuite.click.extend.page;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;

import java.util.List;

import org.apache.click.element.CssImport;
import org.apache.click.element.Element;
import org.apache.click.util.ErrorPage;

/**
 * Description : errorpage class<br>
 *     
 * 
 */
public class ErrorPageGeneric extends ErrorPage {

    /**
     * Returns all the CSS and JS header resources required to be included in the
     * HTML header.
     * 
     * @return a list of header resource Element objects
     * @see org.apache.click.Page#getHeadElements()
     */
    @Override
    public List<Element>
        getHeadElements() {
        // headElements is a field and may already hold these imports. The contains checks keep
        // repeated calls from adding duplicates.
        headElements = super.getHeadElements();
        // style for click extend
        CssImport cssExt =
            new CssImport(ClickContextUtil.getContextPath()
                + PageGeneric.CSS_EXT);
        if (!headElements.contains(cssExt)) {
            headElements.add(cssExt);
        }
        // default style
        CssImport cssDefault =
                new CssImport(ClickContextUtil.getContextPath()
                    + PageGeneric.CSS_DEFAULT);
            // Same stylesheets as PageGeneric, extension first, but without the extension script.
            if (!headElements.contains(cssDefault)) {
                headElements.add(cssDefault);
            }
        return headElements;
    }
    /**
     * Returns the resource path of the current request.
     * 
     * @return String
     */
    protected String getErrorPagePath() {
        // Path of the request that is currently being handled.
        return ClickContextUtil.getContext().getResourcePath();
    }

}

package com.welrolio.shipsuite.click.extend.control.dialog;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.List;

import org.apache.click.control.AbstractLink;
import org.apache.click.element.CssImport;
import org.apache.click.element.Element;
import org.apache.click.element.JsImport;
import org.apache.click.element.JsScript;
import org.apache.click.util.HtmlStringBuffer;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.web.util.JavaScriptUtils;

@Component
@Scope("request")
public class ShowDialog extends AbstractLink {
	private static final long serialVersionUID = 0L;

	private String name;

	private String targetUrl;
	
	private String title;
	
	private int width = 800;
	
	private int height = 600;
	
	private boolean show = false;

	/**
	 * The id is kept as the control name; getId() later prefixes it, so id "edit" becomes element
	 * id "iframe-dialog-edit".
	 */
	public ShowDialog(String id, String targetUrl) {
        super(id);
        this.name = id;
        this.targetUrl = targetUrl;
    }

	public ShowDialog(String id, String targetUrl, String title) {
		this(id, targetUrl);
		this.title = title;
	}

	public ShowDialog(String id, String targetUrl, String title, int width,
			int height) {
		this(id, targetUrl, title);

		this.height = height;
		this.width = width;
	}

	/**
	 * Return the heading elements required for the ShowDialog control.
	 * <p/>
	 * The dialog CSS, jQuery and jquery-dialog.js imports are added only if
	 * they are not already present; the dialog's own script is always replaced.
	 *
	 * @return the heading elements required by this ShowDialog control
	 * @see org.apache.click.control.AbstractControl#getHeadElements()
	 */
	@Override
	public List<Element> getHeadElements() {
		// Builds a jQuery ready handler that sets up the ShowDialog plugin on this control's div,
		// e.g. "$('#iframe-dialog-edit').ShowDialog({FrameURL:'...'".
		StringBuffer jsContent = new StringBuffer();

		jsContent.append("$(document).ready(function(){");

		jsContent.append("$('#").append(getId()).append("')");
		jsContent.append(".ShowDialog({");
		jsContent.append("FrameURL:'").append(JavaScriptUtils.javaScriptEscape(targetUrl)).append("'");

		// Title is left out when null or empty; otherwise the text from getTitle(), after the
		// message lookup, goes into the script, escaped for its quotes.
		if (!StringUtil.isNullOrEmpty(title)) {
			jsContent.append(", Title:'").append(JavaScriptUtils.javaScriptEscape(getTitle())).append("'");
		}
		// Height and width are passed only when positive, so zero or a negative value leaves the
		// plugin's own default.
		if (height > 0) {
			jsContent.append(", Height:'").append(height).append("'");
		}
		if (width > 0) {
			jsContent.append(", Width:'").append(width).append("'");
		}
		jsContent.append("});\n");

		// The click must come after the ShowDialog call in the same ready handler, or there is no
		// dialog to open on page load.
		if (show) {
			jsContent.append(
					"$('#").append(getId()).append("')").append(".click();\n");
		}

		jsContent.append("});");

		// Each import below is added only when absent, so repeated calls do not duplicate them.
		headElements = super.getHeadElements();

	    // Include jquery-dialog library
	    final CssImport cssImportDialog = new CssImport(ClickContextUtil.getContextPath() + "/js/jquery-dialog/images/blue/css.css");
	    if (!headElements.contains(cssImportDialog)) {
	    	headElements.add(cssImportDialog);
	    }

	    // jQuery is added before jquery-dialog.js so that $ exists when the plugin script loads.
	    JsImport jsImportJquery = ClickContextUtil.getJQueryImport();
	    if (!headElements.contains(jsImportJquery)) {
	    	headElements.add(jsImportJquery);
	    }

	    JsImport jsImportDialog = new JsImport(ClickContextUtil.getContextPath() + "/js/jquery-dialog/jquery-dialog.js");
	    if (!headElements.contains(jsImportDialog)) {
	            headElements.add(jsImportDialog);
	    }

        // Add the script that initialises this dialog.
        JsScript dialogJs = new JsScript(jsContent.toString());

        // The id "js-iframe-dialog-<name>" identifies this dialog's script among the head
        // elements.
        dialogJs.setId("js-" + getId());

        // An existing copy is removed before adding, so the list keeps one script with the current
        // settings.
        if(headElements.contains(dialogJs)){
        	    headElements.remove(dialogJs);
        }

        headElements.add(dialogJs);

		return headElements;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @see org.apache.click.control.AbstractControl#getName()
	 *
	 * @return the name attribute of this control
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see org.apache.click.control.AbstractControl#setName(String)
	 *
	 * @param name the name attribute of this control
	 */
	@Override
	public void setName(String name) {
        this.name = name;
	}

	/**
	 * @return the width of the popup ShowDialog
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the height of the popup ShowDialog
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @see org.apache.click.control.AbstractLink#getHref()
	 */
	public String getTargetUrl() {
		return targetUrl;
	}

	/**
	 * Sets the URL loaded in the dialog frame.
	 *
	 * @param targetUrl the URL for the dialog frame
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

    @Override
    public String getTitle() {
        return ClickMessageHelper.getMessageString(title);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * Writes a hidden div whose id matches the selector used in the script; the plugin attaches to
	 * this div.
	 */
	public void render(HtmlStringBuffer buffer) {
		buffer.append("<div style='display:none' id='").append(getId()).append("'>")
			.append(name).append("</div>");
	}

	/**
	 * Makes the dialog open automatically when the page has loaded.
	 */
	public void show() {
	 	this.show = true;
	}

    public void hide() {
	 	this.show = false;
	}

	/**
	 * The id is always derived from name, so setName also changes the id used in the markup and
	 * the script.
	 */
	public String getId() {
		return "iframe-dialog-" + this.name;
	}

	public String getHref() {
		return targetUrl;
	}
}

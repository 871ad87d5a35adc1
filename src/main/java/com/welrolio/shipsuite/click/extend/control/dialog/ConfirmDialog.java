package com.welrolio.shipsuite.click.extend.control.dialog;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.List;

import org.apache.click.control.AbstractContainer;
import org.apache.click.element.Element;
import org.apache.click.element.JsScript;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * A js confirm dialog box.
 */
@Component
@Scope("request")
public class ConfirmDialog extends AbstractContainer {

	private static final long serialVersionUID = -6654395359566086496L;

	private String okUrl="";
	private String cancelUrl="";
	/** The dialog name. */
	private String name;

	/** the dialog title */
	private String title;

	/** The alert message. */
	private String msg;

	/**
	 * Constructs a closed dialog with a null name.
	 */
	public ConfirmDialog() {
	}

	/**
	 * Constructs a closed dialog with a name.
	 * 
	 * @param name
	 *            the dialog name
	 */
	public ConfirmDialog(String name) {
		super(name);
	}

	/**
	 * Create confirm dialog.
	 * 
	 * @param name
	 *            the dialog name
	 * @param msg
	 *            the messages
	 * @param okUrl
	 *            the ok click actived URL
	 * @param cancelUrl
	 *            the cancel click actived URL
	 */
	public ConfirmDialog(String name, String title, String msg, String okUrl,
			String cancelUrl) {
		super(name);
		this.name = name;
		this.title = title;
		this.msg = msg;
		this.okUrl = okUrl;
		this.cancelUrl = cancelUrl;
	}

	@Override
	public List<Element> getHeadElements() {
		headElements = super.getHeadElements();
		// Example: msg "Sure?" and okUrl "/a" give
		// if(window.confirm('Sure?')){window.location='/a';}. Both URLs default to "", so escapeJs
		// sees null only if a caller passes null.
		String jsContent = "if(window.confirm('"
				+ escapeJs(ClickMessageHelper.getMessageString(msg))
				+ "')){window.location='" + escapeJs(okUrl) + "';}";
		// The else branch is added only when cancelUrl is non-empty; otherwise Cancel leaves the
		// page as it is. There is no trim here, so a whitespace-only cancelUrl still adds a
		// redirect.
		if (StringUtil.isNotNullAndNotEmpty(cancelUrl)) {
			jsContent += "else{window.location='" + escapeJs(cancelUrl) + "'}";
		}
		JsScript dialogJs = new JsScript(jsContent);

		// Same id as AlertDialog's script. Removing an equal script before adding keeps a single
		// copy across calls.
		dialogJs.setId("alertDialogJs");
		if (headElements.contains(dialogJs)) {
			headElements.remove(dialogJs);
		}
		headElements.add(dialogJs);

		return headElements;
	}

	/**
	 * Same escaping rules as AlertDialog: quotes, backslash, line breaks, < and >, and
	 * U+2028/U+2029.
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\x3C"); break;
			case '>': sb.append("\\x3E"); break;
			default:
				if (c == 0x2028 || c == 0x2029) {
					sb.append(c == 0x2028 ? "\\u2028" : "\\u2029");
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	public void setOkUrl(String okUrl) {
		this.okUrl = okUrl;
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the alert message key
	 */
	public String getMsg() {
		// Returns the resolved text, not the stored key.
		return ClickMessageHelper.getMessageString(msg);
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the okUrl
	 */
	public String getOkUrl() {
		return okUrl;
	}

	/**
	 * @return the cancelUrl
	 */
	public String getCancelUrl() {
		return cancelUrl;
	}
}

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
 * A js alert dialog box.
 */
@Component
@Scope("request")
public class AlertDialog extends AbstractContainer {

	private static final long serialVersionUID = -6654395359566086496L;

	/** The dialog name. */
	private String name;

	/** The alert message. */
	private String msg;
	
	/* go to URL after shown  */
	private String url;

	/**
	 * Constructs a closed dialog with a null name.
	 */
	public AlertDialog() {
	}

	/**
	 * Create dialog with the specified name and message.
	 * 
	 * @param name
	 *            the dialog name
	 * @param msg
	 *            the messages
	 */
	public AlertDialog(String name, String msg) {
		super(name);
		this.name = name;
		this.msg = msg;
	}

	/**
	 * Create dialog with the specified name and message.
	 * 
	 * @param name
	 *            the dialog name
	 * @param msg
	 *            the resource bundle mesage key
	 * @param url
	 * 				then goto url
	 */
	public AlertDialog(String name, String msg, String url) {
		super(name);
		this.name = name;
		this.msg = msg;
		this.url = url;
	}

	@Override
	public List<Element> getHeadElements() {
		headElements = super.getHeadElements();
		// The message is resolved first, then escaped, because the text sits inside a
		// single-quoted JS string.
		JsScript dialogJs = new JsScript("alert('"
				+ escapeJs(ClickMessageHelper.getMessageString(msg)) + "');");
		// ConfirmDialog uses the same id. Removing an equal script before adding keeps repeated
		// calls from stacking copies.
		dialogJs.setId("alertDialogJs");
		if (headElements.contains(dialogJs)) {
			headElements.remove(dialogJs);
		}
		headElements.add(dialogJs);
		//alert + then; goto url;
		if(StringUtil.isNotNullAndNotEmptyWithTrim(url)){
			JsScript urlJs = new JsScript("window.location='" + escapeJs(url) + "';");
			headElements.add(urlJs);
		}
		return headElements;
	}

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

	/**
	 * @return the name
	 */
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
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}

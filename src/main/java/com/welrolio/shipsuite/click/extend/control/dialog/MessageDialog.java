package com.welrolio.shipsuite.click.extend.control.dialog;

import com.welrolio.shipsuite.click.extend.control.field.ImageGeneric;
import com.welrolio.shipsuite.click.extend.control.privileged.ButtonGeneric;
import com.welrolio.shipsuite.click.extend.enums.DialogTypeEnums;
import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import org.apache.click.Page;
import org.apache.click.util.HtmlStringBuffer;

/**
 * html out message dialog;
 */
public class MessageDialog extends FloatDialog {

	private static final long serialVersionUID = 1L;

	private String message;

	private String url;

	private DialogTypeEnums dialogType;

	/**
	 * Both buttons exist before any constructor body runs, so the setMessage calls made by
	 * constructors can configure them.
	 */
	private ButtonGeneric okButton = new ButtonGeneric("Ok");
	
	private ButtonGeneric cancelButton = new ButtonGeneric("Cancel");

	public MessageDialog() {
		this("");
	}

	/**
	 * Create a Message Dialog with no message and no top,left
	 * 
	 * @param name
	 *            the name of the dialog
	 */
	public MessageDialog(String name) {
		this(name, "");
	}

	/**
	 * Create a Message Dialog with a supplied name and message.
	 * 
	 * @param name
	 *            the name of the dialog
	 * @param message
	 *            the message string
	 */
	public MessageDialog(String name, String message) {
		super(name);
		this.setMessage(message);
		setFontSize("120%");
	}

	/**
	 * Create a Message Dialog with a supplied name, message and target url.
	 * 
	 * @param name
	 *            the name of the dialog
	 * @param message
	 *            the message string
	 * @param url
	 *            goto url when click button.
	 */
	public MessageDialog(String name, String message, String url) {
		super(name);
		this.url = url;
		// Dialogs created this way are INFOMATION type.
		this.setMessage(message, url);
	}

	/**
	 * Create a Message Dialog with a supplied name, message and target page.
	 * 
	 * @param name
	 *            the name of the dialog
	 * @param message
	 *            the message string
	 * @param pageClass
	 *            goto the path of this page when click button.
	 */
	public MessageDialog(String name, String message,
			Class<? extends Page> pageClass) {
		// The page class becomes a path at construction time, which needs a Click context to be
		// available.
		this(name, message, ClickContextUtil.getContext().getPagePath(
				pageClass));
	}

	/**
	 * Set the Message Dialog mesage information.
	 * <ol>
	 * <li>message:internationalization code or string;</li>
	 * <li>url: set when Ok button clicked;</li>
	 * </ol>
	 * 
	 * @param message
	 * @param type
	 * @param url
	 */
	public void setMessage(String message, DialogTypeEnums type, String url) {
		this.message = message;
		this.dialogType = type;
		this.url = url;
		// The buttons are rebuilt on each call so their onclick follows the current url and
		// control id.
		this.buildOkButton();
		this.buildCancelButton();
	}


	public void setMessage(String message, DialogTypeEnums type,
			Class<? extends Page> pageClass) {
		this.setMessage(message, type, ClickContextUtil.getContext()
				.getPagePath(pageClass));
	}

	/**
	 * WARNING and ERROR have their own icons; every other type, including CONFIRM, uses the info
	 * icon. A null type makes the switch throw NullPointerException.
	 */
	private ImageGeneric getImg(DialogTypeEnums type) {
		String icon;
		switch (type) {
		case WARNING:
			icon = "/images/warn.png";
			break;
		case ERROR:
			icon = "/images/error.png";
			break;
		default:
			icon = "/images/info.png";
			break;
		}
		ImageGeneric img = new ImageGeneric("msgDialogImg",
				ClickContextUtil.getContextPath() + icon);
		img.setStyle("vertical-align", "bottom");
		return img;
	}

	public void setMessage(String message) {
		this.setMessage(message, DialogTypeEnums.INFOMATION, "");
	}

	public void setMessage(String message, String url) {
		this.setMessage(message, DialogTypeEnums.INFOMATION, url);
	}

	private void buildOkButton() {
		this.okButton.setLabel("button.ok");
		String clickScript = getCloseScript();
		// The close script runs before the redirect. For id "dlg" and url "/home.htm" this gives
		// javascript:$('#dlg').remove();javascript:window.location='/home.htm';
		if (StringUtil.isNotNullAndNotEmpty(url)) {
			okButton.setOnClick(clickScript + "javascript:window.location='"
					+ escapeJs(url) + "';");
		} else {
			okButton.setOnClick(clickScript);
		}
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

	private void buildCancelButton(){
		// Cancel is configured only for CONFIRM. Any existing onClick is kept ahead of the close
		// script, and each call appends the close script again.
		if (DialogTypeEnums.CONFIRM.equals(this.dialogType)) {
			this.cancelButton.setLabel("button.cancel");
			String onClick=this.cancelButton.getOnClick();
			// A null onClick counts as empty, so no "null" text is prepended.
			onClick=onClick==null?"":onClick;
			this.cancelButton.setOnClick(onClick+getCloseScript());
		}
		
	}

	public void render(HtmlStringBuffer buffer) {
		// While hidden, nothing is written.
		if(!show){
			return ;
		}
		buffer.append(getFirstDiv());
		buffer.append("<div ");
		// A custom class joins the content style in the one class attribute.
		String styleClass = getAttribute("class");
		buffer.appendAttribute("class", "clickExtMessageDialogContentStyle"
				+ (StringUtil.isNotNullAndNotEmpty(styleClass) ? " " + styleClass : ""));
		buffer.append("/>\n");

		// The icon comes before the text. The message is resolved through ClickMessageHelper at
		// render time, not when it is set.
		getImg(this.dialogType).render(buffer);
		buffer.append("&nbsp;&nbsp;").append(
				ClickMessageHelper.getMessageString(this.message));
		buffer.append("</div>\n");
		buffer
				.append("<div align='center' style='position: absolute;bottom: 10px;left: 20px;'>");
		buffer.append("<table width='100%' border='0'><tr>");
		// CONFIRM shows OK and Cancel side by side; all other types show only a centred OK.
		if (DialogTypeEnums.CONFIRM.equals(dialogType)) {
			buffer.append("<td align='right'>");
			this.okButton.render(buffer);
			buffer.append("</td><td align='left'>");
			this.cancelButton.render(buffer);
			buffer.append("</td>");
		} else {
			buffer.append("<td align='center'>");
			this.okButton.render(buffer);
			buffer.append("</td>");
		}
		buffer.append("</tr></table>\n");
		buffer.append("</div>\n");
		buffer.append("</div>");
	}

	/**
	 * @return the okButton
	 */
	public ButtonGeneric getOkButton() {
		return okButton;
	}

	/**
	 * @param okButton
	 *            the okButton to set
	 */
	public void setOkButton(ButtonGeneric okButton) {
		this.okButton = okButton;
	}

	/**
	 * @return the cancelButton
	 */
	public ButtonGeneric getCancelButton() {
		return cancelButton;
	}

	/**
	 * @param cancelButton
	 *            the cancelButton to set
	 */
	public void setCancelButton(ButtonGeneric cancelButton) {
		this.cancelButton = cancelButton;
	}


	/**
	 * This overload leaves url unchanged. OK keeps using the url already stored.
	 */
	public void setMessage(String message, DialogTypeEnums type) {
		this.message = message;
		this.dialogType = type;
		this.buildOkButton();
		this.buildCancelButton();
	}
}

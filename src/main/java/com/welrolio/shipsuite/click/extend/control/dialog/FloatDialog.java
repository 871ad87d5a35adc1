/*
 * Renders a container as an absolutely positioned div, but only after show() has been called. Size
 * comes from width and height, and position from left and top; empty left or top centres the box
 * in a fixed reference area. getHeadElements adds jQuery plus a script that lets the user drag the
 * div after a double-click. MessageDialog reuses getFirstDiv, getCloseScript and the show flag in
 * its own render.
 */
package com.welrolio.shipsuite.click.extend.control.dialog;

import com.welrolio.shipsuite.click.extend.util.ClickContextUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.List;

import org.apache.click.control.AbstractContainer;
import org.apache.click.element.Element;
import org.apache.click.element.JsImport;
import org.apache.click.element.JsScript;
import org.apache.click.util.HtmlStringBuffer;

public class FloatDialog extends AbstractContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Passes an empty name, so the element id comes from whatever getId yields for it.
	 */
	public FloatDialog() {
		this("");
	}
	
	public FloatDialog(String name) {
		super(name);
	}
	
	/**
	 * Reference area for centring: with width 400 the left offset is (1024-400)/2 = 312px.
	 */
	private static final int DEFAULT_WIDTH = 1024;
	
	/**
	 * Likewise the default height 150 gives top (600-150)/2 = 225px.
	 */
	private static final int DEFAULT_HEIGHT = 600;
	
	/**
	 * Width in pixel
	 */
	protected int width = 400;

	/**
	 * Height in pixel
	 */
	protected int height = 150;

	/**
	 * Empty means centre; a value without a unit gets "px", so "50" becomes 50px while "10%" is
	 * kept.
	 */
	protected String left = "";

	protected String top = "";

	protected String backgroundColor = "white";

	protected String fontSize = "120%";

	/**
	 * While false, render writes nothing at all.
	 */
	protected boolean show = false;
	/**
	 * make div float can drag;
	 * 
	 * @return
	 */
	public List<Element> getHeadElements() {
		// The script is rebuilt on every call from the current getId, so a changed id shows up in
		// the next page head.
		StringBuffer jsContent = new StringBuffer();
		// _move, _x and _y are declared inside this dialog's ready handler, so each FloatDialog on
		// one page drags on its own.
		jsContent.append("$(document).ready(function(){\n");
		jsContent.append("var _move = false;\n");
		jsContent.append("var _x, _y;\n");
		jsContent.append("$('#").append(this.getId()).append("')");
		jsContent.append(".click(function() {");
		// The click handler is empty. A double-click starts the drag and stores the pointer's
		// offset from the div's current css left and top.
		jsContent.append("}).dblclick(function(e) {");
		jsContent.append("_move = true;");
		jsContent.append("_x = e.pageX - parseInt($('#")
				.append(this.getId()).append("').css('left'));");
		jsContent.append("_y = e.pageY - parseInt($('#")
				.append(this.getId()).append("').css('top'));");
		jsContent.append("$('#").append(this.getId())
				.append("').fadeTo(20, 0.97);");
		jsContent.append("});");

		// Handlers sit on the whole document so the drag follows the pointer even outside the div.
		// Mouseup ends the drag and restores full opacity.
		jsContent.append("$(document).mousemove(function(e) {");
		jsContent.append("\tif (_move) {");
		jsContent.append("\tvar x = e.pageX - _x;");
		jsContent.append("\tvar y = e.pageY - _y;");
		jsContent.append("$('#").append(this.getId())
				.append("').css({top : y,left : x});");
		jsContent.append("}}).mouseup(function() {");
		jsContent.append("\t_move = false;");
		jsContent.append("\t$('#").append(this.getId())
				.append("').fadeTo('fast', 1);");
		jsContent.append("\t});");
		jsContent.append("});\n");

		// jQuery is added only if absent. An equal dialog script already in the list is removed
		// first, so repeated calls keep one copy.
		headElements = super.getHeadElements();
		JsImport jsImportJquery = ClickContextUtil.getJQueryImport();
		if (!headElements.contains(jsImportJquery)) {
			headElements.add(jsImportJquery);
		}
		JsScript dialogJs = new JsScript(jsContent.toString());
		dialogJs.setId("js-" + this.getId());
		if (headElements.contains(dialogJs)) {
			headElements.remove(dialogJs);
		}
		headElements.add(dialogJs);
		return headElements;
	}
	
	protected String getDefaultStyle(){
		StringBuffer styleSb=new StringBuffer();
		styleSb.append("OVERFLOW:auto;position: absolute;z-index: 99;border: 1px solid #333333;");
		styleSb.append("left:");
		if(StringUtil.isNotNullAndNotEmpty(left)){
			styleSb.append(left);
			if(!(left.endsWith("%")||left.endsWith("px"))){
				styleSb.append("px");
			} 
			styleSb.append(";");
		}else {
			// Integer division. A width above 1024 gives a negative offset, e.g. 1200 yields
			// -88px.
			styleSb.append((DEFAULT_WIDTH-width)/2).append("px;");
		}
		styleSb.append("top:");
		if(StringUtil.isNotNullAndNotEmpty(top)){
			styleSb.append(top);
			if(!(top.endsWith("%")||top.endsWith("px"))){
				styleSb.append("px");
			} 
			styleSb.append(";");
		}else {
			styleSb.append((DEFAULT_HEIGHT-height)/2).append("px;");
		}
		// Width and height are always emitted in px, whatever left and top use.
		styleSb.append("width:").append(width).append("px;");
		styleSb.append("height:").append(height).append("px;");
		// An empty or null fontSize or backgroundColor is omitted, leaving the CSS default.
		if(StringUtil.isNotNullAndNotEmpty(fontSize)){
			styleSb.append("font-size:").append(fontSize).append(";");
		}
		if(StringUtil.isNotNullAndNotEmpty(backgroundColor)){
			styleSb.append("background-color:").append(backgroundColor).append(";");
		}
		return styleSb.toString();	
	}
	
	/**
	 * Returns only the opening tag. Name and id both use getId, which matches the selectors in the
	 * drag and close scripts; the caller must append the closing div.
	 */
	protected String getFirstDiv(){
		HtmlStringBuffer buffer = new HtmlStringBuffer();
		buffer.append("<div align='left' ");
		buffer.appendAttribute("class", getAttribute("class"));
		buffer.appendAttribute("style", getDefaultStyle());
		buffer.appendAttribute("name", getId());
		buffer.appendAttribute("id", getId());
		buffer.append(">");
		return buffer.toString();
	}
	
	public void render(HtmlStringBuffer buffer) {
		if(!show){
			return ;
		}
		buffer.append(getFirstDiv());
		// Child controls are rendered only when present; otherwise the div is empty.
		if (hasControls()) {
			buffer.append("\n");
			renderContent(buffer);
		}
		buffer.append("</div>");
	}
	
	public void show(){
		show= true;
	}
	
	public void hide(){
		show= false;
	}
	
	public boolean isShow(){
		return show;
	}
	
	/**
	 * Removes the element from the page DOM without changing show on the server, so it appears
	 * again on the next render while show stays true.
	 */
	public String getCloseScript(){
		StringBuffer sb=new StringBuffer();
		sb.append("javascript:$('#");
		sb.append(getId());
		sb.append("').remove();");
		return sb.toString();
	}
	
	
	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the backgroundColor
	 */
	public String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * @param backgroundColor the backgroundColor to set
	 */
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * @return the fontSize
	 */
	public String getFontSize() {
		return fontSize;
	}

	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * @return the left
	 */
	public String getLeft() {
		return left;
	}

	/**
	 * @param left the left to set
	 */
	public void setLeft(String left) {
		this.left = left;
	}

	/**
	 * @return the top
	 */
	public String getTop() {
		return top;
	}

	/**
	 * @param top the top to set
	 */
	public void setTop(String top) {
		this.top = top;
	}
}

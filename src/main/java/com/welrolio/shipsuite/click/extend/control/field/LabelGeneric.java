/*
 * Label control that renders its own label element: the label style class, then every other
 * attribute, then the label text escaped and resolved through ClickMessageHelper. Values are
 * stored only when ClickSecurityChecker.containHackScripts reports nothing.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.Map;

import org.apache.click.control.Label;
import org.apache.click.util.HtmlStringBuffer;

/**
 * <p>标签封装类. 参见以下html代码:
 * <pre>
 *   &lt;label class="clickExtLabelStyle"&gt;地址&lt;/label&gt;
 * </pre>
 * 使用示例:
 * <pre class="prettyprint">
 * public class Label extends BorderPage {
 * 	public Label() {
 * 		LabelGeneric control = new LabelGeneric("labelName", "标签名称");
 * 	}
 * }
 * </pre>
 */
public class LabelGeneric extends Label {

	private static final long serialVersionUID = 1L;

	/**
	 * Produces an empty name and an empty label through the two-argument constructor, which still
	 * applies the style class.
	 */
	public LabelGeneric() {
		this("");
	}

	public LabelGeneric(String name) {
		this(name, "");
	}

	public LabelGeneric(String name, String label) {
		super(name, label);
		setGenericClass();
	}

	@Override
    public String getLabel() {
    		return ClickMessageHelper.getMessageString(label);
    	}

    @Override
	public void render(HtmlStringBuffer buffer) {
		buffer.elementStart("label");

		// The class attribute is written only when the label style class is non-empty; the
		// constructors set it to clickExtLabelStyle.
		if (StringUtil.isNotNullAndNotEmpty(getLabelStyleClass())) {
			buffer.appendAttribute("class", getLabelStyleClass());
		}

		// Each other attribute is written as stored, in the map's iteration order.
		Map<String, String> attrMap = getAttributes();

		if (attrMap != null && attrMap.size() > 0) {
			for (String attr : attrMap.keySet()) {
				buffer.appendAttribute(attr, attrMap.get(attr));
			}
		}

		buffer.closeTag();
		// Escaping makes markup in the label text show as literal characters, so text such as
		// "<b>" is not interpreted.
		buffer.appendEscaped(getLabel());

		buffer.elementEnd("label");
	}

    public void setGenericClass(){
	        this.setLabelStyleClass("clickExtLabelStyle");
    }

    @Override
	public void setValue(String val) {
		// A flagged value is ignored, and the earlier value stays.
		if (!ClickSecurityChecker.containHackScripts(val))
			super.setValue(val);
	}

	@Override
	public void setValueObject(Object val) {
		// Null bypasses the check; any other object is judged by its toString text.
		if (val == null) {
			super.setValueObject(val);
		} else if (!ClickSecurityChecker.containHackScripts(val.toString())) {
			super.setValueObject(val);
		}
	}

}

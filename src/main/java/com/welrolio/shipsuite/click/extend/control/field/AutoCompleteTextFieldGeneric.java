/*
 * Autocomplete text field that answers its own Ajax request with an HTML list of suggestions from
 * an IAutoCompleteDataProvider. Each constructor goes through init, which stores the provider and
 * applies the shared style classes. On a request, the typed value is checked against
 * minInputLengh, getRelatedInput gathers the first dash-separated part of each preceding field's
 * value, and both go to the provider, whose map keys become list items. Values are stored only
 * when ClickSecurityChecker.containHackScripts reports nothing.
 */
package com.welrolio.shipsuite.click.extend.control.field;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.click.extend.util.ClickSecurityChecker;
import com.welrolio.shipsuite.common.dataprovider.IAutoCompleteDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.click.ActionResult;
import org.apache.click.Behavior;
import org.apache.click.Control;
import org.apache.click.ajax.DefaultAjaxBehavior;
import org.apache.click.extras.control.AutoCompleteTextField;
import org.apache.click.util.HtmlStringBuffer;

/**
 * 自动补齐
 */
public class AutoCompleteTextFieldGeneric extends AutoCompleteTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * When null, the Ajax response carries no content.
	 */
	IAutoCompleteDataProvider dataProvider;

	/**
	 * Shorter typed values get no suggestions; with the default of 1, an empty value never reaches
	 * the provider.
	 */
	protected int minInputLengh = 1;

	protected AutoCompleteTextFieldGeneric[] preControls;

	/**
	 * Keeps the list last built by getRelatedInput; it stays null until preControls is set and
	 * that method runs.
	 */
	protected List relatedInputList;

    /**
     * @see org.apache.click.extras.control.AutoCompleteTextField#AutoCompleteTextField(java.lang.String)
     *
     * @param name
     */
    public AutoCompleteTextFieldGeneric(String name, IAutoCompleteDataProvider dataProvider) {
        super(name);
        init(dataProvider);
    }

    /**
     * @see org.apache.click.extras.control.AutoCompleteTextField#AutoCompleteTextField(java.lang.String, boolean)
     *
     * @param name
     * @param required
     */
    public AutoCompleteTextFieldGeneric(String name, boolean required, IAutoCompleteDataProvider dataProvider) {
        super(name, required);
        init(dataProvider);
    }

    /**
     * @see org.apache.click.extras.control.AutoCompleteTextField#AutoCompleteTextField(java.lang.String, java.lang.String)
     *
     * @param name
     * @param label
     */
    public AutoCompleteTextFieldGeneric(String name, String label, IAutoCompleteDataProvider dataProvider) {
        super(name, label);
        init(dataProvider);
    }

    /**
     * @see org.apache.click.extras.control.AutoCompleteTextField#AutoCompleteTextField(java.lang.String, java.lang.String, boolean)
     *
     * @param name
     * @param label
     * @param required
     */
    public AutoCompleteTextFieldGeneric(String name, String label, boolean required, IAutoCompleteDataProvider dataProvider) {
        super(name, label, required);
        init(dataProvider);
    }

    /**
     * @see org.apache.click.extras.control.AutoCompleteTextField#AutoCompleteTextField(java.lang.String, java.lang.String, int)
     *
     * @param name
     * @param label
     * @param size
     */
    public AutoCompleteTextFieldGeneric(String name, String label, int size, IAutoCompleteDataProvider dataProvider) {
        super(name, label, size);
        init(dataProvider);
    }

    public AutoCompleteTextFieldGeneric(IAutoCompleteDataProvider dataProvider) {
    	init(dataProvider);
    }

    private void init(IAutoCompleteDataProvider dataProvider) {
    	this.dataProvider = dataProvider;
    	setGenericClass();
    }

    /**
     * Splits the current value on "-" and returns the part at index, or null when the value is
     * null or the index is out of range. For "12-Port", index 0 gives "12", 1 gives "Port" and 2
     * gives null; String.split drops trailing empty parts, so "12-" has only one part.
     */
    public String getValue(int index) {

    	if (getValue() != null) {
			String[] parts = getValue().split("-");

			if (index >= 0 && index < parts.length) {
				return parts[index];
			}
		}

    	return null;
    }

    /**
	 * @return the minInputLengh
	 */
	public int getMinInputLengh() {
		return minInputLengh;
	}

	/**
	 * 最小输入长度
	 * @param minInputLengh the minInputLengh to set
	 */
	public void setMinInputLengh(int minInputLengh) {
		this.minInputLengh = minInputLengh;
	}

	/**
	 * @return the dataProvider
	 */
	public IAutoCompleteDataProvider getDataProvider() {
		return dataProvider;
	}

	/**
	 * 自动补齐数据
	 *
	 * @param dataProvider the dataProvider to set
	 */
	public void setdataProvider(IAutoCompleteDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

    /**
     * Return list of auto complete matches.
     *
     * @param criteria Auto complete criteria
     * @return list of auto complete matches
     */
	public List<?> getAutoCompleteList(String criteria) {
        List<String> list = new ArrayList<String>();
		list.add("test");
		return list;
    }


	/**
	 * @param preControl the preControl to set
	 */
	public void setPreControl(AutoCompleteTextFieldGeneric... preControl) {
		// The argument order becomes the order of the related input passed to the provider.
		this.preControls = preControl;
	}

	public AutoCompleteTextFieldGeneric[] getPreControl() {
		return preControls;
	}


	/**
	 * Rebuilds the list on every call, one getValue(0) per preceding field, and that entry may be
	 * null; without preceding fields it returns the previously built list, or null.
	 */
	public List getRelatedInput() {
		if (this.preControls != null) {
			relatedInputList = new ArrayList(preControls.length);

			for (AutoCompleteTextFieldGeneric generic : preControls) {
				relatedInputList.add(generic.getValue(0));
			}
		}
		return relatedInputList;
	}


	/**
     * @see org.apache.click.extras.control.AutoCompleteTextField#createBehavior()
     *
     * @return
     */
    @Override
    protected Behavior createBehavior() {
        return new DefaultAjaxBehavior() {
            @Override
            public ActionResult onAction(Control source) {

                ActionResult actionResult = new ActionResult();
                String contentType = getPage().getContentType();

                actionResult.setContentType(contentType);

                // With minInputLengh 2, typing "a" skips the lookup and returns an empty result,
                // while "ab" reaches the provider.
                if (dataProvider != null && getValue() != null &&
                		getValue().length() >= minInputLengh) {
                	LinkedHashMap<String, String> autoCompleteList = null;

										// The provider gets a String array only when at least one
										// related value exists; otherwise it gets null, not an
										// empty array.
										if (getRelatedInput() != null && getRelatedInput().size() != 0) {
											String[] relatedInput = new String[getRelatedInput().size()];
											autoCompleteList = dataProvider.getDataMap(getValue(),
													(String[]) getRelatedInput().toArray(relatedInput));
										} else {
											autoCompleteList = dataProvider.getDataMap(getValue(), null);
										}

									if (autoCompleteList != null) {
                        // Starting capacity is 10 plus 20 per entry, so 5 suggestions start at 110
                        // characters.
                        HtmlStringBuffer buffer =  new HtmlStringBuffer(10 + (autoCompleteList.size() * 20));

                        renderAutoCompleteList(buffer, autoCompleteList);

                        actionResult.setContent(buffer.toString());
                    }
                }

                return actionResult;
            }
        };
    }


    /**
     * Writes only the map keys, escaped, in the map's insertion order; map values are not
     * rendered, and an empty map gives "<ul></ul>".
     */
    protected void renderAutoCompleteList(HtmlStringBuffer buffer,
            LinkedHashMap<String, String> autoCompleteList) {
        buffer.append("<ul>");

        for (String key : autoCompleteList.keySet()) {
            buffer.append("<li>");
            buffer.appendEscaped(key);
            buffer.append("</li>");
        }

        buffer.append("</ul>");
    }

    @Override
    public String getLabel() {
    		return ClickMessageHelper.getMessageString(label);
    }

    public void setGenericClass(){
	        this.setLabelStyleClass("clickExtInputLabelStyle");
	        this.addStyleClass("clickExtInputStyle");
    }

    /**
     * A flagged value is ignored, and the previous value stays.
     */
    public void setValue(String val) {
    		if (!ClickSecurityChecker.containHackScripts(val))
            super.setValue(val);
    }

    @Override
    public void setValueObject(Object val) {
    		// Null skips the check and is passed on; other objects are checked by their toString
    		// text.
    		if (val == null) {
    			super.setValueObject(val);
    		} else if (!ClickSecurityChecker.containHackScripts(val.toString())) {
    			super.setValueObject(val);
        }
    }

}

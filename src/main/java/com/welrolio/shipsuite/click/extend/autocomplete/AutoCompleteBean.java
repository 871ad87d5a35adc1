package com.welrolio.shipsuite.click.extend.autocomplete;

import java.io.Serializable;

/**
 * One autocomplete suggestion: the id behind it, the label shown in the list and the value put
 * into the field. A plain bean so json-lib can write it as a JSON object.
 */
public class AutoCompleteBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String label;

    private String value;

    public AutoCompleteBean() {
        super();
    }

    public AutoCompleteBean(String id, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

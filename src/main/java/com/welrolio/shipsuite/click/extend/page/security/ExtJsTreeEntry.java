package com.welrolio.shipsuite.click.extend.page.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a checkable ExtJS tree, written to JSON by json-lib. The parent link is read through
 * {@link #gotParent()}, which is no bean getter, so the JSON holds only the children.
 */
public class ExtJsTreeEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String text;

    private boolean checked;

    private boolean leaf;

    private boolean indeterminate;

    private List<ExtJsTreeEntry> children = new ArrayList<ExtJsTreeEntry>();

    private ExtJsTreeEntry parent;

    public ExtJsTreeEntry(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /**
     * The child entries; never null.
     */
    public List<ExtJsTreeEntry> getChildren() {
        return children;
    }

    public void setChildren(List<ExtJsTreeEntry> children) {
        this.children = (children == null) ? new ArrayList<ExtJsTreeEntry>() : children;
    }

    /**
     * Not named getParent, so that JSON leaves the parent out (and does not loop).
     */
    public ExtJsTreeEntry gotParent() {
        return parent;
    }

    public void setParent(ExtJsTreeEntry parent) {
        this.parent = parent;
    }

}

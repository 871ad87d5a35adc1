package com.welrolio.shipsuite.click.extend.interfaces;

/**
 * Description : public for authorization module 隐藏表单field接口 .<br>
 */
public interface IHiddenField {
    /**
     * Hidden form field contract: an id plus a string value that can be read and replaced.
     */
    String getHiddenId();

    String getHiddenValue();

    void setHiddenValue(String value);
}

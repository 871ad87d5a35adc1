package com.welrolio.shipsuite.common.util.bean;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Bean property helpers.
 */
public final class BeanUtil {

    private BeanUtil() {
    }

    /**
     * Copies the same-named properties of source to target, except the ignored ones.
     * @param source source bean
     * @param target target bean
     * @param ignoredProperties property names left out
     * @return target
     */
    public static <T> T copyBeans(Object source, T target, String[] ignoredProperties) {
        BeanUtils.copyProperties(source, target, ignoredProperties);
        return target;
    }

    /**
     * @param bean entity
     * @return its readable <code>uuid</code> property as text, null when it has none
     */
    public static String getEntityUuidPropertyValue(Object bean) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
        if (!wrapper.isReadableProperty("uuid")) {
            return null;
        }
        Object uuid = wrapper.getPropertyValue("uuid");
        return uuid == null ? null : uuid.toString();
    }
}

package com.welrolio.shipsuite.common.util.html;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

/**
 * Conversions between bean lists and JSON arrays (json-lib).
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * One JSON object per bean, holding its readable properties.
     * @param beanList beans
     * @return JSON array
     */
    public static JSONArray bean2JsonArray(List<?> beanList) {
        return JSONArray.fromObject(beanList);
    }

    public static String bean2JsonArrayString(List<?> beanList) {
        return bean2JsonArray(beanList).toString();
    }

    /**
     * Reads a JSON array of objects into beans of the given class.
     * @param json JSON array text
     * @param beanClass bean class
     * @return beans
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> json2BeanList(String json, Class<T> beanClass) {
        return new ArrayList<T>(JSONArray.toCollection(JSONArray.fromObject(json), beanClass));
    }
}

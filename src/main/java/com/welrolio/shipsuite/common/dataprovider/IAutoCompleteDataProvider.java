package com.welrolio.shipsuite.common.dataprovider;

import java.util.LinkedHashMap;

/**
 * Supplies the choices of an autocomplete field; handed in by the application.
 */
public interface IAutoCompleteDataProvider {

    /**
     * The choices matching the typed words, display text to id, in display order.
     * relatedInput holds the values of related inputs (may be null or empty).
     */
    LinkedHashMap<String, String> getDataMap(String queryWords,
            String[] relatedInput);

    /**
     * The key text for the given chosen values.
     */
    String getKeyString(String[] values);
}

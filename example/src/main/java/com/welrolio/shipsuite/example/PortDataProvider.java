/*
 * Serves port suggestions from a fixed table that maps port names to codes. getDataMap keeps the
 * names that contain the query, ignoring case. getKeyString turns chosen names back into a
 * semicolon-joined string of codes. The static initializer fills the table once, and both methods
 * only read it afterwards; relatedInput is never read.
 */
package com.welrolio.shipsuite.example;

import com.welrolio.shipsuite.common.dataprovider.IAutoCompleteDataProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Auto-complete data of a few ports: the names (shown) that contain the query words, with their
 * codes (ids).
 */
public class PortDataProvider implements IAutoCompleteDataProvider {

    /**
     * LinkedHashMap keeps insertion order, so matches come back in the order put below; each key
     * is a name and each value its code.
     */
    private static final Map<String, String> PORTS = new LinkedHashMap<String, String>();

    static {
        PORTS.put("Busan", "KRPUS");
        PORTS.put("Hamburg", "DEHAM");
        PORTS.put("Rotterdam", "NLRTM");
        PORTS.put("Shanghai", "CNSHA");
        PORTS.put("Singapore", "SGSIN");
    }

    @Override
    public LinkedHashMap<String, String> getDataMap(String queryWords, String[] relatedInput) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> port : PORTS.entrySet()) {
            // Both sides are lowercased, so "ham" matches "Hamburg"; an empty query matches every
            // port.
            if (port.getKey().toLowerCase().contains(queryWords.toLowerCase())) {
                map.put(port.getKey(), port.getValue());
            }
        }
        return map;
    }

    @Override
    public String getKeyString(String[] values) {
        StringBuilder codes = new StringBuilder();
        for (String value : values) {
            if (PORTS.containsKey(value)) {
                // The separator goes only before the second and later codes, so {"Busan", "Oslo",
                // "Hamburg"} gives "KRPUS;DEHAM"; unknown names are skipped, and the lookup is
                // exact and case-sensitive, unlike getDataMap.
                codes.append(codes.length() == 0 ? "" : ";").append(PORTS.get(value));
            }
        }
        return codes.toString();
    }
}

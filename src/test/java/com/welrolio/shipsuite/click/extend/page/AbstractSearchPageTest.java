/*
 * Drives the autocomplete answer of a search page through an anonymous subclass whose data
 * provider records the data types and key values it is asked for. The stub builds each key from
 * the query words, a counter from 1 to 3 and the number of related inputs, and the page caps its
 * answer at two rows. The request parameters "term", "dataType" and "pre" feed the Ajax answer
 * stored in the model as "jsonArray".
 */
package com.welrolio.shipsuite.click.extend.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welrolio.shipsuite.common.dataprovider.IAutoCompleteDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.click.MockContext;
import org.apache.click.servlet.MockRequest;
import org.junit.Before;
import org.junit.Test;

/**
 * The search page answers the autocomplete call from the provider of its data type.
 */
public class AbstractSearchPageTest {

    private final List<String> dataTypes = new ArrayList<String>();

    private final List<String[]> keys = new ArrayList<String[]>();

    private MockRequest request;

    /**
     * A fresh page is made for each test, so the recorded lists start empty each time.
     */
    private AbstractSearchPage page = new AbstractSearchPage() {
        @Override
        public IAutoCompleteDataProvider getDataProvider(String dataType) {
            dataTypes.add(dataType);
            return new IAutoCompleteDataProvider() {
                public LinkedHashMap<String, String> getDataMap(String queryWords, String[] relatedInput) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    for (int i = 1; i <= 3; i++) {
                        map.put(queryWords + i + relatedInput.length, "id" + i);
                    }
                    return map;
                }

                public String getKeyString(String[] values) {
                    keys.add(values);
                    return "keys";
                }
            };
        }

        @Override
        public int getMaxRows() {
            return 2;
        }
    };

    @Before
    public void setUp() {
        request = MockContext.initContext().getMockRequest();
    }

    @Test
    public void answersTheLastTermWithMaxRowsAsJson() {
        // Only the last term after the separator is asked for, so "SHA;HK" sends "HK".
        request.setParameter("term", "SHA;HK");
        request.setParameter("dataType", "port");
        // Two related inputs make each key end in 2, for example "HK" + 1 + 2 = "HK12"; the third
        // entry is cut by the two-row limit.
        request.setParameter("pre", "CN;ASIA");
        page.onGet();
        assertEquals("[{\"id\":\"id1\",\"label\":\"HK12\",\"value\":\"HK12\"},"
                + "{\"id\":\"id2\",\"label\":\"HK22\",\"value\":\"HK22\"}]",
                page.getModel().get("jsonArray").toString());
        assertEquals("port", dataTypes.get(0));
    }

    @Test
    public void emptyTermAsksWithNoWordsAndFinishedTermAsksNothing() {
        // A null term is asked as "", and a null pre gives no related inputs, so the first key is
        // "" + 1 + 0 = "10".
        assertEquals("10", page.getResult(null, "port", null).get(0).getLabel());
        assertEquals(1, dataTypes.size());
        // A term that ends with the separator waits for the next term.
        assertEquals(0, page.getResult("SHA;", "port", null).size());
        assertEquals(1, dataTypes.size());
    }

    @Test
    public void keyStringAsksTheProviderWithDistinctValues() {
        // An empty value string returns "" at once.
        assertEquals("", page.getKeyString("port", ""));
        assertEquals("keys", page.getKeyString("port", "a;b;a"));
        // Duplicate values are dropped, and first appearance order is kept.
        assertArrayEquals(new String[] {"a", "b"}, keys.get(0));
    }
}

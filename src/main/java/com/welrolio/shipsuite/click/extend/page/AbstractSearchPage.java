package com.welrolio.shipsuite.click.extend.page;

import com.welrolio.shipsuite.click.extend.autocomplete.AutoCompleteBean;
import com.welrolio.shipsuite.common.dataprovider.IAutoCompleteDataProvider;
import com.welrolio.shipsuite.common.util.html.JsonUtil;
import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.click.Page;
import org.apache.click.util.ClickUtils;

/**
 * Description : Abstract search page .<br>
 * 
 * 
 * 
 */
public abstract class AbstractSearchPage extends Page {
    /**
     * Default serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Getting data provider.
     * 
     * @param dataType
     *            dataTypes
     * @return Result of getting data provider
     */
    public abstract IAutoCompleteDataProvider getDataProvider(String dataType);

    /**
     * Implement this method to return the maximum number of rows to display to
     * the client.
     * 
     * @return int
     */
    public abstract int getMaxRows();

    // OVERRIDE
    /**
     * On get.
     */
    public void onGet() {
        // for ajax data...
        String queryWords = getContext().getRequestParameter("term");
        // All three parameters may be absent. getDataMap treats a null or empty term as "" and a
        // null or empty "pre" as no precondition.
        String dataType = getContext().getRequestParameter("dataType");
        String preCondition = getContext().getRequestParameter("pre");
        JSONArray jsonArray = JsonUtil.bean2JsonArray(getResult(queryWords, dataType, preCondition));
        // The template reads the autocomplete rows under the model key "jsonArray".
        addModel("jsonArray", jsonArray);
    }

    /**
     * get data map from provider .
     * 
     * @param queryWords
     *            queryWords
     * @param dataType
     *            dataType
     * @param preCondition
     *            preCondition
     * @return map
     */
    public LinkedHashMap<String, String> getDataMap(String queryWords, String dataType, String preCondition) {
        LinkedHashMap<String, String> dataMap = null;
        // No search term: query with "" so the provider decides what an empty search returns.
        if (StringUtil.isNullOrEmpty(queryWords)) {
            queryWords = "";
            // no pre-condition
            if (StringUtil.isNullOrEmpty(preCondition)) {
                dataMap = getDataProvider(dataType).getDataMap(queryWords, new String[0]);
            } else {
                // Several preconditions are joined with ";", e.g. "A;B" is passed as ["A", "B"].
                dataMap = getDataProvider(dataType).getDataMap(queryWords, preCondition.split(";"));
            }
        } else {
            queryWords = ClickUtils.decodeURL(queryWords);
            // In a multi-term input only the last term is searched, e.g. "foo;ba" queries "ba".
            int multiTermIndex = queryWords.lastIndexOf(";");
            int originalLength = queryWords.length();
            if (multiTermIndex > 0 && multiTermIndex < queryWords.length() - 1) {
                queryWords = queryWords.substring(multiTermIndex + 1);
            }
            // 原始查询词
            if (multiTermIndex != originalLength - 1) {
                // no pre-condition
                if (StringUtil.isNullOrEmpty(preCondition)) {
                    dataMap = getDataProvider(dataType).getDataMap(queryWords, new String[0]);
                } else {
                    dataMap = getDataProvider(dataType).getDataMap(queryWords, preCondition.split(";"));
                }
            }
        }
        return dataMap;
    }

    /**
     * get inputed key words from query string.
     * 
     * @param inputText
     *            inputText
     * @return String[]
     */
    private String[] getQueryString(String inputText) {
        List<String> list = new ArrayList<String>();
        // Only called from getKeyString, which rejects null and empty input, so split always gets
        // a string here.
        if (StringUtil.isNotNullAndNotEmpty(inputText)) {
            inputText = ClickUtils.decodeURL(inputText);
        }
        String[] keyArray = inputText.split(";");
        // Removes duplicate keys but keeps first-seen order, e.g. "a;b;a" gives ["a", "b"].
        for (String k : keyArray) {
            if (!list.contains(k)) {
                list.add(k);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * get keystring.
     * 
     * @param dataType
     *            dataType
     * @param values
     *            values
     * @return sting
     */
    public String getKeyString(String dataType, String values) {
        if (StringUtil.isNullOrEmpty(values)) {
            // Empty input returns "" without asking a provider.
            return "";
        }
        return getDataProvider(dataType).getKeyString(getQueryString(values));
    }

    /**
     * Collect result.
     * @param queryWords queryWords
     * @param dataType dataType
     * @param preCondition preCondition 
     * @return List<AutoCompleteBean>
     */
    public List<AutoCompleteBean> getResult(String queryWords, String dataType, String preCondition) {
        List<AutoCompleteBean> list = new ArrayList<AutoCompleteBean>();
        // 供真正返回到页面的数据集合
        LinkedHashMap<String, String> dataMap = getDataMap(queryWords, dataType, preCondition);
        // 不用导入全部数据
        if (dataMap == null || dataMap.isEmpty()) {
            // do nothing
            return list;
        }
        int i = 0;
        int maxRows = getMaxRows();
        for (Map.Entry<String, String> ent : dataMap.entrySet()) {
            // Keeps only the first maxRows entries in the map's insertion order. With maxRows of 0
            // or less the result is empty.
            if (i++ < maxRows) {
                list.add(new AutoCompleteBean(ent.getValue(), ent.getKey(), ent.getKey()));
            }
        }
        return list;
    }

}

package com.welrolio.shipsuite.common.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an operation: the messages it reports, as message keys with arguments.
 */
public class OperationResult {

    private final List<ResultMessageKeyInfo> messageKeyInfoList = new ArrayList<ResultMessageKeyInfo>();

    /**
     * @return the message infos; the list may be added to
     */
    public List<ResultMessageKeyInfo> getMessageKeyInfoList() {
        return messageKeyInfoList;
    }
}

package com.welrolio.shipsuite.example.page;

import com.welrolio.shipsuite.click.extend.page.AbstractSearchPage;
import com.welrolio.shipsuite.common.dataprovider.IAutoCompleteDataProvider;
import com.welrolio.shipsuite.example.PortDataProvider;

/**
 * Auto-complete source: answers the ports matching the request's term as JSON ($jsonArray).
 */
public class SearchPage extends AbstractSearchPage {

    private static final long serialVersionUID = 1L;

    @Override
    public IAutoCompleteDataProvider getDataProvider(String dataType) {
        return new PortDataProvider();
    }

    @Override
    public int getMaxRows() {
        return 10;
    }
}

package com.welrolio.shipsuite.click.util;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.result.OperationResult;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class ClickMessageHelperTester {

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void getOperationResultMessage() {
		OperationResult operationResult = new OperationResult();

		// Passes whenever this call does not throw for a freshly constructed OperationResult; the
		// returned message is discarded.
		ClickMessageHelper.getOperationResultMessage(operationResult, Locale.ENGLISH);
	}

}

package com.welrolio.shipsuite.click.util;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.result.OperationResult;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class ClickMessageHelperTester {

	@Before
	public void setUp() throws Exception {
	}

	@Test
	public void getOperationResultMessage() {
		OperationResult operationResult = new OperationResult();

		// A fresh OperationResult holds no message keys, so its message is empty.
		assertEquals("", ClickMessageHelper.getOperationResultMessage(operationResult, Locale.ENGLISH));
	}

}

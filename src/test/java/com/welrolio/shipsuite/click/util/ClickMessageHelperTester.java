package com.welrolio.shipsuite.click.util;

import com.welrolio.shipsuite.click.extend.util.ClickMessageHelper;
import com.welrolio.shipsuite.common.result.OperationResult;
import com.welrolio.shipsuite.common.result.ResultMessageKeyInfo;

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

		operationResult.getMessageKeyInfoList().add(new ResultMessageKeyInfo("greeting", "Ann", "3"));
		operationResult.getMessageKeyInfoList().add(new ResultMessageKeyInfo("button.ok"));
		assertEquals("Bonjour Ann, vous avez 3 messages\nOK",
				ClickMessageHelper.getOperationResultMessage(operationResult, Locale.FRENCH));
	}

	@Test
	public void getMessageStringWithArgumentsAndLocale() {
		assertEquals("Bonjour Ann, vous avez 3 messages",
				ClickMessageHelper.getMessageString("greeting", Locale.FRENCH, "Ann", "3"));
		// The locale's bundle falls back to the library's own texts, and unknown keys pass through.
		assertEquals("Cancel", ClickMessageHelper.getMessageString("button.cancel", Locale.FRENCH));
		assertEquals("Port {0}", ClickMessageHelper.getMessageString("Port {0}", Locale.FRENCH, "SHA"));
		assertEquals("", ClickMessageHelper.getMessageString((String) null, Locale.FRENCH));
		// Without a locale, the request's locale (or the default one) applies.
		assertEquals("OK", ClickMessageHelper.getMessageString("button.ok"));
	}

}

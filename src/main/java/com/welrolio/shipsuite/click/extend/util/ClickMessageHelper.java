package com.welrolio.shipsuite.click.extend.util;

import com.welrolio.shipsuite.common.result.OperationResult;
import com.welrolio.shipsuite.common.result.ResultMessageKeyInfo;
import com.welrolio.shipsuite.common.util.string.MessageHelper;

import java.util.List;
import java.util.Locale;

/**
 * Click message helper class.
 */
public final class ClickMessageHelper {

	/**
	 * Get message string.
	 * @param messageKey message key
	 * @param messageArgs message arguments
	 * @return message string
	 */
	public static String getMessageString(String messageKey, String ... messageArgs) {
		// Uses the current request locale, or the Chinese default outside a request.
		return MessageHelper.getMessageString(messageKey, ClickContextUtil.getLocale(), messageArgs);
	}
	
	/**
	 * Get message string.
	 * @param messageKey message key
	 * @param locale locale
	 * @return message string
	 */
	public static String getMessageString(String messageKey, Locale locale) {
		// With no arguments, Java picks this fixed-arity overload over the varargs one below.
		return MessageHelper.getMessageString(messageKey, locale);
	}
	
	/**
	 * Get message string.
	 * @param messageKey message key
	 * @param locale locale
	 * @param messageArgs message arguments
	 * @return message string
	 */
	public static String getMessageString(String messageKey, Locale locale, String ... messageArgs) {
		return MessageHelper.getMessageString(messageKey, locale, messageArgs);
	}

	/**
	 * Get operation result message.
	 * @param result operation result
	 * @return operation result message
	 */
	public static String getOperationResultMessage(OperationResult result) {
		// Locale comes from the current request, falling back to the Chinese default.
		return getOperationResultMessage(result, ClickContextUtil.getLocale());
	}

	/**
	 * Get operation result message.
	 * @param result operation result
	 * @param locale locale
	 * @return operation result message
	 */
	public static String getOperationResultMessage(OperationResult result, Locale locale) {
		return MessageHelper.getOperationResultMessage(result, locale);
	}

	/**
     * Format message key info to string.
     * @param messageKeyInfoList message key info list
     * @return message string
     */
	public static String getMessageString(List<ResultMessageKeyInfo> messageKeyInfoList) {
		// Uses the current request locale; the list is formatted by MessageHelper.
		return getMessageString(messageKeyInfoList, ClickContextUtil.getLocale());
	}
	
	/**
     * Format message key info to string.
     * @param messageKeyInfoList message key info list
     * @param locale locale
     * @return message string
     */
	public static String getMessageString(List<ResultMessageKeyInfo> messageKeyInfoList, Locale locale) {
		return MessageHelper.getMessageString(messageKeyInfoList, locale);
	}
}

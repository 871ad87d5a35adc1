package com.welrolio.shipsuite.common.util.string;

import com.welrolio.shipsuite.common.result.OperationResult;
import com.welrolio.shipsuite.common.result.ResultMessageKeyInfo;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves message keys through the resource bundle <code>messages</code>.
 */
public final class MessageHelper {

    private static final String BUNDLE_NAME = "messages";

    private MessageHelper() {
    }

    public static String getMessageString(String messageKey, Locale locale) {
        return getMessageString(messageKey, locale, new String[0]);
    }

    /**
     * The key's text for the locale, formatted with the arguments when there are any. A key
     * without text comes back unchanged, so plain labels pass through; a null key gives "".
     * @param messageKey message key
     * @param locale locale
     * @param messageArgs message arguments
     * @return message string
     */
    public static String getMessageString(String messageKey, Locale locale, String... messageArgs) {
        if (messageKey == null) {
            return "";
        }
        String text;
        try {
            text = ResourceBundle.getBundle(BUNDLE_NAME, locale).getString(messageKey);
        } catch (MissingResourceException e) {
            return messageKey;
        }
        if (messageArgs == null || messageArgs.length == 0) {
            return text;
        }
        return new MessageFormat(text, locale).format(messageArgs);
    }

    /**
     * Each info resolved with its arguments, joined by line breaks ("" for none).
     * @param messageKeyInfoList message key info list
     * @param locale locale
     * @return message string
     */
    public static String getMessageString(List<ResultMessageKeyInfo> messageKeyInfoList, Locale locale) {
        StringBuilder sb = new StringBuilder();
        for (ResultMessageKeyInfo info : messageKeyInfoList) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(getMessageString(info.getMessageKey(), locale, info.getMessageArgs()));
        }
        return sb.toString();
    }

    public static String getOperationResultMessage(OperationResult result, Locale locale) {
        return getMessageString(result.getMessageKeyInfoList(), locale);
    }
}

package com.welrolio.shipsuite.common.util.string;

/**
 * Null-safe string tests.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotNullAndNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    /**
     * True for null, empty or blank text.
     * @param value text
     * @return true or false
     */
    public static boolean isNullOrEmptyWithTrim(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotNullAndNotEmptyWithTrim(String value) {
        return !isNullOrEmptyWithTrim(value);
    }

    /**
     * Null-safe equals: two nulls are equal.
     * @param first first text
     * @param second second text
     * @return true or false
     */
    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Null-safe equals of the trimmed texts, ignoring case: two nulls are equal.
     * @param first first text
     * @param second second text
     * @return true or false
     */
    public static boolean isEqualIgnoreCaseWithTrim(String first, String second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.trim().equalsIgnoreCase(second.trim());
    }
}

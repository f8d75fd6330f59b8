/*
 * Helpers for emptiness checks and suffix removal on strings.
 */
package com.prinodor.monitor.utils;

import java.util.regex.Pattern;

public class StringUtils {
	private static final Pattern whitespacePattern = Pattern.compile("(?: |\\u00A0|\\s|[\\s&&[^ ]])\\s*");

	public static boolean isEmpty(CharSequence inputString) {
		// Only null or zero length counts as empty; a string of spaces does not.
		if (inputString == null || inputString.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	public static String removeSuffix(String inputString, String removedSuffix) {
		// Removes the suffix once, so ("a.txt.txt", ".txt") gives "a.txt". Null, empty or
		// non-matching input is returned unchanged.
		if (!isEmpty(inputString) && !isEmpty(removedSuffix)
				&& inputString.endsWith(removedSuffix)) {
			return inputString.substring(0, inputString.length()
					- removedSuffix.length());
		}
		return inputString;
	}
}

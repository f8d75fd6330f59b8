/*
 * Estimates the display width of text by counting CJK ideographs, CJK and general punctuation, and
 * half- and full-width forms as 2, and every other char as 1. Also offers blank and
 * ASCII-printable checks, string resource lookup through the app context, and shared number
 * formats.
 */
package com.prinodor.monitor.utils;

import android.content.Context;

import com.prinodor.monitor.application.App;

import java.text.DecimalFormat;

public class TextWidthUtils {
    /**
     * Formats a fraction as a whole percentage, so 0.256 gives "26%".
     */
    public static DecimalFormat percentFormat = new DecimalFormat("##%");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * 获取文本宽度，汉字宽度为2，其他字符宽度为1
     *
     * @param text 需要计算的字符串
     */
    public static int getTextWidth(String text) {
        int textWidth = 0;
        // Null or empty text has width 0. "ab中" gives 1 + 1 + 2 = 4.
        if (text != null && text.length() > 0) {
            char[] chars = text.toCharArray();
            for (char c : chars) {
                textWidth += getCharWidth(c);
            }
        }
        return textWidth;
    }

    public static int getCharWidth(char c) {
        int defaultTextWidth = 1;
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        // GENERAL_PUNCTUATION also holds marks such as the em dash and curly quotes, so they count
        // as 2.
        if (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return 2;
        }
        return defaultTextWidth;
    }

    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().equals("");
    }

    public static String getString(int resId) {
        Context context = App.getAppContext();
        return context.getString(resId);
    }

    public static boolean isPrintable(String string) {
        if (isNotBlank(string)) {
            char[] chars = string.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Only char codes 32 through 127 pass, so a tab, a newline or any non-ASCII char
                // makes the string non-printable. Blank input also gives false.
                if (chars[i] > 127 || chars[i] < 32) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}

/*
 * Turns one Unicode code point into a String of one or two chars.
 */
package com.pelbetro.logos;

public class Utils {

    public static String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

}

/*
 * Parses trimmed text as a double or int, returning the given default on null or malformed input.
 * For example, parseInt(" 42 ", 0) gives 42, and parseInt("4.2", 0) gives 0.
 */
package com.sydefen.framework.util;

public class NumberParser {

    public static double parseDouble(String string, double defautVal) {
        double rs = defautVal;
        try {
            rs = Double.valueOf(string.trim());
        } catch (Exception e) {
        }
        return rs;
    }

    public static int parseInt(String string, int defautVal) {
        int rs = defautVal;
        try {
            rs = Integer.valueOf(string.trim());
        } catch (Exception e) {
        }
        return rs;
    }
}

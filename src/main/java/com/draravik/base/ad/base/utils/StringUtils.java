package com.draravik.base.ad.base.utils;

public class StringUtils {

    /**
     * Null and "" are empty; blanks are not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

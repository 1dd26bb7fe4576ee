/*
 * Null and emptiness checks: text and collections are empty at length or size zero, any other
 * object only when null.
 */
package com.core.lib.util;

import java.util.Collection;

public class CheckUtils {

    public static boolean isEmpty(Object object) {
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection) object).isEmpty();
        }
        // Other types, such as a Map or an array, count as empty only when null.
        return object == null;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}

/* Stand-in for RxTool's RxDataTool (not served by any registry): emptiness checks. */
package com.tamsiree.rxkit;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class RxDataTool {

    private RxDataTool() {
    }

    /**
     * True for null, empty text, an empty collection, an empty map or an empty array.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * True for null or "" (no trimming).
     */
    public static boolean isNullString(String str) {
        return str == null || str.length() == 0;
    }
}

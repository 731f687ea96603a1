package com.obnotor.erp.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of beans by one of their fields, read through its getter: "asc" or "desc".
 * Values that are both whole numbers compare as numbers, others as text; a missing value sorts
 * first.
 */
public class ListSortUtil {

    public static <T> void sort(List<T> list, final String field, final String order) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int result = compareValues(value(a, field), value(b, field));
                return "desc".equals(order) ? -result : result;
            }
        });
    }

    private static String value(Object bean, String field) {
        try {
            Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1));
            Object value = getter.invoke(bean);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + field + " in " + bean.getClass().getName(), e);
        }
    }

    private static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (NumberFormatException notNumbers) {
            return a.compareTo(b);
        }
    }
}

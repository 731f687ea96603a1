package com.obnotor.erp.util;

import java.text.DecimalFormat;

/**
 * Number formats of the plan book.
 */
public class StaticMethod {

    /** The number with at most two decimals, trailing zeros dropped: 4.9 as "4.9", 1234.567 as "1234.57". */
    public static String formatNum(float number) {
        return new DecimalFormat("0.##").format(number);
    }
}

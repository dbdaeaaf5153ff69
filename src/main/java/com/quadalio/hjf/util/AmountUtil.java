package com.quadalio.hjf.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amount arithmetic on decimal strings; empty or null counts as 0.
 */
public class AmountUtil {

    private static BigDecimal of(String amount) {
        return StringUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount.trim());
    }

    public static BigDecimal sum(String a, String b) {
        return of(a).add(of(b));
    }

    public static double subtract(String a, String b) {
        return of(a).subtract(of(b)).doubleValue();
    }

    public static int compare(String a, String b) {
        return of(a).compareTo(of(b));
    }

    public static double divide(String a, String b) {
        return of(a).divide(of(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** a / b, 0 when b is 0. */
    public static double ratio(double a, double b) {
        return b == 0 ? 0 : a / b;
    }
}

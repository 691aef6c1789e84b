package com.cynevan.toucan.Util;

import java.math.BigDecimal;

/**
 * Exact arithmetic on decimal strings.
 */
public class XMathUtil {

    /**
     * v1 * v2 as a plain decimal string, e.g. ("1000", "60") gives "60000".
     */
    public static String multiply(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).toPlainString();
    }
}

package com.evravan.jewelflowpro.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class JfNumberFormatter {

    /**
     * The number in value rounded half-up to the given count of decimals, as text with exactly that
     * many decimals ("0.5", "3" gives "0.500"). Text that is no number is returned as it is.
     */
    public static String decimalFormat(String value, String decimals) {
        try {
            return new BigDecimal(value.trim()).setScale(Integer.parseInt(decimals), RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
    }
}

package com.evravan.jewelflowpro.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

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

    /** An amount on a printed slip: rupees grouped the Indian way, rounded to the rupee. */
    public static String formatMoney(String amount) {
        return rupees(amount, 0, false);
    }

    /** A tax amount on a printed slip, with its paise. */
    public static String formatTaxMoney(String amount) {
        return rupees(amount, 2, false);
    }

    /** A grand total on a printed slip, rounded to the rupee. */
    public static String formatGtMoney(String amount) {
        return rupees(amount, 0, false);
    }

    /** As formatMoney, with the rupee sign, for the screen. */
    public static String formatMoneyInr(String amount) {
        return rupees(amount, 0, true);
    }

    /** As formatTaxMoney, with the rupee sign, for the screen. */
    public static String formatTaxMoneyInr(String amount) {
        return rupees(amount, 2, true);
    }

    /** As formatGtMoney, with the rupee sign, for the screen. */
    public static String formatGtMoneyInr(String amount) {
        return rupees(amount, 0, true);
    }

    private static String rupees(String amount, int decimals, boolean symbol) {
        Locale india = new Locale("en", "IN");
        NumberFormat format = symbol ? NumberFormat.getCurrencyInstance(india) : NumberFormat.getNumberInstance(india);
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(Double.parseDouble(TextUtil.getNumericString(amount)));
    }
}

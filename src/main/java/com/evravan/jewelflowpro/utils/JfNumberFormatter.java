package com.evravan.jewelflowpro.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import com.evravan.jewelflowpro.common.models.Currency;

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

    public static String decimalFormat(double value, String decimals) {
        return decimalFormat(BigDecimal.valueOf(value).toPlainString(), decimals);
    }

    /** An amount in rupees, converted to the chosen currency and shown with its symbol, rounded. */
    public static String convertAndFormatMoney(double amount) {
        return money(amount, 0, true);
    }

    public static String convertAndFormatMoney(String amount) {
        return convertAndFormatMoney(Double.parseDouble(TextUtil.getNumericString(amount)));
    }

    /** As convertAndFormatMoney with two decimals kept. */
    public static String convertAndFormatMoneyNoRound(double amount) {
        return money(amount, 2, true);
    }

    /** As convertAndFormatMoney without the currency symbol. */
    public static String convertAndFormatMoneyNoRS(double amount) {
        return money(amount, 0, false);
    }

    private static String money(double amount, int decimals, boolean symbol) {
        Currency currency = null;
        SingletonClass singleton = SingletonClass.getinstance();
        if (singleton.currencyIndexPosition >= 0 && singleton.currencyIndexPosition < singleton.currencies.size())
            currency = singleton.currencies.get(singleton.currencyIndexPosition);
        double rate = currency == null ? 1 : Double.parseDouble(TextUtil.getNumericString(currency.rate));
        Locale locale = currency == null || currency.locale == null ? new Locale("en", "IN") : Locale.forLanguageTag(currency.locale.replace('_', '-'));
        NumberFormat format = symbol ? NumberFormat.getCurrencyInstance(locale) : NumberFormat.getNumberInstance(locale);
        if (symbol && currency != null && currency.currency != null)
            format.setCurrency(java.util.Currency.getInstance(currency.currency));
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        return format.format(amount * rate);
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

/*
 * Turns display text into number text that Double.parseDouble can read. getNumericString scans
 * each character and asks isDecimalPoint whether a dot belongs to the number.
 */
package com.evravan.jewelflowpro.utils;

public class TextUtil {

    /**
     * The number in text: its digits, one decimal point and a leading minus ("1,250.5 gm" gives
     * "1250.5"); "0" when it holds none.
     */
    public static String getNumericString(String text) {
        if (text == null)
            return "0";
        StringBuilder number = new StringBuilder();
        String s = text.trim();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A minus counts only before anything is kept, and only the first dot counts: "5-3"
            // gives "53".
            if (Character.isDigit(c) || (c == '.' && number.indexOf(".") < 0 && isDecimalPoint(s, i, number)) || (c == '-' && number.length() == 0))
                number.append(c);
        }
        String result = number.toString();
        return result.isEmpty() || result.equals("-") || result.equals(".") || result.equals("-.") ? "0" : result;
    }

    private static boolean isDecimalPoint(String s, int i, StringBuilder number) {
        if (number.length() > 0 && Character.isDigit(number.charAt(number.length() - 1)))
            return true;
        boolean digitNext = i + 1 < s.length() && Character.isDigit(s.charAt(i + 1));
        boolean letterBefore = i > 0 && Character.isLetter(s.charAt(i - 1));
        // When nothing has been kept yet, a dot counts only if a digit follows it and no letter
        // precedes it: "Rs.50" gives "50", while ".5" gives ".5".
        return digitNext && !letterBefore;
    }
}

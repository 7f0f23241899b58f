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
        for (char c : text.trim().toCharArray()) {
            if (Character.isDigit(c) || (c == '.' && number.indexOf(".") < 0) || (c == '-' && number.length() == 0))
                number.append(c);
        }
        String result = number.toString();
        return result.isEmpty() || result.equals("-") || result.equals(".") || result.equals("-.") ? "0" : result;
    }
}

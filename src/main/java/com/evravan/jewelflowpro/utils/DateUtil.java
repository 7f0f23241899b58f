package com.evravan.jewelflowpro.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /** The calendar's time in the SimpleDateFormat pattern. */
    public static String getFormattedDate(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }
}

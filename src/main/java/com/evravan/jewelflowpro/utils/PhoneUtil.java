package com.evravan.jewelflowpro.utils;

import com.facebook.FacebookSdk;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/** Telephone numbers checked against a country's numbering plan (libphonenumber). */
public class PhoneUtil {
    private static PhoneNumberUtil phoneNumberUtil;

    private static synchronized PhoneNumberUtil util() {
        if (phoneNumberUtil == null)
            phoneNumberUtil = PhoneNumberUtil.createInstance(FacebookSdk.getApplicationContext());
        return phoneNumberUtil;
    }

    /** Whether number is a valid number of the country regionIso2 ("IN"), with or without its code. */
    public static boolean isValidTelephoneNumber(String number, String regionIso2) {
        try {
            return util().isValidNumber(util().parse(number, regionIso2));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /** The national significant number of number ("09820012345" gives "9820012345"), or number when it cannot be read. */
    public static String getValidNationalNumber(String number, String regionIso2) {
        try {
            Phonenumber.PhoneNumber parsed = util().parse(number, regionIso2);
            return util().getNationalSignificantNumber(parsed);
        } catch (NumberParseException e) {
            return number;
        }
    }
}

package com.evravan.jewelflowpro.utils.helper_classes;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a quantity field at whole numbers from the minimum order quantity up (and, when asked, up
 * to a maximum): a number below the minimum becomes the minimum, one above the maximum the
 * maximum; text that is no number is refused. An empty field is allowed while typing.
 */
public class ProductQtyInputFilter implements InputFilter {
    private final int min, max;
    private final boolean enforceMax;

    public ProductQtyInputFilter(int min) {
        this(min, Integer.MAX_VALUE, false);
    }

    public ProductQtyInputFilter(int min, int max, boolean enforceMax) {
        this.min = min;
        this.max = max;
        this.enforceMax = enforceMax;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty())
            return null;
        try {
            int value = Integer.parseInt(result);
            if (value < min || (enforceMax && value > max))
                return dest.length() == 0 ? String.valueOf(value < min ? min : max) : dest.subSequence(dstart, dend);
            return null;
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
    }
}

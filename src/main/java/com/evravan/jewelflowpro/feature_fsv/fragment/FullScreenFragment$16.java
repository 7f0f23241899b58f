/*
 * Updates the fragment's total gross weight text when a product weight changes, formatted with the
 * decimal count stored under gwt_decimal_count in the shared settings.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.common.interfaces.OnProductGrossNetWtChangeListener;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;

class FullScreenFragment$16 implements OnProductGrossNetWtChangeListener
{
    final FullScreenFragment fragment;

    FullScreenFragment$16(FullScreenFragment fullscreenfragment)
    {
        fragment = fullscreenfragment;
    }

    @Override
    public void onProductGrossNetWtChangeL(String s, String s1)
    {
        // The tag is matched ignoring case, and any other tag leaves the text unchanged.
        if(s.equalsIgnoreCase("gross"))
            fragment.tv_total_gross_wt.setText(JfNumberFormatter.decimalFormat(s1, SingletonClass.getinstance().settings.get("gwt_decimal_count")));
    }
}

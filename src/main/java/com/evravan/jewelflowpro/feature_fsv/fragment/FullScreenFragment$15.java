package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.common.interfaces.OnProductGrossNetWtChangeListener;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;

/**
 * Listener that writes a reported weight into the fragment's gross or net total label.
 */
class FullScreenFragment$15 implements OnProductGrossNetWtChangeListener
{
    final FullScreenFragment fragment;

    FullScreenFragment$15(FullScreenFragment fullscreenfragment)
    {
        fragment = fullscreenfragment;
    }

    @Override
    public void onProductGrossNetWtChangeL(String s, String s1)
    {
        // Any label other than "gross", in any case, is treated as net. A null label throws.
        if(s.equalsIgnoreCase("gross"))
            fragment.tv_total_gross_wt.setText(JfNumberFormatter.decimalFormat(s1, SingletonClass.getinstance().settings.get("gwt_decimal_count")));
        else
            fragment.tv_total_net_wt.setText(JfNumberFormatter.decimalFormat(s1, SingletonClass.getinstance().settings.get("nwt_decimal_count")));
    }
}

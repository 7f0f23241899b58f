package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.text.InputFilter;

import com.evravan.jewelflowpro.common.interfaces.OnProductMoqChangeListener;
import com.evravan.jewelflowpro.utils.helper_classes.ProductQtyInputFilter;

/**
 * Applies a new minimum order quantity to the quantity field.
 */
class FullScreenFragment$17 implements OnProductMoqChangeListener
{
    final FullScreenFragment fragment;

    FullScreenFragment$17(FullScreenFragment fullscreenfragment)
    {
        fragment = fullscreenfragment;
    }

    @Override
    public void onProductMoqChangeL(String s)
    {
        // The minimum is parsed here outside the try, so a non-numeric value throws before the
        // filter or text change.
        fragment.default_min_quantity = Integer.parseInt(s);
        ProductQtyInputFilter productqtyinputfilter = new ProductQtyInputFilter(Integer.parseInt(s));
        // This replaces every filter already on the field, not just an earlier quantity filter.
        fragment.etQuantity.setFilters(new InputFilter[] {
            productqtyinputfilter
        });
        try
        {
            fragment.current_qty = Integer.parseInt(s);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // The field is reset to the minimum itself.
        fragment.etQuantity.setText((new StringBuilder()).append("").append(s).toString());
    }
}

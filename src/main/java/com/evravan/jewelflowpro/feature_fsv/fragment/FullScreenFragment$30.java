/*
 * Handles a JfAlerts dialog that holds a JSONArray. Confirming sends the array, serialized to a
 * string, to the fragment's addToCart, while the other button just dismisses the loader.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;

import org.json.JSONArray;

class FullScreenFragment$30 implements JfAlerts.OnButtonClickListener
{
    final FullScreenFragment fragment;
    final JSONArray outerArr;

    FullScreenFragment$30(FullScreenFragment fullscreenfragment, JSONArray jsonarray)
    {
        fragment = fullscreenfragment;
        outerArr = jsonarray;
    }

    @Override
    public void onPrimaryButtonClick()
    {
        // The array is read at click time through the held reference, so its contents at the
        // moment of the click are what reaches addToCart.
        fragment.addToCart(outerArr.toString());
    }

    @Override
    public void onSecondaryButtonClick()
    {
        JfLoader.getInstance().hideLoader(fragment.activity);
    }
}

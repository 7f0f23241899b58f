/*
 * Handles the buttons of a JfAlerts dialog that holds a JSONArray. The primary button passes the
 * array as JSON text to the fragment's addToCart, and the secondary button does nothing at all.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

import org.json.JSONArray;

class FullScreenFragment$36 implements JfAlerts.OnButtonClickListener
{
    final FullScreenFragment fragment;
    final JSONArray outerArr;

    FullScreenFragment$36(FullScreenFragment fullscreenfragment, JSONArray jsonarray)
    {
        fragment = fullscreenfragment;
        outerArr = jsonarray;
    }

    @Override
    public void onPrimaryButtonClick()
    {
        fragment.addToCart(outerArr.toString());
    }

    @Override
    public void onSecondaryButtonClick()
    {
    }
}

/*
 * Handles the buttons of a JfAlerts dialog that carries a JSONArray, reaching the fragment through
 * the FullScreenFragment$44 it holds. Confirming passes the array as JSON text to addToCart, and
 * declining only hides the loader.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;

import org.json.JSONArray;

class FullScreenFragment$44$4 implements JfAlerts.OnButtonClickListener
{
    final FullScreenFragment$44 outer;
    final JSONArray outerArr;

    FullScreenFragment$44$4(FullScreenFragment$44 parent, JSONArray jsonarray)
    {
        outer = parent;
        outerArr = jsonarray;
    }

    @Override
    public void onPrimaryButtonClick()
    {
        // The array is turned into text at click time, so any change made to it before the click
        // is sent.
        outer.fragment.addToCart(outerArr.toString());
    }

    @Override
    public void onSecondaryButtonClick()
    {
        JfLoader.getInstance().hideLoader(outer.fragment.activity);
    }
}

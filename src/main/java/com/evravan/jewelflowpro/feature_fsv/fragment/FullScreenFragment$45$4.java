/*
 * Handles the two buttons of a JfAlerts dialog holding a JSONArray, reaching the fragment through
 * the held FullScreenFragment$45. The primary button passes the serialized array to addToCart, and
 * the secondary button takes no action.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

import org.json.JSONArray;

class FullScreenFragment$45$4 implements JfAlerts.OnButtonClickListener
{
    final FullScreenFragment$45 outer;
    final JSONArray outerArr;

    FullScreenFragment$45$4(FullScreenFragment$45 parent, JSONArray jsonarray)
    {
        outer = parent;
        outerArr = jsonarray;
    }

    @Override
    public void onPrimaryButtonClick()
    {
        outer.fragment.addToCart(outerArr.toString());
    }

    @Override
    public void onSecondaryButtonClick()
    {
    }
}

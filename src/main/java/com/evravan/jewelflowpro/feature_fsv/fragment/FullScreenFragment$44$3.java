/*
 * Shows the internet connection alert on the fragment's activity, reached through the fragment
 * field of the held FullScreenFragment$44, and runs as a Runnable.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.AlertUtil;

class FullScreenFragment$44$3 implements Runnable
{
    final FullScreenFragment$44 outer;

    FullScreenFragment$44$3(FullScreenFragment$44 parent)
    {
        outer = parent;
    }

    @Override
    public void run()
    {
        // The fragment must be attached when this runs, because the strings are looked up then.
        AlertUtil.init().showAlertDialog(outer.fragment.activity, outer.fragment.getString(R.string.internet_connection), outer.fragment.getString(R.string.internetConn_message));
    }
}

/*
 * Runs the internet connection alert on the fragment's activity, with the internet_connection
 * title and the internetConn_message text.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.AlertUtil;

class FullScreenFragment$37 implements Runnable
{
    final FullScreenFragment fragment;

    FullScreenFragment$37(FullScreenFragment fullscreenfragment)
    {
        fragment = fullscreenfragment;
    }

    @Override
    public void run()
    {
        // The fragment must be attached when this runs, because getString resolves the strings at
        // that moment.
        AlertUtil.init().showAlertDialog(fragment.activity, fragment.getString(R.string.internet_connection), fragment.getString(R.string.internetConn_message));
    }
}

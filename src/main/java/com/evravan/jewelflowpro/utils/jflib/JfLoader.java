/*
 * Shows a progress dialog over an Activity and dismisses it later, keeping at most one tracked
 * dialog per JfLoader. getInstance hands out one shared loader, while getNewInstance returns an
 * independent one whose dialog is tracked separately. Each showLoader variant dismisses the
 * current dialog before building a new one. It also registers a lifecycle observer that drops the
 * reference when the owning Activity is destroyed.
 */
package com.evravan.jewelflowpro.utils.jflib;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evravan.jewelflowpro.R;

public class JfLoader {

    private AlertDialog alertDialog;

    private static JfLoader instance;

    public static JfLoader getInstance() {
        if (instance == null)
            instance = new JfLoader();
        return instance;
    }

    public static JfLoader getNewInstance() {
       return new JfLoader();
    }

    /**
     * This variant uses progress_alert_dialog with a transparent window background and cannot be
     * cancelled; the other two use loader_dialog.
     */
    public void showLoader(Activity act) {
        if (act == null)
            return;
        hideLoader(act);
        View v = act.getLayoutInflater().inflate(R.layout.progress_alert_dialog, null);
        alertDialog = new AlertDialog.Builder(act).setCancelable(false).setView(v).create();
        releaseOnDestroy(act, alertDialog);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

    }

    public void showLoader(Activity act, String message) {
        if (act != null) {
            hideLoader(act);
            View v = act.getLayoutInflater().inflate(R.layout.loader_dialog, null);
            alertDialog = new AlertDialog.Builder(act).setCancelable(false).setView(v).create();
            releaseOnDestroy(act, alertDialog);

            alertDialog.show();
            // The message is set after show() on the inflated view, which is the view the dialog
            // displays.
            TextView tv_msg = v.findViewById(R.id.tv_msg);
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(message);


        }
    }

    public void showLoader(Activity act, boolean cancelable) {
        if (act == null)
            return;
        hideLoader(act);
        View v = act.getLayoutInflater().inflate(R.layout.loader_dialog, null);
        alertDialog = new AlertDialog.Builder(act).setCancelable(cancelable).setView(v).create();
        releaseOnDestroy(act, alertDialog);
        alertDialog.show();
    }

    /**
     * Dismisses only while the given Activity is neither finishing nor destroyed; otherwise the
     * dialog reference is left unchanged. Any exception from dismissal is printed and swallowed.
     */
    public void hideLoader(Activity act) {
        try {
            if (act != null) {
                if (!act.isFinishing() && !act.isDestroyed()) {
                    if (alertDialog != null && alertDialog.isShowing())
                        alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activities that are not LifecycleOwners get no observer, so the reference is cleared only by
     * the next showLoader.
     */
    private void releaseOnDestroy(Activity act, final AlertDialog dialog) {
        if (!(act instanceof LifecycleOwner))
            return;
        ((LifecycleOwner) act).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The identity check means that destroying an older Activity does not clear a
                // newer dialog created by a later showLoader.
                if (event == Lifecycle.Event.ON_DESTROY && alertDialog == dialog)
                    alertDialog = null;
            }
        });
    }

}

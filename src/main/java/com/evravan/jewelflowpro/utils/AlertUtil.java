package com.evravan.jewelflowpro.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class AlertUtil {

    public static AlertUtil init() {
        return new AlertUtil();
    }

    /** A plain alert with an OK button; nothing when the activity is gone. */
    public void showAlertDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing())
            return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}

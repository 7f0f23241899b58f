/*
 * Handles the two buttons of the alert shown after an order is placed. Both buttons start
 * MainActivity in a fresh task. The primary button first sets a shared singleton flag for that
 * screen to read.
 */
package com.evravan.jewelflowpro.feature_order;

import android.content.Intent;

import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

class FinalizeOrderPlacedListener implements JfAlerts.OnButtonClickListener {

    final FinalizeOrderActivity activity;

    FinalizeOrderPlacedListener(FinalizeOrderActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onPrimaryButtonClick() {
        /* Call Us Button Click */
        SingletonClass.getinstance().hasCallUsActionAfterOrderPlace = true;
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // cannot return to the finalize screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    @Override
    public void onSecondaryButtonClick() {
        /* Go To Home Button Click */
        Intent intent = new Intent(activity, MainActivity.class);
        // Same restart as the primary button, but without setting the shared flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }
}

/*
 * Returns the user to the home screen when the order-placed alert is dismissed by starting
 * MainActivity in a fresh task, so the review screen and any other activities are cleared from the
 * back stack.
 */
package com.evravan.jewelflowpro.feature_order;

import android.content.Intent;

import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;

class OrderDismissListener implements JfAlerts.OnDismissListener {
    final ReviewOrderActivity activity;

    OrderDismissListener(ReviewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}

/*
 * A screen whose only content is a button that starts ReviewOrderActivity with an empty map extra
 * and an empty visitingCard list. On each resume it checks SingletonClass's isOrderPlaced flag;
 * when set, it clears the flag and shows an order-placed alert with call-us and go-to-home
 * buttons, handled by a FinalizeOrderPlacedListener built with this activity.
 */
package com.evravan.jewelflowpro.feature_order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.esafirm.imagepicker.model.Image;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The step from the cart to the order, in its plainest form: its button opens ReviewOrderActivity
 * with an empty finalize form and no visiting card. Back here after an order was placed, it shows
 * the order-placed alert, whose buttons FinalizeOrderPlacedListener handles.
 */
public class FinalizeOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is the whole content view; no layout file is used.
        Button review = new Button(this);
        review.setText(R.string.review_order);
        review.setOnClickListener(v -> {
            Intent intent = new Intent(this, ReviewOrderActivity.class);
            // An empty map and an empty list are still sent, so ReviewOrderActivity receives both
            // extras even with nothing in them.
            intent.putExtra("map", new HashMap<String, String>());
            intent.putParcelableArrayListExtra("visitingCard", new ArrayList<Image>());
            startActivity(intent);
        });
        setContentView(review);
        setTitle(R.string.finalize_order);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SingletonClass.getinstance().isOrderPlaced) {
            // Cleared before the alert shows, so a later resume, e.g. when a screen opened on top
            // closes, does not show it a second time.
            SingletonClass.getinstance().isOrderPlaced = false;
            // With no cancel button and not cancellable, the alert closes only through its two
            // buttons.
            JfAlerts.with(this)
                    .setTitle(true, getString(R.string.order_placed))
                    .setMessage(true, getString(R.string.order_placed_msg))
                    .setPrimaryButton(true, getString(R.string.call_us))
                    .setSecondaryButton(true, getString(R.string.go_to_home))
                    .setShowCancelBtn(false)
                    .setCancelable(false)
                    .setTheme(JfColors.get("btn_primary_color"), JfColors.get("btn_primary_foreground_color"),
                            JfColors.get("btn_secondary_color"), JfColors.get("btn_secondary_foreground_color"))
                    .setOnButtonClickListener(new FinalizeOrderPlacedListener(this))
                    .show();
        }
    }
}

package com.evravan.jewelflowpro.utils.jflib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.feature_cart_v2.ProductCartShortlistV2Activity;
import com.evravan.jewelflowpro.feature_home.MainActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

/**
 * The app's tab bar along the bottom of a screen (the activity's bottom_bar row): Home and Cart,
 * the selected tab in the full foreground colour and bold. Tapping another tab opens its screen.
 */
public class JfBottomBar {

    private final Activity activity;

    public JfBottomBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * selected is "home" or "cart"; showBadges adds the cart count to the Cart tab.
     */
    public void setupBottomBar(String selected, int bgColor, int fgColor, boolean showBadges) {
        LinearLayout bar = activity.findViewById(R.id.bottom_bar);
        if (bar == null)
            return;
        bar.removeAllViews();
        bar.setBackgroundColor(bgColor);
        String cart = activity.getString(R.string.cart) + (showBadges ? " (" + SingletonClass.getinstance().cartCount + ")" : "");
        addTab(bar, "home", activity.getString(R.string.home), MainActivity.class, selected, fgColor);
        addTab(bar, "cart", cart, ProductCartShortlistV2Activity.class, selected, fgColor);
    }

    private void addTab(LinearLayout bar, String name, String label, Class<? extends Activity> target, String selected, int fgColor) {
        TextView tab = new TextView(activity);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        boolean isSelected = name.equalsIgnoreCase(selected);
        tab.setTextColor(isSelected ? fgColor : ColorUtils.setAlphaComponent(fgColor, 150));
        tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tab.setTag(name);
        if (!isSelected)
            tab.setOnClickListener(v -> activity.startActivity(new Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        bar.addView(tab);
    }
}

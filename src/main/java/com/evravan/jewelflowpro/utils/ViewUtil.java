package com.evravan.jewelflowpro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.helper_classes.BadgeDrawable;

public class ViewUtil {

    public static ViewUtil init() {
        return new ViewUtil();
    }

    /**
     * Caps the system font scale at 1.3 so that the screens keep their layout.
     */
    public void adjustFontScale(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.fontScale > 1.3f) {
            configuration.fontScale = 1.3f;
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            activity.getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * Phones stay in portrait; tablets turn freely.
     */
    public void setActivityOrientation(Activity activity) {
        if (!isTablet(activity))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isLandScapeMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getPixelsInDP(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The height a TextView needs to show text wrapped at widthPx.
     */
    public int getTextHeight(Context context, String text, int widthPx) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Shows count on the badge layer (id ic_badge) of a cart or shortlist icon of the full-screen
     * view; nothing when the screen has no such icon.
     */
    public void setFsvCartBadgeCount(Activity activity, LayerDrawable icon, String count, String where) {
        if (activity == null || icon == null)
            return;
        Drawable badge = icon.findDrawableByLayerId(R.id.ic_badge);
        if (badge instanceof BadgeDrawable)
            ((BadgeDrawable) badge).setCount(count);
    }

    /** A button that can be pressed shows in full; one that cannot is dimmed. */
    public void enableDisableBtn(Button button, boolean enable) {
        button.setEnabled(enable);
        button.setAlpha(enable ? 1f : 0.5f);
    }
}

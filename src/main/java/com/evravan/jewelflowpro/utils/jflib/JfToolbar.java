package com.evravan.jewelflowpro.utils.jflib;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravan.jewelflowpro.R;

/**
 * The screens' own toolbar: the views of layout jf_toolbar, which a screen's layout includes,
 * coloured from the nav-bar settings. It shows the screen's title, a back button (List_btn) and an
 * action icon (ivClose), hidden until a screen gives it a use.
 */
public class JfToolbar {
    public View List_btn;
    public ImageView ivClose;
    public TextView toolbar_title;

    /**
     * Sets up the toolbar found in root (the activity's window when root is null) under title.
     * Returns this, or null when there is no toolbar to set up.
     */
    public JfToolbar setUp(Activity activity, View root, String title) {
        View bar = (root != null ? root : activity.getWindow().getDecorView()).findViewById(R.id.jf_toolbar);
        if (bar == null)
            return null;
        List_btn = bar.findViewById(R.id.List_btn);
        ivClose = bar.findViewById(R.id.ivClose);
        toolbar_title = bar.findViewById(R.id.toolbar_title);
        bar.setBackgroundColor(JfColors.get("nav_bar_bg_color"));
        toolbar_title.setTextColor(JfColors.get("nav_bar_foreground_color"));
        ((TextView) List_btn).setTextColor(JfColors.get("nav_bar_foreground_color"));
        List_btn.setOnClickListener(v -> activity.onBackPressed());
        setTitleText(title);
        return this;
    }

    public void setTitleText(String title) {
        toolbar_title.setText(title);
    }
}

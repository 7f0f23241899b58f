package com.evravan.jewelflowpro.utils.helper_classes;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells its listener when the soft keyboard opens or closes: the keyboard is taken as open when the
 * visible part of the window is shorter than the window by more than a sixth.
 */
public class KeyboardEventListener {

    public interface OnKeyboardVisibilityChangeListener {
        void onKeyboardVisibilityChange(boolean keyboardVisible);
    }

    public KeyboardEventListener(AppCompatActivity activity, OnKeyboardVisibilityChangeListener listener) {
        if (activity == null)
            return;
        View root = activity.findViewById(android.R.id.content);
        boolean[] visible = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect shown = new Rect();
                root.getWindowVisibleDisplayFrame(shown);
                int height = root.getRootView().getHeight();
                boolean open = height - shown.height() > height / 6;
                if (open != visible[0]) {
                    visible[0] = open;
                    listener.onKeyboardVisibilityChange(open);
                }
            }
        });
    }
}

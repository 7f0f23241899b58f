package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for flipboard's BottomSheetLayout (com.flipboard:bottomsheet-core, not served here):
 * a FrameLayout holding the screen's content that shows one sheet view over it, at its bottom,
 * until the sheet is dismissed or replaced.
 */
public class BottomSheetLayout extends FrameLayout {

    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithSheetView(View sheet) {
        dismissSheet();
        ViewGroup.LayoutParams given = sheet.getLayoutParams();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                given == null ? ViewGroup.LayoutParams.WRAP_CONTENT : given.height, Gravity.BOTTOM);
        addView(sheet, lp);
        sheetView = sheet;
    }

    public void dismissSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            sheetView = null;
        }
    }
}

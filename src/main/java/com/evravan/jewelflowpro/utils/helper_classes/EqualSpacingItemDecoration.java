package com.evravan.jewelflowpro.utils.helper_classes;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space (in pixels) between the items of a list and around them: displayMode 0 lays the
 * items in a row, any other mode in a column.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing, displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.set(spacing, spacing, spacing, spacing);
        if (displayMode == 0)
            outRect.right = last ? spacing : 0;
        else
            outRect.bottom = last ? spacing : 0;
    }
}

/*
 * Sizes a ViewPager to the page given to measureCurrentView. onMeasure measures that page with an
 * unbounded height, then fixes the pager's own height to the result. Until a page is given, it
 * measures as a plain ViewPager.
 */
package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as its current page: measureCurrentView names the page whose height it takes.
 */
public class JfViewPager extends ViewPager {
    private View currentView;

    public JfViewPager(Context context) {
        super(context);
    }

    public JfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentView != null) {
            // UNSPECIFIED lets the page report its full natural height; the width spec is the
            // pager's own.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void measureCurrentView(View currentView) {
        this.currentView = currentView;
        // Asks for a new layout pass so onMeasure runs again with the new page.
        requestLayout();
    }
}

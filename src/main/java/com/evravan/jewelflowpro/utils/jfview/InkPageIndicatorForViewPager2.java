/*
 * Draws one dot per adapter item of the attached ViewPager2, centred across the view's width, and
 * fills the current page's dot dark. It redraws when the pager is attached and on each page
 * selection. Nothing is drawn until a pager with an adapter is set.
 */
package com.evravan.jewelflowpro.utils.jfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * One dot for each page of a ViewPager2, the current one filled dark and the others light.
 */
public class InkPageIndicatorForViewPager2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 pager;

    public InkPageIndicatorForViewPager2(Context context) {
        super(context);
    }

    public InkPageIndicatorForViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager2(ViewPager2 pager) {
        this.pager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null)
            return;
        int count = pager.getAdapter().getItemCount();
        // The radius is a quarter of the view height, and dot centres sit four radii apart, which
        // leaves a gap of two radii between dots.
        float radius = getHeight() / 4f, gap = radius * 4;
        // Example: width 200 and height 20 give radius 5 and spacing 20, so three dots are centred
        // at 80, 100 and 120.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}

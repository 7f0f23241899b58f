/*
 * Draws a count badge inside its bounds. setCount stores the text and asks the host to redraw, and
 * draw decides from that text whether to paint anything.
 */
package com.evravan.jewelflowpro.utils.helper_classes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The count badge drawn over the cart and shortlist icons: a red dot with the count in white in
 * the top right corner, nothing when the count is 0 or empty.
 */
public class BadgeDrawable extends Drawable {
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, because setCount turns null into "", which draw treats as hidden.
     */
    private String count = "";

    public BadgeDrawable() {
        dot.setColor(Color.rgb(211, 47, 47));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    public void setCount(String count) {
        this.count = count == null ? "" : count;
        invalidateSelf();
    }

    public String getCount() {
        return count;
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty() || count.equals("0"))
            return;
        Rect bounds = getBounds();
        // The radius is a quarter of the shorter side: on 96 by 96 bounds it is 24, the centre
        // sits 24 px in from the right and top edges, and the text is 33.6 px high.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float cx = bounds.right - radius, cy = bounds.top + radius;
        text.setTextSize(radius * 1.4f);
        canvas.drawCircle(cx, cy, radius, dot);
        // The text is centred horizontally by its alignment, and its baseline sits half a radius
        // below the centre so the digits look vertically centred.
        canvas.drawText(count, cx, cy + radius / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        dot.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        dot.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the corner dot is painted and the rest of the bounds stays
        // clear.
        return PixelFormat.TRANSLUCENT;
    }
}

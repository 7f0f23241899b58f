/*
 * Draws a floating label and an underline on top of the normal EditText drawing. setPaddings keeps
 * the caller's padding in fields and hands the framework larger padding, adding room for the label
 * at the top and the underline at the bottom. The label and label-size setters re-apply that
 * padding because the label room depends on them. onDraw works out how visible the label is, then
 * paints both parts with one shared Paint.
 */
package com.evravan.jewelflowpro.utils.jfview.widget.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.ColorUtils;

/**
 * An EditText in the Material style: no box, an underline (the primary colour while focused, the
 * base colour otherwise, or none), and a floating label that shows above the text once there is
 * text (floating label mode 1 or 2; 0 shows none).
 */
public class MaterialEditText extends AppCompatEditText {
    /**
     * Shared by the label and the underline; colour and text size are set again before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence floatingLabelText;
    /**
     * floatingLabel 0 means no label, and any positive mode draws one; floatingLabelTextSize is in
     * pixels.
     */
    private int floatingLabel, floatingLabelTextSize, floatingLabelTextColor = Color.GRAY;
    private int primaryColor = Color.BLACK, baseColor = Color.BLACK;
    /**
     * Boxed so that null can mean "not set", in which case the base colour is used.
     */
    private Integer underlineColor;
    private boolean hideUnderline;
    /**
     * A negative value means the label follows the text: fully shown with text, hidden without.
     * Any value of 0 or more overrides that.
     */
    private float floatingLabelFraction = -1;
    /**
     * The caller's values, kept apart from the real padding, which also includes the label and
     * underline room.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the default EditText box, so the only line is the one drawn in onDraw.
        setBackground(null);
        // 12sp in pixels: with a scaledDensity of 2 this is 24.
        floatingLabelTextSize = Math.round(12 * getResources().getDisplayMetrics().scaledDensity);
        // Applied even with zero padding so the bottom room for the underline exists from the
        // start.
        setPaddings(0, 0, 0, 0);
    }

    /** The padding around the text; room for the floating label and the underline is added. */
    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        // The label's height plus half of it again: a 24 px label adds 36 px of top padding, and
        // mode 0 adds none.
        int labelRoom = floatingLabel > 0 ? floatingLabelTextSize + floatingLabelTextSize / 2 : 0;
        // 8dp at the bottom for the underline, which is 16 px at density 2.
        setPadding(left, top + labelRoom, right, bottom + Math.round(8 * getResources().getDisplayMetrics().density));
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
        setPaddings(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setFloatingLabelTextSize(int size) {
        floatingLabelTextSize = size;
        setPaddings(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setFloatingLabelFraction(float fraction) {
        floatingLabelFraction = fraction;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setBaseColor(int color) {
        baseColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setHideUnderline(boolean hide) {
        hideUnderline = hide;
        invalidate();
    }

    public void setFloatingLabelTextColor(int color, float alpha) {
        // The alpha runs from 0 to 1: 0.5 gives Math.round(127.5), which is 128 out of 255.
        floatingLabelTextColor = ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
        invalidate();
    }

    public void setMetHintTextColor(int color, float alpha) {
        setHintTextColor(ColorUtils.setAlphaComponent(color, Math.round(alpha * 255)));
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public void setAccentTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int scrollX = getScrollX();
        // For example, with no fraction set, empty text gives 0 and no label is drawn, while any
        // text gives 1.
        float fraction = floatingLabelFraction >= 0 ? floatingLabelFraction : (getText() != null && getText().length() > 0 ? 1 : 0);
        if (floatingLabel > 0 && floatingLabelText != null && fraction > 0) {
            paint.setTextSize(floatingLabelTextSize);
            // The colour's own alpha is scaled by the fraction: alpha 255 at fraction 0.5 becomes
            // 128.
            paint.setColor(ColorUtils.setAlphaComponent(floatingLabelTextColor, Math.round(Color.alpha(floatingLabelTextColor) * fraction)));
            // The baseline sits at the caller's top padding plus one label height, inside the
            // added top room. Adding scrollX keeps the label in place when the text scrolls
            // sideways.
            canvas.drawText(floatingLabelText.toString(), scrollX + paddingLeft, paddingTop + floatingLabelTextSize, paint);
        }
        if (!hideUnderline) {
            float density = getResources().getDisplayMetrics().density;
            // Placed 4dp above the caller's bottom padding, inside the 8dp room. Example: height
            // 100, padding 0, density 2 gives y = 92, and the line is 2 px thick, or 4 px while
            // focused.
            float y = getHeight() - paddingBottom - 4 * density;
            // Focus wins; otherwise an explicit underline colour comes before the base colour.
            paint.setColor(hasFocus() ? primaryColor : underlineColor != null ? underlineColor : baseColor);
            canvas.drawRect(scrollX, y, scrollX + getWidth(), y + (hasFocus() ? 2 : 1) * density, paint);
        }
    }
}

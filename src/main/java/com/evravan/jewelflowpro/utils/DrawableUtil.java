package com.evravan.jewelflowpro.utils;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Backgrounds that the screens build in code, in the colours they are given.
 */
public class DrawableUtil {

    public static DrawableUtil init() {
        return new DrawableUtil();
    }

    /** A rectangle filled with bgColor, with corners of cornerRadius px and a strokeWidth px border. */
    public GradientDrawable makeFullBorder(Context context, int borderColor, int bgColor, int cornerRadius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, borderColor);
        return drawable;
    }

    /** A spinner's background: a bordered box with a down arrow at its end. */
    public Drawable createDropDownDrawable(Context context, int bgColor, int borderColor, int arrowColor) {
        ViewUtil view = ViewUtil.init();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(2, 0);
        path.lineTo(1, 1);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 2, 1));
        arrow.getPaint().setColor(arrowColor);
        arrow.setIntrinsicWidth(view.getPixelsInDP(context, 12));
        arrow.setIntrinsicHeight(view.getPixelsInDP(context, 6));
        LayerDrawable layers = new LayerDrawable(new Drawable[]{
                makeFullBorder(context, borderColor, bgColor, view.getPixelsInDP(context, 4), view.getPixelsInDP(context, 1)), arrow});
        layers.setLayerGravity(1, Gravity.END | Gravity.CENTER_VERTICAL);
        layers.setLayerInsetEnd(1, view.getPixelsInDP(context, 12));
        return layers;
    }

    /** A pill (fully rounded ends) filled with bgColor and edged with borderColor. */
    public Drawable createPillBgDrawable(Context context, int bgColor, int borderColor) {
        return makeFullBorder(context, borderColor, bgColor, ViewUtil.init().getPixelsInDP(context, 100), ViewUtil.init().getPixelsInDP(context, 1));
    }

    /** The icon drawableRes in color, marking a product that is in the cart or the shortlist. */
    public Drawable createCartWishListBadge(Context context, int drawableRes, int color) {
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(icon, color);
        return icon;
    }

    /** bgColor with a borderWidth px line of borderColor along its bottom. */
    public Drawable createBottomBorderDrawable(Context context, int bgColor, int borderColor, int borderWidth) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(borderColor), new ColorDrawable(bgColor)});
        layers.setLayerInset(1, 0, 0, 0, borderWidth);
        return layers;
    }
}
